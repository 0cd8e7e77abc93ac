/*
 * Binds the article flow default fragment layout, whose root is a CoordinatorLayout, to typed
 * fields. inflate passes the new root to bind. bind looks up the search tint parent and the
 * empty-data placeholder by id and either builds the binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.evsanor.dravino.android.flow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.flow.R;

import androidx.viewbinding.ViewBindings;

public final class ArticleFlowDefaultFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final RelativeLayout searchTintParent;

  @NonNull
  public final TextView tvEmptyDataPlaceholder;

  @NonNull
  public static ArticleFlowDefaultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowDefaultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which bind needs; the
    // optional addView attaches it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.article_flow_default_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  private ArticleFlowDefaultFragmentBinding(CoordinatorLayout rootView, CoordinatorLayout root,
      RelativeLayout searchTintParent, TextView tvEmptyDataPlaceholder) {
    this.rootView = rootView;
    this.root = root;
    this.searchTintParent = searchTintParent;
    this.tvEmptyDataPlaceholder = tvEmptyDataPlaceholder;
  }

  @NonNull
  public static ArticleFlowDefaultFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    // A break out of this block leaves id set to the failing lookup, which the code after the
    // block names in the exception.
    missingId: {
      CoordinatorLayout root = (CoordinatorLayout) rootView;
      id = R.id.search_tint_parent;
      RelativeLayout searchTintParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchTintParent == null) {
        break missingId;
      }

      id = R.id.tv_empty_data_placeholder;
      TextView tvEmptyDataPlaceholder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDataPlaceholder == null) {
        break missingId;
      }

      return new ArticleFlowDefaultFragmentBinding(root, root, searchTintParent,
          tvEmptyDataPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
