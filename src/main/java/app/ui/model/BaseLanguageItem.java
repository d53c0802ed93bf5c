/*
 * Holds a language name and code set through plain setters. Equality and hashing use only the
 * code, so items that share a code but differ in name count as one in sets and maps; an item with
 * a null code equals no item.
 */
package app.ui.model;

/**
 * A language's display name and code; two items are equal when their codes are.
 */
public class BaseLanguageItem {
  private String name;
  private String code;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof BaseLanguageItem && code != null
        && code.equals(((BaseLanguageItem) other).code);
  }

  @Override
  public int hashCode() {
    return code == null ? 0 : code.hashCode();
  }
}
