/*
 * Binds the article flow home feed layout: a CoordinatorLayout root with two included sub-layouts
 * and two plain views. bind finds the root of each include by id and hands it to that include's
 * own bind, so the toolbar and the pullable list are exposed as nested binding objects rather than
 * as raw views. Failures surface in lookup order. A missing include root is reported here, while a
 * missing view inside an include is reported by the nested bind's own exception.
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

public final class ArticleFlowHomeFeedFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding for the included pull-to-refresh list; its fields reach the views inside that
   * include.
   */
  @NonNull
  public final ArticleFlowPullableRecyclerViewBinding articleFlowPullableRecyclerView;

  @NonNull
  public final ArticleFlowToolbarBinding articleFlowToolbar;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final RelativeLayout searchTintParent;

  @NonNull
  public final TextView tvEmptyDataPlaceholder;

  @NonNull
  public static ArticleFlowHomeFeedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowHomeFeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_flow_home_feed_fragment, parent, false);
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

  private ArticleFlowHomeFeedFragmentBinding(CoordinatorLayout rootView,
      ArticleFlowPullableRecyclerViewBinding articleFlowPullableRecyclerView,
      ArticleFlowToolbarBinding articleFlowToolbar, CoordinatorLayout root,
      RelativeLayout searchTintParent, TextView tvEmptyDataPlaceholder) {
    this.rootView = rootView;
    this.articleFlowPullableRecyclerView = articleFlowPullableRecyclerView;
    this.articleFlowToolbar = articleFlowToolbar;
    this.root = root;
    this.searchTintParent = searchTintParent;
    this.tvEmptyDataPlaceholder = tvEmptyDataPlaceholder;
  }

  @NonNull
  public static ArticleFlowHomeFeedFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    missingId: {
      // The pullable list include is resolved first, so a fault inside it is thrown by the nested
      // bind before the later ids here are checked.
      id = R.id.article_flow_pullable_recycler_view;
      View articleFlowPullableRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (articleFlowPullableRecyclerView == null) {
        break missingId;
      }
      // The nested bind treats the found view as its own root and casts it to
      // SwipeRefreshLayoutEx, so the view with this id must be the include's top-level view of
      // that type.
      ArticleFlowPullableRecyclerViewBinding binding_articleFlowPullableRecyclerView = ArticleFlowPullableRecyclerViewBinding.bind(articleFlowPullableRecyclerView);

      id = R.id.article_flow_toolbar;
      View articleFlowToolbar = ViewBindings.findChildViewById(rootView, id);
      if (articleFlowToolbar == null) {
        break missingId;
      }
      ArticleFlowToolbarBinding binding_articleFlowToolbar = ArticleFlowToolbarBinding.bind(articleFlowToolbar);

      // The root is cast only after both includes are bound, so a root that is not a
      // CoordinatorLayout is detected after their lookups have run.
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

      return new ArticleFlowHomeFeedFragmentBinding(root, binding_articleFlowPullableRecyclerView,
          binding_articleFlowToolbar, root, searchTintParent, tvEmptyDataPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
