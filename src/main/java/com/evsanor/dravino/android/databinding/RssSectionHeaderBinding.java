/*
 * Binds the rss_section_header layout: a FrameLayout root holding two plain divider views, an
 * ImageView, two TextViews and a LinearLayout around the title. inflate builds the tree and hands
 * it to bind. bind looks up all six children and throws on the first one missing, so every public
 * field is non-null in any returned binding.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class RssSectionHeaderBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the given view. A root of another type passes the
   * lookups and then fails with ClassCastException.
   */
  private final FrameLayout rootView;

  /**
   * Declared as plain View, so any view class with the bottom_divider id satisfies the lookup.
   */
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
    // Passes false so root only supplies layout params; attaching, if asked for, is done by
    // addView below and requires a non-null root.
    View root_ = inflater.inflate(R.layout.rss_section_header, root, false);
    if (attachToRoot) {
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
   * Unlike the registration form, every lookup here is required.
   */
  public static RssSectionHeaderBinding bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The cast comes only after all six lookups succeed. A missing child is therefore reported
      // before a wrong root type would be.
      return new RssSectionHeaderBinding((FrameLayout) rootView, bottomDivider, image, label, title,
          titleContainer, topDivider);
    }
    // Example: if both image and title are missing, the check stops at image, the second lookup,
    // and the message names only image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
