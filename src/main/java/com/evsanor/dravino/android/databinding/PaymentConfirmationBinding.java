/*
 * Wraps the inflated payment_confirmation layout in one object whose final fields hold each
 * required child view: the price and issue texts, the billing info, the process button and the
 * toolbar. Callers either use an inflate overload, which creates the view tree and passes it to
 * bind, or call bind on a tree they already have. bind looks up every required id in turn and
 * either returns a complete binding or throws, so a returned instance holds no null view. The
 * included toolbar is stored as its own RegistrationDialogToolbarBinding rather than as a plain
 * view.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

public final class PaymentConfirmationBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; bind passes the same object for this
   * field and for the public rootView field.
   */
  private final LinearLayout rootView_;

  public final MaterialButton billingInfoProcessButton;

  public final LinearLayout mainFrame;

  public final TextView paymentBillingInfo;

  public final ScrollView paymentConfirmationInfo;

  public final TextView paymentIssue;

  public final TextView paymentIssueLabel;

  public final TextView paymentPrice;

  public final TextView paymentPriceLabel;

  public final TextView paymentTotalPrice;

  public final LinearLayout rootView;

  /**
   * Binding for the included toolbar layout, made from the view found under R.id.toolbar.
   */
  public final RegistrationDialogToolbarBinding toolbar;

  public final TextView youMayBeAskedText;

  /**
   * Private, so instances come only from bind, which never passes a null argument.
   */
  private PaymentConfirmationBinding(LinearLayout rootView_,
      MaterialButton billingInfoProcessButton, LinearLayout mainFrame,
      TextView paymentBillingInfo, ScrollView paymentConfirmationInfo, TextView paymentIssue,
      TextView paymentIssueLabel, TextView paymentPrice, TextView paymentPriceLabel,
      TextView paymentTotalPrice, LinearLayout rootView, RegistrationDialogToolbarBinding toolbar,
      TextView youMayBeAskedText) {
    this.rootView_ = rootView_;
    this.billingInfoProcessButton = billingInfoProcessButton;
    this.mainFrame = mainFrame;
    this.paymentBillingInfo = paymentBillingInfo;
    this.paymentConfirmationInfo = paymentConfirmationInfo;
    this.paymentIssue = paymentIssue;
    this.paymentIssueLabel = paymentIssueLabel;
    this.paymentPrice = paymentPrice;
    this.paymentPriceLabel = paymentPriceLabel;
    this.paymentTotalPrice = paymentTotalPrice;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.youMayBeAskedText = youMayBeAskedText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView_;
  }

  public static PaymentConfirmationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the view is added with addView afterwards when
   * attachToParent is true, so parent must be non-null in that case; the one-argument overload
   * passes a null parent and false, so nothing is added.
   */
  public static PaymentConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    final var view = inflater.inflate(R.layout.payment_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Looks up each required id under view in a fixed order. The first lookup that returns null
   * leaves the labelled block, and viewId still holds that id, so the exception names the missing
   * view. For example, if payment_issue is absent, the block is left with viewId equal to
   * R.id.payment_issue and the message ends with that resource's name.
   */
  public static PaymentConfirmationBinding bind(View view) {
    int viewId;
    missingId: {
    viewId = R.id.billing_info_process_button;
    final var billingInfoProcessButton = (MaterialButton) ViewBindings.findChildViewById(view, viewId);
    if (billingInfoProcessButton == null) {
      break missingId;
    }

    viewId = R.id.main_frame;
    final var mainFrame = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
    if (mainFrame == null) {
      break missingId;
    }

    viewId = R.id.payment_billing_info;
    final var paymentBillingInfo = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (paymentBillingInfo == null) {
      break missingId;
    }

    viewId = R.id.payment_confirmation_info;
    final var paymentConfirmationInfo = (ScrollView) ViewBindings.findChildViewById(view, viewId);
    if (paymentConfirmationInfo == null) {
      break missingId;
    }

    viewId = R.id.payment_issue;
    final var paymentIssue = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (paymentIssue == null) {
      break missingId;
    }

    viewId = R.id.payment_issue_label;
    final var paymentIssueLabel = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (paymentIssueLabel == null) {
      break missingId;
    }

    viewId = R.id.payment_price;
    final var paymentPrice = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (paymentPrice == null) {
      break missingId;
    }

    viewId = R.id.payment_price_label;
    final var paymentPriceLabel = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (paymentPriceLabel == null) {
      break missingId;
    }

    viewId = R.id.payment_total_price;
    final var paymentTotalPrice = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (paymentTotalPrice == null) {
      break missingId;
    }

    // The root itself is cast rather than searched for, so view must be a LinearLayout or a
    // ClassCastException follows.
    final var rootView = (LinearLayout) view;

    viewId = R.id.toolbar;
    // Kept as a plain View because it is only handed on to RegistrationDialogToolbarBinding.bind,
    // not stored.
    final var toolbar = ViewBindings.findChildViewById(view, viewId);
    if (toolbar == null) {
      break missingId;
    }
    final var toolbarBinding = RegistrationDialogToolbarBinding.bind(toolbar);

    viewId = R.id.you_may_be_asked_text;
    final var youMayBeAskedText = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (youMayBeAskedText == null) {
      break missingId;
    }

    return new PaymentConfirmationBinding(
        rootView, billingInfoProcessButton, mainFrame, paymentBillingInfo, paymentConfirmationInfo,
        paymentIssue, paymentIssueLabel, paymentPrice, paymentPriceLabel, paymentTotalPrice,
        rootView, toolbarBinding, youMayBeAskedText
    );
    }
    // Reached only through a break, so viewId is the id whose lookup failed, and getResourceName
    // turns it into a readable name for the message.
    final var resourceName = view.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
