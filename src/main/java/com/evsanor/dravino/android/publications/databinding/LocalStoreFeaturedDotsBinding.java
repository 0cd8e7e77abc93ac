/*
 * Binds the local_store_featured_dots layout: a RelativeLayout root, a LinearLayout dotsItemsView,
 * a HorizontalScrollView dotsScroll and a plain View topProgressShadow. inflate creates and
 * optionally attaches the tree, then bind checks the three children in that order and stores them.
 * If any is absent, bind throws NullPointerException naming the first missing ID.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LocalStoreFeaturedDotsBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LinearLayout dotsItemsView;

  public final HorizontalScrollView dotsScroll;

  /**
   * Typed only as View, so a view of any class with ID topProgressShadow satisfies bind.
   */
  public final View topProgressShadow;

  public static LocalStoreFeaturedDotsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LocalStoreFeaturedDotsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_store_featured_dots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LocalStoreFeaturedDotsBinding.bind(root);
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private LocalStoreFeaturedDotsBinding(RelativeLayout rootView, LinearLayout dotsItemsView,
      HorizontalScrollView dotsScroll, View topProgressShadow) {
    this.rootView = rootView;
    this.dotsItemsView = dotsItemsView;
    this.dotsScroll = dotsScroll;
    this.topProgressShadow = topProgressShadow;
  }

  public static LocalStoreFeaturedDotsBinding bind(View rootView) {
    int id;
    // If dotsScroll is missing, id is R.id.dotsScroll at the break, so the message names it and
    // topProgressShadow is not looked up.
    missingId: {
      id = R.id.dotsItemsView;
      LinearLayout dotsItemsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dotsItemsView == null) {
        break missingId;
      }

      id = R.id.dotsScroll;
      HorizontalScrollView dotsScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (dotsScroll == null) {
        break missingId;
      }

      id = R.id.topProgressShadow;
      // No cast is needed here, so unlike the other lookups this one cannot throw
      // ClassCastException.
      View topProgressShadow = ViewBindings.findChildViewById(rootView, id);
      if (topProgressShadow == null) {
        break missingId;
      }

      // Only the root cast is left unchecked here; a root that is not a RelativeLayout throws
      // ClassCastException.
      return new LocalStoreFeaturedDotsBinding((RelativeLayout) rootView, dotsItemsView, dotsScroll,
          topProgressShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
