/*
 * Exposes the tag key under which ItemClickSupport stores itself on a RecyclerView.
 */
package app.ui;

import com.milevel.filesneaker.R;

public final class ViewTagIds {
  public static final int clickHelperTag = R.id.clickHelperTag;
}
