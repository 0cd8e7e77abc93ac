/*
 * Wraps the filter button layout, whose LinearLayout root holds a counter text, a selectable
 * FrameLayout, an image and a title, and exposes each view and the root as final fields. inflate
 * builds the tree and hands its root to bind. bind finds the four children by ID and throws a
 * NullPointerException that names the first absent one.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FilterButtonBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView counter;

  public final LinearLayout filterButtonRoot;

  public final FrameLayout filterSelectable;

  public final ImageView image;

  public final TextView title;

  public static FilterButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FilterButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, supplies layout params, but the view is added only by the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.filter_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private FilterButtonBinding(LinearLayout rootView, TextView counter,
      LinearLayout filterButtonRoot, FrameLayout filterSelectable, ImageView image, TextView title) {
    this.rootView = rootView;
    this.counter = counter;
    this.filterButtonRoot = filterButtonRoot;
    this.filterSelectable = filterSelectable;
    this.image = image;
    this.title = title;
  }

  public static FilterButtonBinding bind(View rootView) {
    int id;
    // Checks run in the order counter, filterSelectable, image, title; if several are absent, only
    // the first in this order is reported.
    missingId: {
      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      // The root is taken by cast rather than lookup because findChildViewById searches only
      // descendants. It and getRoot() return the same LinearLayout, and id is left unchanged
      // because this step cannot yield null.
      LinearLayout filterButtonRoot = (LinearLayout) rootView;

      id = R.id.filterSelectable;
      FrameLayout filterSelectable = ViewBindings.findChildViewById(rootView, id);
      if (filterSelectable == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FilterButtonBinding((LinearLayout) rootView, counter, filterButtonRoot,
          filterSelectable, image, title);
    }
    // Reached only by a break; the message carries the resource name of the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
