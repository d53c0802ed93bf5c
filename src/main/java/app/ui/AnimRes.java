/*
 * Holds the enter and exit animation resource ids that startActivityWithTransition passes to
 * overridePendingTransition.
 */
package app.ui;

public final class AnimRes {
  public static final int enterAnim = 2130772013;
  public static final int exitAnim = 2130772015;
}
