/*
 * Turns the filter_panel_view layout into typed references. inflate builds the view tree without
 * attaching it, adds it to the parent only when asked, and hands it to bind. bind finds the five
 * required children by id and casts each one to its widget type. All fields are final and set in
 * the private constructor, so every instance comes from bind.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.ListLayoutRecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FilterPanelViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout header;

  public final ListLayoutRecyclerView list;

  public final ListLayoutRecyclerView list2;

  public final TextView list2Title;

  public final ViewSwitcher switcher;

  private FilterPanelViewBinding(LinearLayout rootView, LinearLayout header,
      ListLayoutRecyclerView list, ListLayoutRecyclerView list2, TextView list2Title,
      ViewSwitcher switcher) {
    this.rootView = rootView;
    this.header = header;
    this.list = list;
    this.list2 = list2;
    this.list2Title = list2Title;
    this.switcher = switcher;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout parameters from a parent and stays
   * unattached.
   */
  public static FilterPanelViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the root is added with
   * parent.addView. When it is false, a given parent still lets the inflater build matching layout
   * parameters.
   */
  public static FilterPanelViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_panel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FilterPanelViewBinding bind(View rootView) {
    // Any missing child view leaves the block with its id, which is reported below.
    int id;
    // Lookups run in field order and stop at the first absent id. For example, if header exists
    // but list does not, id holds R.id.list when the block exits, and only that name is reported.
    missingId: {
      id = R.id.header;
      LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.list;
      ListLayoutRecyclerView list = (ListLayoutRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list2;
      ListLayoutRecyclerView list2 = (ListLayoutRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list2 == null) {
        break missingId;
      }

      id = R.id.list2Title;
      TextView list2Title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (list2Title == null) {
        break missingId;
      }

      id = R.id.switcher;
      ViewSwitcher switcher = (ViewSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree with a root of another type fails with
      // ClassCastException.
      return new FilterPanelViewBinding((LinearLayout) rootView, header, list, list2, list2Title,
          switcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
