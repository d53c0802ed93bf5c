/*
 * Pairs a display name with a language code through the inherited setters.
 */
package app.ui.model;

public class LanguageItem extends BaseLanguageItem {

  public LanguageItem(String name, String code) {
    setName(name);
    setCode(code);
  }
}
