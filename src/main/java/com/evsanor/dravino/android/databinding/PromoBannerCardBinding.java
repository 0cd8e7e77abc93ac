/*
 * Binds the promo_banner_card layout, rooted at a CardView, to five child views. These are a
 * background image, an inner ConstraintLayout, a LinearLayout text container, and the title and
 * description TextViews. inflate creates the card and defers to bind. bind looks the children up
 * in a fixed order and constructs the binding only once all five are present; otherwise it throws,
 * naming the missing ID.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PromoBannerCardBinding implements ViewBinding {
  private final CardView rootView;

  public final ImageView backgroundImage;

  public final ConstraintLayout cardRootConstraintLayout;

  public final TextView descriptionTextView;

  public final LinearLayout llTextContainer;

  public final TextView titleTextView;

  public static PromoBannerCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PromoBannerCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false returns the card itself rather than parent, which bind needs as its search
    // root, while parent still supplies layout params. The card is attached afterwards only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.promo_banner_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  private PromoBannerCardBinding(CardView rootView, ImageView backgroundImage,
      ConstraintLayout cardRootConstraintLayout, TextView descriptionTextView,
      LinearLayout llTextContainer, TextView titleTextView) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.cardRootConstraintLayout = cardRootConstraintLayout;
    this.descriptionTextView = descriptionTextView;
    this.llTextContainer = llTextContainer;
    this.titleTextView = titleTextView;
  }

  public static PromoBannerCardBinding bind(View rootView) {
    int id;
    // Lookups run backgroundImage, cardRootConstraintLayout, descriptionTextView, llTextContainer,
    // then titleTextView. If the first two resolve but descriptionTextView does not, the break
    // leaves id at R.id.descriptionTextView, and that name is reported.
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.cardRootConstraintLayout;
      ConstraintLayout cardRootConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardRootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.llTextContainer;
      LinearLayout llTextContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTextContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to CardView, so a layout whose top element is another class fails here
      // even when every child exists.
      return new PromoBannerCardBinding((CardView) rootView, backgroundImage, cardRootConstraintLayout, descriptionTextView, llTextContainer, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
