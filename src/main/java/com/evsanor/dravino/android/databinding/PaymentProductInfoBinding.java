/*
 * Binds the payment_product_info layout, a single product card with a logo, title, description,
 * price, promo texts and a subscribe button. Besides being inflated on its own, its bind is called
 * by PaymentOptionsBinding and PaymentOptionsNopaymentBinding on each included copy, so the same
 * class serves every card in those layouts. bind resolves seven required ids in order and either
 * returns a binding holding all of them or throws NullPointerException naming the first missing
 * id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

public final class PaymentProductInfoBinding implements ViewBinding {
  /**
   * Root of the card, returned by getRoot; the public rootView field holds the same view.
   */
  private final LinearLayout rootView_;

  public final TextView productDescription;

  public final ImageView productLogo;

  public final TextView productPrice;

  public final TextView productTitle;

  public final TextView promoDescription;

  public final TextView promoDescriptionDatePrice;

  /**
   * Typed as Button, so the view under promo_subscribe must be a Button or a subclass, or the cast
   * in bind fails.
   */
  public final Button promoSubscribe;

  public final LinearLayout rootView;

  private PaymentProductInfoBinding(LinearLayout rootView_, TextView productDescription,
      ImageView productLogo, TextView productPrice, TextView productTitle,
      TextView promoDescription, TextView promoDescriptionDatePrice, Button promoSubscribe,
      LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.productDescription = productDescription;
    this.productLogo = productLogo;
    this.productPrice = productPrice;
    this.productTitle = productTitle;
    this.promoDescription = promoDescription;
    this.promoDescriptionDatePrice = promoDescriptionDatePrice;
    this.promoSubscribe = promoSubscribe;
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView_;
  }

  public static PaymentProductInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view to parent only when attachToParent is true, in which case
   * parent must be non-null.
   */
  public static PaymentProductInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    final var view = inflater.inflate(R.layout.payment_product_info, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * When called on an included copy, view is that copy's root and each lookup searches only
   * beneath it. In the no-payment layout, for example, productFindAccess.productTitle and
   * productSignIn.productTitle therefore come from the two separate cards. The first null lookup
   * leaves the block with viewId set to the failing id.
   */
  public static PaymentProductInfoBinding bind(View view) {
    int viewId;
    missingId: {
    viewId = R.id.product_description;
    final var productDescription = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (productDescription == null) {
      break missingId;
    }

    viewId = R.id.product_logo;
    final var productLogo = (ImageView) ViewBindings.findChildViewById(view, viewId);
    if (productLogo == null) {
      break missingId;
    }

    viewId = R.id.product_price;
    final var productPrice = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (productPrice == null) {
      break missingId;
    }

    viewId = R.id.product_title;
    final var productTitle = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (productTitle == null) {
      break missingId;
    }

    viewId = R.id.promo_description;
    final var promoDescription = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (promoDescription == null) {
      break missingId;
    }

    viewId = R.id.promo_description_date_price;
    final var promoDescriptionDatePrice = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (promoDescriptionDatePrice == null) {
      break missingId;
    }

    viewId = R.id.promo_subscribe;
    final var promoSubscribe = (Button) ViewBindings.findChildViewById(view, viewId);
    if (promoSubscribe == null) {
      break missingId;
    }

    // The card's root must be a LinearLayout, since it is cast rather than looked up.
    final var rootView = (LinearLayout) view;

    return new PaymentProductInfoBinding(
        rootView, productDescription, productLogo, productPrice, productTitle, promoDescription,
        promoDescriptionDatePrice, promoSubscribe, rootView
    );
    }
    // Reached only through a break, so the message names the first required view that was not
    // found.
    final var resourceName = view.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
