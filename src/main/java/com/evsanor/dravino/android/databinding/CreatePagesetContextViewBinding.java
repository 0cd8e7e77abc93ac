/*
 * Binds the create_pageset_context_view layout under a LinearLayout root. It holds a ListView of
 * actions, a PagesView inside its own FrameLayout, and a title text view inside a LinearLayout
 * title frame. Both inflate overloads hand the new root to bind, which resolves the five views by
 * id in field order and builds the binding only when all are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.PagesView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class CreatePagesetContextViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ListView contextMenuActions;

  public final PagesView pageSetView;

  /**
   * The frame and the PagesView are each looked up separately from the root, so bind does not
   * check that one contains the other.
   */
  public final FrameLayout pageSetViewFrame;

  public final TextView title;

  public final LinearLayout titleFrame;

  /**
   * Called only from bind once every reference has been found, so none is null.
   */
  private CreatePagesetContextViewBinding(LinearLayout rootView,
      ListView contextMenuActions, PagesView pageSetView,
      FrameLayout pageSetViewFrame, TextView title,
      LinearLayout titleFrame) {
    this.rootView = rootView;
    this.contextMenuActions = contextMenuActions;
    this.pageSetView = pageSetView;
    this.pageSetViewFrame = pageSetViewFrame;
    this.title = title;
    this.titleFrame = titleFrame;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Yields a detached root without layout params from any container.
   */
  public static CreatePagesetContextViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent makes parent.addView throw a NullPointerException.
   */
  public static CreatePagesetContextViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root; with true, it would return parent,
    // and bind would cast that instead.
    View root = inflater.inflate(R.layout.create_pageset_context_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CreatePagesetContextViewBinding bind(View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // If context_menu_actions is present but page_set_view is missing, the break leaves id at
    // R.id.page_set_view, and the last three lookups never run.
    missingId: {
      id = R.id.context_menu_actions;
      ListView contextMenuActions = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (contextMenuActions == null) {
        break missingId;
      }

      id = R.id.page_set_view;
      PagesView pageSetView = (PagesView) ViewBindings.findChildViewById(rootView, id);
      if (pageSetView == null) {
        break missingId;
      }

      id = R.id.page_set_view_frame;
      FrameLayout pageSetViewFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (pageSetViewFrame == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_frame;
      LinearLayout titleFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleFrame == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws a ClassCastException here.
      return new CreatePagesetContextViewBinding((LinearLayout) rootView, contextMenuActions,
          pageSetView, pageSetViewFrame, title, titleFrame);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
