/*
 * Binds the my_library_view_expanded layout, a FrameLayout root holding a placeholder
 * LinearLayout, a RecyclerView and a ProgressBar. The inflate overloads inflate the layout and
 * call bind, which resolves those three views in order and throws if any is absent. The binding
 * only finds the views; nothing here sets which of them is visible.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

public final class MyLibraryViewExpandedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout downloadsPlaceholder;

  @NonNull
  public final RecyclerView downloadsRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so instances come only from bind with all three views found.
   */
  private MyLibraryViewExpandedBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout downloadsPlaceholder, @NonNull RecyclerView downloadsRecyclerView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.downloadsPlaceholder = downloadsPlaceholder;
    this.downloadsRecyclerView = downloadsRecyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyLibraryViewExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLibraryViewExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the FrameLayout itself is returned and passed to bind, even when a
    // parent is given for layout params.
    View root = inflater.inflate(R.layout.my_library_view_expanded, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLibraryViewExpandedBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // If both the RecyclerView and the ProgressBar are missing, id stays at
    // R.id.downloads_recycler_view, and the ProgressBar is never searched for.
    missingId: {
      id = R.id.downloads_placeholder;
      LinearLayout downloadsPlaceholder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadsPlaceholder == null) {
        break missingId;
      }

      id = R.id.downloads_recycler_view;
      RecyclerView downloadsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (downloadsRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout's root is not a FrameLayout.
      return new MyLibraryViewExpandedBinding((FrameLayout) rootView, downloadsPlaceholder,
          downloadsRecyclerView, progressBar);
    }
    // The resulting name has package:type/entry form, so the report reads "Missing required view
    // with ID: …:id/progress_bar" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
