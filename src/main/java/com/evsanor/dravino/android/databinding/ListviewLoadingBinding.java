/*
 * Wraps the LinearLayout root of listview_loading, which has no bound children, so the binding
 * only stores and returns that root. inflate creates the tree and passes it to bind, which rejects
 * null with a NullPointerException and casts to LinearLayout.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBinding;

public final class ListviewLoadingBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ListviewLoadingBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListviewLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListviewLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is added to parent by hand, so the view handed to bind is the root itself.
    View root = inflater.inflate(R.layout.listview_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListviewLoadingBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListviewLoadingBinding((LinearLayout) rootView);
  }
}
