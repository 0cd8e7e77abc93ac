/*
 * Binds one item of the page_slider_page_compact layout. It has the same shape as the regular page
 * item, plus an extra divider view. inflate creates the layout and passes its LinearLayout root to
 * bind. bind looks up seven children by id in order and throws on the first one that is missing.
 * The pageSliderRoot field is taken from the root itself instead of a lookup, so it and getRoot
 * return the same view.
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

public final class PageSliderPageCompactBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout imageParent;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final View imageTint;

  @NonNull
  public final ImageView logo;

  /**
   * Set from the root view in bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout pageSliderRoot;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtPageNumber;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewSliderCurrent;

  /**
   * Private so that construction always goes through bind's null checks; rootView and
   * pageSliderRoot receive the same view.
   */
  private PageSliderPageCompactBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout imageParent, @NonNull ImageView imagePreview,
      @NonNull View imageTint, @NonNull ImageView logo, @NonNull LinearLayout pageSliderRoot,
      @NonNull TextView txtPageNumber, @NonNull View viewDivider,
      @NonNull View viewSliderCurrent) {
    this.rootView = rootView;
    this.imageParent = imageParent;
    this.imagePreview = imagePreview;
    this.imageTint = imageTint;
    this.logo = logo;
    this.pageSliderRoot = pageSliderRoot;
    this.txtPageNumber = txtPageNumber;
    this.viewDivider = viewDivider;
    this.viewSliderCurrent = viewSliderCurrent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSliderPageCompactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; nothing displays the root until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSliderPageCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching here would make inflate return the
    // parent instead of the new root, so attaching is done separately.
    View root = inflater.inflate(R.layout.page_slider_page_compact, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSliderPageCompactBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the throw below.
    int id;
    // Each break below exits this block with id holding the first id that was not found, and the
    // throw after the block reports it.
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

      // Not looked up, so it cannot trigger the missing-view path; a root that is not a
      // LinearLayout fails this cast instead.
      LinearLayout pageSliderRoot = (LinearLayout) rootView;

      id = R.id.txtPageNumber;
      TextView txtPageNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPageNumber == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // Checked after txtPageNumber and before viewSliderCurrent, so when several views are
      // missing, the one reported depends on this order.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewSliderCurrent;
      View viewSliderCurrent = ViewBindings.findChildViewById(rootView, id);
      if (viewSliderCurrent == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views.
      return new PageSliderPageCompactBinding((LinearLayout) rootView, imageParent, imagePreview,
          imageTint, logo, pageSliderRoot, txtPageNumber, viewDivider, viewSliderCurrent);
    }
    // Example: if viewDivider and viewSliderCurrent are both missing, the break at viewDivider
    // happens first, so only R.id.viewDivider appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
