/*
 * Keeps only the LinearLayout root of listview_loading_full, since none of its children is bound.
 * The inflate overloads build the tree and call bind. bind throws NullPointerException on a null
 * root and ClassCastException on a root that is not a LinearLayout.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBinding;

public final class ListviewLoadingFullBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ListviewLoadingFullBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListviewLoadingFullBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListviewLoadingFullBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied through addView rather than the inflater, so the view returned is
    // the root. A null parent with true fails there.
    View root = inflater.inflate(R.layout.listview_loading_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListviewLoadingFullBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListviewLoadingFullBinding((LinearLayout) rootView);
  }
}
