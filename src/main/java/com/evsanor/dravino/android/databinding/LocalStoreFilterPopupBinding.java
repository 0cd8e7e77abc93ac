/*
 * Binds local_store_filter_popup, whose LinearLayout root contains a ListLayoutRecyclerView list,
 * a LinearLayout titleLayout and a TextView txtTitle. Both inflate overloads build the tree and
 * call bind, which looks the three up in that order and constructs the binding only when all
 * exist. Otherwise it throws a NullPointerException naming the first missing view, so each public
 * field of an instance is non-null.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.ListLayoutRecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LocalStoreFilterPopupBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ListLayoutRecyclerView list;

  public final LinearLayout titleLayout;

  public final TextView txtTitle;

  private LocalStoreFilterPopupBinding(LinearLayout rootView, ListLayoutRecyclerView list,
      LinearLayout titleLayout, TextView txtTitle) {
    this.rootView = rootView;
    this.list = list;
    this.titleLayout = titleLayout;
    this.txtTitle = txtTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LocalStoreFilterPopupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LocalStoreFilterPopupBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching through addView rather than the inflater keeps the inflated root as the view
    // passed to bind. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.local_store_filter_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocalStoreFilterPopupBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = com.evsanor.dravino.android.R.id.list;
      // The cast assumes the view with ID list is this class. Another type there throws
      // ClassCastException instead of the missing-view error.
      ListLayoutRecyclerView list = (ListLayoutRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.titleLayout;
      LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new LocalStoreFilterPopupBinding((LinearLayout) rootView, list, titleLayout, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
