/*
 * Binds the payment_options_nopayment layout, which holds a scrolling product list and two
 * included product-info blocks. inflate builds the tree and hands it to bind. bind looks up four
 * required ids, wraps both included blocks with PaymentProductInfoBinding.bind, and throws with
 * the name of the first id it cannot find.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

public final class PaymentOptionsNopaymentBinding implements ViewBinding {
  private final LinearLayout rootView_;

  public final PaymentProductInfoBinding productFindAccess;

  /**
   * Here product_sign_in is an included product-info block, whereas in payment_options the same id
   * is a TextView, so the two bindings expose different types under that name.
   */
  public final PaymentProductInfoBinding productSignIn;

  public final ScrollView productsItemsView;

  public final LinearLayout productsView;

  public final LinearLayout rootView;

  private PaymentOptionsNopaymentBinding(LinearLayout rootView_,
      PaymentProductInfoBinding productFindAccess, PaymentProductInfoBinding productSignIn,
      ScrollView productsItemsView, LinearLayout productsView, LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.productFindAccess = productFindAccess;
    this.productSignIn = productSignIn;
    this.productsItemsView = productsItemsView;
    this.productsView = productsView;
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView_;
  }

  public static PaymentOptionsNopaymentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because the view is added to it with
   * addView after inflating.
   */
  public static PaymentOptionsNopaymentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    final var view = inflater.inflate(R.layout.payment_options_nopayment, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Ids are checked in the order product_find_access, product_sign_in, products_items_view,
   * products_view. Each included block is wrapped as soon as it is found, so a child missing
   * inside the first block throws before the second block is looked up.
   */
  public static PaymentOptionsNopaymentBinding bind(View view) {
    int viewId;
    missingId: {
    viewId = R.id.product_find_access;
    final var productFindAccessBinding = ViewBindings.findChildViewById(view, viewId);
    if (productFindAccessBinding == null) {
      break missingId;
    }
    final var productFindAccess = PaymentProductInfoBinding.bind(productFindAccessBinding);

    viewId = R.id.product_sign_in;
    final var productSignInBinding = ViewBindings.findChildViewById(view, viewId);
    if (productSignInBinding == null) {
      break missingId;
    }
    final var productSignIn = PaymentProductInfoBinding.bind(productSignInBinding);

    viewId = R.id.products_items_view;
    final var productsItemsView = (ScrollView) ViewBindings.findChildViewById(view, viewId);
    if (productsItemsView == null) {
      break missingId;
    }

    viewId = R.id.products_view;
    final var productsView = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
    if (productsView == null) {
      break missingId;
    }

    // view must be a LinearLayout, since the root is cast directly.
    final var rootView = (LinearLayout) view;

    return new PaymentOptionsNopaymentBinding(
        rootView, productFindAccess, productSignIn, productsItemsView, productsView, rootView
    );
    }
    // viewId holds the id whose lookup returned null when control reaches this line.
    final var resourceName = view.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
