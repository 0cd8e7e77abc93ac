/*
 * Binds search_results_articles_view, a FrameLayout that layers a RecyclerView of article items
 * with a SearchResultsAllStatusView. inflate defers to bind, which finds the RecyclerView first
 * and then the status view among the root's children, and creates the binding only when both
 * exist. A missing child produces a NullPointerException naming its ID.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.publications.view.SearchResultsAllStatusView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SearchResultsArticlesViewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RecyclerView searchResultsArticlesItemsView;

  /**
   * Typed as the custom SearchResultsAllStatusView, so the layout must declare that class for this
   * ID or the cast in bind fails.
   */
  public final SearchResultsAllStatusView searchResultsArticlesLoadingStatusView;

  public static SearchResultsArticlesViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchResultsArticlesViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_results_articles_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  private SearchResultsArticlesViewBinding(FrameLayout rootView,
      RecyclerView searchResultsArticlesItemsView,
      SearchResultsAllStatusView searchResultsArticlesLoadingStatusView) {
    this.rootView = rootView;
    this.searchResultsArticlesItemsView = searchResultsArticlesItemsView;
    this.searchResultsArticlesLoadingStatusView = searchResultsArticlesLoadingStatusView;
  }

  public static SearchResultsArticlesViewBinding bind(View rootView) {
    int id;
    // The two lookups run in order; if the RecyclerView is missing, the status view is never
    // searched and the message names search_results_articles_items_view.
    missingId: {
      id = R.id.search_results_articles_items_view;
      RecyclerView searchResultsArticlesItemsView = (RecyclerView) ViewBindings.findChildViewById(
          rootView, id);
      if (searchResultsArticlesItemsView == null) {
        break missingId;
      }

      id = R.id.search_results_articles_loading_status_view;
      SearchResultsAllStatusView searchResultsArticlesLoadingStatusView =
          (SearchResultsAllStatusView) ViewBindings.findChildViewById(
          rootView, id);
      if (searchResultsArticlesLoadingStatusView == null) {
        break missingId;
      }

      return new SearchResultsArticlesViewBinding((FrameLayout) rootView,
          searchResultsArticlesItemsView, searchResultsArticlesLoadingStatusView);
    }
    // Resolves the int ID held at the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
