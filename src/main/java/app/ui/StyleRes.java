package app.ui;

/**
 * Resource id of a style used as a dialog theme.
 */
public final class StyleRes {
    public static final int dialogTheme = 2131886163;
}
