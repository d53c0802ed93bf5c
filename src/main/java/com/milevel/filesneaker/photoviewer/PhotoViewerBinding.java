/*
 * Binds the activity_photo_viewer layout. It looks up the app bar, the nested content view and the
 * toolbar, and wraps the content view in its own PhotoViewerContentBinding. bind throws a
 * NullPointerException that names the first required view it cannot find, so a layout missing any
 * of them fails at once instead of later.
 */
package com.milevel.filesneaker.photoviewer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.milevel.filesneaker.R;
import com.google.android.material.appbar.AppBarLayout;

public final class PhotoViewerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final PhotoViewerContentBinding content;

  @NonNull
  public final Toolbar toolbar;

  private PhotoViewerBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull PhotoViewerContentBinding content, @NonNull Toolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static PhotoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand when requested. A true attachToParent therefore needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.photoViewerContent;
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }
      // Binding the content can throw its own missing-view error before the toolbar is checked.
      PhotoViewerContentBinding binding_content = PhotoViewerContentBinding.bind(content);

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new PhotoViewerBinding((CoordinatorLayout) rootView, appBar, binding_content, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
