package app.ui;

/**
 * Tag key under which ItemClickSupport stores itself on a RecyclerView.
 */
public final class ViewTagIds {
  public static final int clickHelperTag = 2131362159;
}
