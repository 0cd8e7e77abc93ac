/*
 * Binds listview_loading_manual, a FrameLayout root and its show_more_button text view, exposed as
 * showMoreButton. inflate builds the tree and calls bind. bind constructs the binding only if that
 * child exists, and otherwise throws a NullPointerException carrying the child's resource name.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListviewLoadingManualBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView showMoreButton;

  private ListviewLoadingManualBinding(FrameLayout rootView, TextView showMoreButton) {
    this.rootView = rootView;
    this.showMoreButton = showMoreButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ListviewLoadingManualBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListviewLoadingManualBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. Attachment happens through addView below, so bind
    // receives the inflated root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.listview_loading_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListviewLoadingManualBinding bind(View rootView) {
    // Looks up the required child; a missing one is reported by its resource name.
    int id;
    missingId: {
      id = com.evsanor.dravino.android.R.id.show_more_button;
      TextView showMoreButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showMoreButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a FrameLayout.
      return new ListviewLoadingManualBinding((FrameLayout) rootView, showMoreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
