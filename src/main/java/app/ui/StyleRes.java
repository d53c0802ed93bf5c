/*
 * Exposes the rating dialog style resource id as a constant.
 */
package app.ui;

import com.milevel.filesneaker.R;

public final class StyleRes {
    public static final int dialogTheme = R.style.RatingDialogTheme;
}
