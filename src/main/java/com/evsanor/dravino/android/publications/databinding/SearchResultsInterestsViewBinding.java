/*
 * Binds search_results_interests_view, a FrameLayout pairing a RecyclerView of interest items with
 * a LoadingStatusView. inflate loads the layout unattached and passes the root to bind, which
 * requires both children among the root's children, searched in that order. If either is missing,
 * bind throws a NullPointerException that names the first absent ID.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.view.LoadingStatusView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SearchResultsInterestsViewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RecyclerView searchResultsInterestsItemsView;

  /**
   * Typed as LoadingStatusView, so the layout must declare that class for this ID or the cast in
   * bind fails.
   */
  public final LoadingStatusView searchResultsInterestsLoadingStatusView;

  public static SearchResultsInterestsViewBinding inflate(LayoutInflater
      inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchResultsInterestsViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root instead of the parent, so bind receives the
    // FrameLayout; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.search_results_interests_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  private SearchResultsInterestsViewBinding(FrameLayout rootView,
      RecyclerView searchResultsInterestsItemsView,
      LoadingStatusView searchResultsInterestsLoadingStatusView) {
    this.rootView = rootView;
    this.searchResultsInterestsItemsView = searchResultsInterestsItemsView;
    this.searchResultsInterestsLoadingStatusView = searchResultsInterestsLoadingStatusView;
  }

  public static SearchResultsInterestsViewBinding bind(View rootView) {
    int id;
    // id tracks the current lookup so the failure path reports exactly which child was absent;
    // with the list present and the status view missing, the message names
    // search_results_interests_loading_status_view.
    missingId: {
      id = R.id.search_results_interests_items_view;
      RecyclerView searchResultsInterestsItemsView = (RecyclerView) ViewBindings.findChildViewById(
          rootView, id);
      if (searchResultsInterestsItemsView == null) {
        break missingId;
      }

      id = R.id.search_results_interests_loading_status_view;
      LoadingStatusView searchResultsInterestsLoadingStatusView =
          (LoadingStatusView) ViewBindings.findChildViewById(
          rootView, id);
      if (searchResultsInterestsLoadingStatusView == null) {
        break missingId;
      }

      return new SearchResultsInterestsViewBinding((FrameLayout) rootView,
          searchResultsInterestsItemsView, searchResultsInterestsLoadingStatusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
