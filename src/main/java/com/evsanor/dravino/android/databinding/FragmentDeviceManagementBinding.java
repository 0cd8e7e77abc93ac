/*
 * Binds the fragment_device_management layout. inflate creates the tree unattached, adds it to the
 * parent only when attachToParent is true, and passes it to bind. bind finds the status view, the
 * RecyclerView and the Toolbar by id and casts each one. The root LinearLayout is shared by
 * getRoot and mainRootView. A missing child causes a NullPointerException that carries its full
 * resource name.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.LoadingStatusView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FragmentDeviceManagementBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LoadingStatusView dataStatusView;

  /**
   * Refers to the root view itself, so it is the same object that getRoot returns.
   */
  public final LinearLayout mainRootView;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  private FragmentDeviceManagementBinding(LinearLayout rootView,
      LoadingStatusView dataStatusView, LinearLayout mainRootView, RecyclerView recyclerView,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.dataStatusView = dataStatusView;
    this.mainRootView = mainRootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentDeviceManagementBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must not be null when attachToParent is true, because addView is called on it.
   */
  public static FragmentDeviceManagementBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDeviceManagementBinding bind(View rootView) {
    // Any missing child view leaves the block with its id, which is reported below.
    int id;
    // Views are checked in the order data_status_view, recycler_view, toolbar. If recycler_view is
    // missing, id is left at R.id.recycler_view and the toolbar is never looked up.
    missingId: {
      id = R.id.data_status_view;
      LoadingStatusView dataStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
      if (dataStatusView == null) {
        break missingId;
      }

      // No lookup happens here, so id is not changed; a missing view can only be one of the three
      // ids assigned around this line.
      LinearLayout mainRootView = (LinearLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentDeviceManagementBinding((LinearLayout) rootView, dataStatusView,
          mainRootView, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
