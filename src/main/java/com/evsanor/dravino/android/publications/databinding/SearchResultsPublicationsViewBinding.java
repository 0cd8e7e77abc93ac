/*
 * Binds search_results_publications_view, a FrameLayout holding a RecyclerView of publication
 * items and a LoadingStatusView. inflate inflates without attaching, optionally adds the root to
 * parent, and calls bind. bind searches the root's children for the list and then the status view,
 * and returns a binding only when both are found. Otherwise a NullPointerException reports the
 * first missing ID by resource name.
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

public final class SearchResultsPublicationsViewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RecyclerView searchResultsPublicationsItemsView;

  public final LoadingStatusView searchResultsPublicationsLoadingStatusView;

  public static SearchResultsPublicationsViewBinding inflate(LayoutInflater
      inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is needed whenever attachToParent is true, since it is dereferenced for
   * addView.
   */
  public static SearchResultsPublicationsViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_results_publications_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  private SearchResultsPublicationsViewBinding(FrameLayout rootView,
      RecyclerView searchResultsPublicationsItemsView,
      LoadingStatusView searchResultsPublicationsLoadingStatusView) {
    this.rootView = rootView;
    this.searchResultsPublicationsItemsView = searchResultsPublicationsItemsView;
    this.searchResultsPublicationsLoadingStatusView = searchResultsPublicationsLoadingStatusView;
  }

  public static SearchResultsPublicationsViewBinding bind(View rootView) {
    int id;
    // Lookup order decides the error message: the items view is checked first, so when both
    // children are missing the message names search_results_publications_items_view.
    missingId: {
      id = R.id.search_results_publications_items_view;
      RecyclerView searchResultsPublicationsItemsView =
          (RecyclerView) ViewBindings.findChildViewById(
          rootView, id);
      if (searchResultsPublicationsItemsView == null) {
        break missingId;
      }

      id = R.id.search_results_publications_loading_status_view;
      LoadingStatusView searchResultsPublicationsLoadingStatusView =
          (LoadingStatusView) ViewBindings.findChildViewById(
          rootView, id);
      if (searchResultsPublicationsLoadingStatusView == null) {
        break missingId;
      }

      // The FrameLayout cast on the root throws ClassCastException if the layout's root type
      // changes.
      return new SearchResultsPublicationsViewBinding((FrameLayout) rootView,
          searchResultsPublicationsItemsView, searchResultsPublicationsLoadingStatusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
