/*
 * Gives typed access to the mylibrary_widget layout: a FrameLayout root with four ImageViews and a
 * title TextView. Both inflate overloads end in bind. bind looks up widget_item,
 * widget_item_splash, widget_next, widget_prev and widget_title in that order, and returns an
 * instance only when all five exist. Otherwise it throws, naming the first missing id, so callers
 * never see a null field.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

public final class MylibraryWidgetBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView widgetItem;

  @NonNull
  public final ImageView widgetItemSplash;

  @NonNull
  public final ImageView widgetNext;

  @NonNull
  public final ImageView widgetPrev;

  @NonNull
  public final TextView widgetTitle;

  /**
   * Private, so every instance comes from bind with all five views resolved.
   */
  private MylibraryWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView widgetItem,
      @NonNull ImageView widgetItemSplash, @NonNull ImageView widgetNext,
      @NonNull ImageView widgetPrev, @NonNull TextView widgetTitle) {
    this.rootView = rootView;
    this.widgetItem = widgetItem;
    this.widgetItemSplash = widgetItemSplash;
    this.widgetNext = widgetNext;
    this.widgetPrev = widgetPrev;
    this.widgetTitle = widgetTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MylibraryWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MylibraryWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated FrameLayout, not parent, is returned for bind.
    // Attaching is a separate step below.
    View root = inflater.inflate(R.layout.mylibrary_widget, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MylibraryWidgetBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Ends at the first missing id in field order. With widget_next and widget_title both absent,
    // only widget_next is named in the exception.
    missingId: {
      id = R.id.widget_item;
      ImageView widgetItem = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (widgetItem == null) {
        break missingId;
      }

      id = R.id.widget_item_splash;
      ImageView widgetItemSplash = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (widgetItemSplash == null) {
        break missingId;
      }

      id = R.id.widget_next;
      ImageView widgetNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (widgetNext == null) {
        break missingId;
      }

      id = R.id.widget_prev;
      ImageView widgetPrev = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (widgetPrev == null) {
        break missingId;
      }

      id = R.id.widget_title;
      TextView widgetTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetTitle == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout's root is not a FrameLayout.
      return new MylibraryWidgetBinding((FrameLayout) rootView, widgetItem, widgetItemSplash,
          widgetNext, widgetPrev, widgetTitle);
    }
    // Uses the package:type/entry resource name, so a missing widget_prev gives "Missing required
    // view with ID: …:id/widget_prev".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
