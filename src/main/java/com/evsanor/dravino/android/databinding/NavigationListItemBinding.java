/*
 * Binds the navigation_list_item layout, whose root is a RelativeLayout, to six typed child views:
 * a content container, two images, two selector views and a title. inflate builds the tree from
 * the layout and passes its root to bind. bind looks up each child by id and fails with the
 * resource name of the first one missing. getRoot returns the root itself, which has no public
 * field of its own.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class NavigationListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final View navigatorSelectorHorizontal;

  @NonNull
  public final View navigatorSelectorVertical;

  @NonNull
  public final TextView title;

  private NavigationListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout content, @NonNull ImageView image, @NonNull ImageView imageRight,
      @NonNull View navigatorSelectorHorizontal, @NonNull View navigatorSelectorVertical,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.image = image;
    this.imageRight = imageRight;
    this.navigatorSelectorHorizontal = navigatorSelectorHorizontal;
    this.navigatorSelectorVertical = navigatorSelectorVertical;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params for the root and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params here. Attaching happens below, so attachToParent true
    // requires a non-null parent, or parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.navigation_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in this order: content, image, imageRight, the horizontal and vertical
    // selectors, then title. Only the first absent view is reported. For example, if imageRight
    // and title are both missing, the message names R.id.imageRight.
    missingId: {
      id = R.id.content;
      LinearLayout content =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageRight;
      ImageView imageRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.navigatorSelectorHorizontal;
      // Both selector views are kept as plain View with no cast, so any view type under these ids
      // is accepted.
      View navigatorSelectorHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (navigatorSelectorHorizontal == null) {
        break missingId;
      }

      id = R.id.navigatorSelectorVertical;
      View navigatorSelectorVertical = ViewBindings.findChildViewById(rootView, id);
      if (navigatorSelectorVertical == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all six children were found. A root that is not a
      // RelativeLayout throws ClassCastException here instead of a missing-view error.
      return new NavigationListItemBinding((RelativeLayout) rootView, content, image, imageRight,
          navigatorSelectorHorizontal, navigatorSelectorVertical, title);
    }
    // getResourceName turns the int id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
