/*
 * Forwards item clicks and long clicks from a RecyclerView's children to listeners. It watches
 * children attaching to the window and gives each one shared forwarder listeners. from() returns
 * the instance stored in the RecyclerView's tag, so repeated calls share it; it creates and
 * registers an instance on first use. At click time the forwarders look up the view's holder and
 * pass its adapter position to the listener that is currently set.
 */
package app.ui.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewTagIds;

/**
 * This class provides an easy way to add clickable state to RecyclerView items and respond to click
 * and long-clicks.
 */
public class ItemClickSupport {

  private final RecyclerView recyclerView;
  /**
   * A null listener means children that attach afterwards get no forwarder.
   */
  private OnItemClickListener itemClickListener;
  private OnItemLongClickListener itemLongClickListener;

  private ItemClickSupport(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    // The tag lets from() find this instance instead of registering a second attach listener.
    recyclerView.setTag(ViewTagIds.clickHelperTag, this);
    // Field initializers run before this body, so attachStateListener is already assigned.
    recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
  }

  public static ItemClickSupport from(RecyclerView view) {
    ItemClickSupport support = (ItemClickSupport) view.getTag(ViewTagIds.clickHelperTag);
    if (support == null) {
      support = new ItemClickSupport(view);
    }
    return support;
  }

  /**
   * One listener is shared by every child, and the item is resolved from the clicked view.
   */
  private View.OnClickListener clickForwarder = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      if (itemClickListener != null) {
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        // The position can be RecyclerView.NO_POSITION while an update is pending, and it is
        // passed on unchanged.
        itemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), view);
      }
    }
  };

  private View.OnLongClickListener longClickForwarder = new View.OnLongClickListener() {
    @Override
    public boolean onLongClick(View view) {
      if (itemLongClickListener != null) {
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        return itemLongClickListener
            .onItemLongClick(recyclerView, holder.getAdapterPosition(), view);
      }
      // Returning false leaves the long click unconsumed.
      return false;
    }
  };

  private RecyclerView.OnChildAttachStateChangeListener attachStateListener =
      new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
          // This replaces any click listener the view had. Views already attached before a
          // listener is set get nothing until they reattach. Clearing a listener later leaves
          // forwarders that do nothing.
          if (itemClickListener != null) {
            view.setOnClickListener(clickForwarder);
          }
          if (itemLongClickListener != null) {
            view.setOnLongClickListener(longClickForwarder);
          }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
      };

  /**
   * Returning this lets both setters chain after from().
   */
  public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
    itemClickListener = listener;
    return this;
  }

  public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
    itemLongClickListener = listener;
    return this;
  }

  public interface OnItemClickListener {

    void onItemClick(RecyclerView recyclerView, int position, View view);
  }

  public interface OnItemLongClickListener {

    boolean onItemLongClick(RecyclerView recyclerView, int position, View view);
  }

}
