/*
 * Binds the local_store_hub layout: a CoordinatorLayout root holding a FragmentContainerView with
 * ID container and a LoadingStatusView with ID hub_loading_status_view. inflate produces the tree,
 * and bind verifies both children before building the binding, so neither field is ever null on a
 * returned instance.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.view.LoadingStatusView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LocalStoreHubBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final FragmentContainerView container;

  public final LoadingStatusView hubLoadingStatusView;

  public static LocalStoreHubBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LocalStoreHubBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_store_hub, parent, false);
    if (attachToParent) {
      // Because attaching happens after inflation, bind receives the CoordinatorLayout, not
      // parent.
      parent.addView(root);
    }
    return LocalStoreHubBinding.bind(root);
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  private LocalStoreHubBinding(CoordinatorLayout rootView, FragmentContainerView container,
      LoadingStatusView hubLoadingStatusView) {
    this.rootView = rootView;
    this.container = container;
    this.hubLoadingStatusView = hubLoadingStatusView;
  }

  public static LocalStoreHubBinding bind(View rootView) {
    int id;
    // container is checked first; when it is missing, the message names container whether or not
    // the status view exists.
    missingId: {
      id = R.id.container;
      FragmentContainerView container = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The layout ID hub_loading_status_view maps to the field hubLoadingStatusView; if the view
      // is missing, the exception message shows the underscore name.
      id = R.id.hub_loading_status_view;
      LoadingStatusView hubLoadingStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
      if (hubLoadingStatusView == null) {
        break missingId;
      }

      return new LocalStoreHubBinding((CoordinatorLayout) rootView, container,
          hubLoadingStatusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
