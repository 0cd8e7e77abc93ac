package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import app.screens.ScreenComposablesKt;

import t9.a_2;

/**
 * Binds rss_section_header, whose root must be a FrameLayout. All six child views are required.
 */
public final class RssSectionHeaderBinding implements a_2 {
  private final FrameLayout rootView;

  public final View bottomDivider;

  public final ImageView image;

  public final TextView label;

  public final TextView title;

  public final LinearLayout titleContainer;

  public final View topDivider;

  public static RssSectionHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RssSectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The parent is passed only for layout params. Attaching happens below, so inflate returns the
    // header itself.
    View root_ = inflater.inflate(R.layout.rss_section_header, root, false);
    if (attachToRoot) {
      // A null root with attachToRoot set throws a NullPointerException here.
      root.addView(root_);
    }
    return bind(root_);
  }

  private RssSectionHeaderBinding(FrameLayout rootView, View bottomDivider, ImageView image,
      TextView label, TextView title, LinearLayout titleContainer, View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.image = image;
    this.label = label;
    this.title = title;
    this.titleContainer = titleContainer;
    this.topDivider = topDivider;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The first view missing, in this order, is the one named in the exception.
   */
  public static RssSectionHeaderBinding bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ScreenComposablesKt.findViewInGroupChildren(id, rootView);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ScreenComposablesKt.findViewInGroupChildren(id, rootView);
      if (image == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ScreenComposablesKt.findViewInGroupChildren(id, rootView);
      if (label == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ScreenComposablesKt.findViewInGroupChildren(id, rootView);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ScreenComposablesKt.findViewInGroupChildren(id, rootView);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ScreenComposablesKt.findViewInGroupChildren(id, rootView);
      if (topDivider == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here. The cast runs only after
      // all six views are found, so a missing view is reported first.
      return new RssSectionHeaderBinding((FrameLayout) rootView, bottomDivider, image, label, title,
          titleContainer, topDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
