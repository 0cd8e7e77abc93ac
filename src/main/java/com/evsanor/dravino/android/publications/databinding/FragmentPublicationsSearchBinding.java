/*
 * Inflates or binds the publications search layout and holds typed references to its three
 * required child views. Both inflate overloads end in bind, which looks the views up in order and
 * builds the binding only when all are found; the first missing one aborts with its resource name.
 * The root is cast to LinearLayout, so the layout must have one at its top.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.publications.view.PublicationsListView;
import com.evsanor.dravino.android.view.LoadingStatusView;
import com.evsanor.dravino.android.view.SearchView;

/**
 * The publications search screen: the search field over the found publications and their
 * loading status, under a LinearLayout root.
 */
public final class FragmentPublicationsSearchBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LoadingStatusView searchLoadingStatusView;

  public final PublicationsListView searchPublicationsView;

  public final SearchView searchSearch;

  private FragmentPublicationsSearchBinding(LinearLayout rootView,
      LoadingStatusView searchLoadingStatusView, PublicationsListView searchPublicationsView,
      SearchView searchSearch) {
    this.rootView = rootView;
    this.searchLoadingStatusView = searchLoadingStatusView;
    this.searchPublicationsView = searchPublicationsView;
    this.searchSearch = searchSearch;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentPublicationsSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPublicationsSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so bind gets the layout root rather
    // than the parent while the parent still supplies layout params; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_publications_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPublicationsSearchBinding bind(View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the shared error path below, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.search_loading_status_view;
      LoadingStatusView searchLoadingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (searchLoadingStatusView == null) {
        break missingId;
      }

      id = R.id.search_publications_view;
      PublicationsListView searchPublicationsView = ViewBindings.findChildViewById(rootView, id);
      if (searchPublicationsView == null) {
        break missingId;
      }

      id = R.id.search_search;
      SearchView searchSearch = ViewBindings.findChildViewById(rootView, id);
      if (searchSearch == null) {
        break missingId;
      }

      return new FragmentPublicationsSearchBinding((LinearLayout) rootView,
          searchLoadingStatusView, searchPublicationsView, searchSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks one of these views surfaces as this NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
