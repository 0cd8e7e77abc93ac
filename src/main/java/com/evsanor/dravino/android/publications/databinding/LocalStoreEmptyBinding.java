/*
 * Binds the local_store_empty layout, a RelativeLayout holding a ProgressBar named status and a
 * TextView named txtEmptyHint. inflate creates the tree, and bind checks both children by ID. If
 * one is missing, bind throws NullPointerException with the resource name of the first missing
 * view.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LocalStoreEmptyBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ProgressBar status;

  public final TextView txtEmptyHint;

  public static LocalStoreEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LocalStoreEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_store_empty, parent, false);
    // Adding the view by hand after inflating means the return value is the inflated layout even
    // when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return LocalStoreEmptyBinding.bind(root);
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private LocalStoreEmptyBinding(RelativeLayout rootView, ProgressBar status, TextView txtEmptyHint) {
    this.rootView = rootView;
    this.status = status;
    this.txtEmptyHint = txtEmptyHint;
  }

  public static LocalStoreEmptyBinding bind(View rootView) {
    int id;
    // status is checked first, so when both views are absent the message names status and
    // txtEmptyHint is never looked up.
    missingId: {
      id = R.id.status;
      ProgressBar status = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.txtEmptyHint;
      TextView txtEmptyHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyHint == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both children
      // were found.
      return new LocalStoreEmptyBinding((RelativeLayout) rootView, status, txtEmptyHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
