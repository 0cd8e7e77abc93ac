/*
 * Binds one page item of the page_slider_page layout, whose root is a LinearLayout. That root
 * contains an image area, an image tint, a logo, a page-number label and a marker view. inflate
 * creates the layout and passes the root to bind, which looks up six children by id and fails on
 * the first one that is missing. One field, pageSliderRoot, needs no lookup because it is the root
 * view itself.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.newspaperview.R;

import androidx.viewbinding.ViewBindings;

public final class PageSliderPageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout imageParent;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final View imageTint;

  @NonNull
  public final ImageView logo;

  /**
   * Refers to the same object as rootView; bind assigns both from the one root rather than
   * searching for it.
   */
  @NonNull
  public final LinearLayout pageSliderRoot;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtPageNumber;

  @NonNull
  public final View viewSliderCurrent;

  /**
   * Private; bind is the only caller and passes the root twice, once as rootView and once as
   * pageSliderRoot.
   */
  private PageSliderPageBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout imageParent,
      @NonNull ImageView imagePreview, @NonNull View imageTint, @NonNull ImageView logo,
      @NonNull LinearLayout pageSliderRoot, @NonNull TextView txtPageNumber,
      @NonNull View viewSliderCurrent) {
    this.rootView = rootView;
    this.imageParent = imageParent;
    this.imagePreview = imagePreview;
    this.imageTint = imageTint;
    this.logo = logo;
    this.pageSliderRoot = pageSliderRoot;
    this.txtPageNumber = txtPageNumber;
    this.viewSliderCurrent = viewSliderCurrent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSliderPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSliderPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, is returned and handed to
    // bind.
    View root = inflater.inflate(R.layout.page_slider_page, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSliderPageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the throw below.
    int id;
    // A break from any lookup below skips construction and leads to the throw, with id naming the
    // missing view.
    missingId: {
      id = R.id.imageParent;
      RelativeLayout imageParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageParent == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      ImageView imagePreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.imageTint;
      View imageTint = ViewBindings.findChildViewById(rootView, id);
      if (imageTint == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Unlike the other fields this is a cast, not a lookup, so it can never break out. It fails
      // with ClassCastException only if the root is not a LinearLayout.
      LinearLayout pageSliderRoot = (LinearLayout) rootView;

      id = R.id.txtPageNumber;
      TextView txtPageNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPageNumber == null) {
        break missingId;
      }

      id = R.id.viewSliderCurrent;
      View viewSliderCurrent = ViewBindings.findChildViewById(rootView, id);
      if (viewSliderCurrent == null) {
        break missingId;
      }

      // Both the first and the sixth arguments here are the same root view.
      return new PageSliderPageBinding((LinearLayout) rootView, imageParent, imagePreview,
          imageTint, logo, pageSliderRoot, txtPageNumber, viewSliderCurrent);
    }
    // The id left by the failed step is turned back into its resource name; for example, a missing
    // logo reports R.id.logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
