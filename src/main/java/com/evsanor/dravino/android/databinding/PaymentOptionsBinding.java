/*
 * Binds the payment_options layout, turning its product list containers, loading spinner, title,
 * footer, sign-in text and an included product-info block into final fields of one object. inflate
 * creates the tree and passes it to bind, and bind can also be called on an existing tree. bind
 * checks the required ids one after another and throws on the first one that is missing, so every
 * field of a returned instance is non-null. The included block under product_find_access is bound
 * through PaymentProductInfoBinding.bind, which applies the same all-or-nothing check to its own
 * children.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

public final class PaymentOptionsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it and the public rootView field with the same view.
   */
  private final LinearLayout rootView_;

  public final LinearLayout featuredProducts;

  /**
   * Nested binding for the included product-info layout; its views are reached through this field,
   * for example productFindAccess.promoSubscribe.
   */
  public final PaymentProductInfoBinding productFindAccess;

  public final LinearLayout productFindAccessLayout;

  public final TextView productFooter;

  public final TextView productSignIn;

  public final LinearLayout productSignInContainer;

  public final TextView productTitle;

  public final ScrollView productsItemsView;

  public final ProgressBar productsLoadingView;

  public final LinearLayout productsParentView;

  public final LinearLayout productsView;

  public final LinearLayout rootView;

  private PaymentOptionsBinding(LinearLayout rootView_, LinearLayout featuredProducts,
      PaymentProductInfoBinding productFindAccess, LinearLayout productFindAccessLayout,
      TextView productFooter, TextView productSignIn, LinearLayout productSignInContainer,
      TextView productTitle, ScrollView productsItemsView, ProgressBar productsLoadingView,
      LinearLayout productsParentView, LinearLayout productsView, LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.featuredProducts = featuredProducts;
    this.productFindAccess = productFindAccess;
    this.productFindAccessLayout = productFindAccessLayout;
    this.productFooter = productFooter;
    this.productSignIn = productSignIn;
    this.productSignInContainer = productSignInContainer;
    this.productTitle = productTitle;
    this.productsItemsView = productsItemsView;
    this.productsLoadingView = productsLoadingView;
    this.productsParentView = productsParentView;
    this.productsView = productsView;
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView_;
  }

  public static PaymentOptionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the view afterwards only when attachToParent is true, so a
   * null parent is allowed only together with false.
   */
  public static PaymentOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    final var view = inflater.inflate(R.layout.payment_options, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Each lookup sets viewId before it runs, so when a view is missing the block is left with that
   * id. For example, with products_loading_view absent, the first seven lookups succeed, viewId is
   * R.id.products_loading_view at the break, and the exception names that id.
   */
  public static PaymentOptionsBinding bind(View view) {
    int viewId;
    missingId: {
    viewId = R.id.featured_products;
    final var featuredProducts = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
    if (featuredProducts == null) {
      break missingId;
    }

    viewId = R.id.product_find_access;
    // The included layout's root is fetched as a plain View and wrapped on the next step. A child
    // missing inside it throws from PaymentProductInfoBinding.bind with that child's name, not
    // through this method's break.
    final var productFindAccessBinding = ViewBindings.findChildViewById(view, viewId);
    if (productFindAccessBinding == null) {
      break missingId;
    }
    final var productFindAccess = PaymentProductInfoBinding.bind(productFindAccessBinding);

    viewId = R.id.product_find_access_layout;
    final var productFindAccessLayout = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
    if (productFindAccessLayout == null) {
      break missingId;
    }

    viewId = R.id.product_footer;
    final var productFooter = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (productFooter == null) {
      break missingId;
    }

    viewId = R.id.product_sign_in;
    final var productSignIn = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (productSignIn == null) {
      break missingId;
    }

    viewId = R.id.product_sign_in_container;
    final var productSignInContainer = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
    if (productSignInContainer == null) {
      break missingId;
    }

    viewId = R.id.product_title;
    final var productTitle = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (productTitle == null) {
      break missingId;
    }

    viewId = R.id.products_items_view;
    final var productsItemsView = (ScrollView) ViewBindings.findChildViewById(view, viewId);
    if (productsItemsView == null) {
      break missingId;
    }

    viewId = R.id.products_loading_view;
    final var productsLoadingView = (ProgressBar) ViewBindings.findChildViewById(view, viewId);
    if (productsLoadingView == null) {
      break missingId;
    }

    viewId = R.id.products_parent_view;
    final var productsParentView = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
    if (productsParentView == null) {
      break missingId;
    }

    viewId = R.id.products_view;
    final var productsView = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
    if (productsView == null) {
      break missingId;
    }

    // The root is cast, not looked up, so the layout's top element must be a LinearLayout.
    final var rootView = (LinearLayout) view;

    // rootView is passed twice, filling both the private root returned by getRoot and the public
    // rootView field.
    return new PaymentOptionsBinding(
        rootView, featuredProducts, productFindAccess, productFindAccessLayout, productFooter,
        productSignIn, productSignInContainer, productTitle, productsItemsView,
        productsLoadingView, productsParentView, productsView, rootView
    );
    }
    // Reached only by a break, so viewId is the id that was not found.
    final var resourceName = view.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
