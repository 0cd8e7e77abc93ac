/*
 * Binds the registration_payment_info layout to fourteen child views for entering card details and
 * a billing address: text fields, spinners for card type and expiry, and labels. Unlike the other
 * bindings here, the root is kept as a plain View with no cast, so the layout's top element may be
 * any view class. inflate creates the view and defers to bind. bind requires twelve of the
 * children and lets the billing address label and card type label be absent, in which case those
 * fields are null.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class RegistrationPaymentInfoBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class because bind never casts it, and getRoot returns it
   * unchanged.
   */
  private final View rootView;

  /**
   * Null when the layout lacks payment_credit_billing_address_label, because bind does not check
   * for it.
   */
  public final TextView paymentCreditBillingAddressLabel;

  public final EditText paymentCreditCardCity;

  public final TextView paymentCreditCardCountry;

  public final LinearLayout paymentCreditCardCountryLayout;

  public final Spinner paymentCreditCardExpireMonth;

  public final Spinner paymentCreditCardExpireYear;

  public final EditText paymentCreditCardHolder;

  public final EditText paymentCreditCardNumber;

  public final EditText paymentCreditCardState;

  public final EditText paymentCreditCardStreet;

  public final Spinner paymentCreditCardType;

  /**
   * Null when the layout lacks payment_credit_card_type_label, for the same reason as the billing
   * address label.
   */
  public final TextView paymentCreditCardTypeLabel;

  public final EditText paymentCreditCardZip;

  public final EditText paymentCreditCvv;

  public static RegistrationPaymentInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RegistrationPaymentInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than parent, which bind uses as its search
    // root. The root is attached afterwards only when attachToParent is true, which then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.registration_payment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private RegistrationPaymentInfoBinding(View rootView,
      TextView paymentCreditBillingAddressLabel, EditText paymentCreditCardCity,
      TextView paymentCreditCardCountry,
      LinearLayout paymentCreditCardCountryLayout,
      Spinner paymentCreditCardExpireMonth, Spinner paymentCreditCardExpireYear,
      EditText paymentCreditCardHolder, EditText paymentCreditCardNumber,
      EditText paymentCreditCardState, EditText paymentCreditCardStreet,
      Spinner paymentCreditCardType, TextView paymentCreditCardTypeLabel,
      EditText paymentCreditCardZip, EditText paymentCreditCvv) {
    this.rootView = rootView;
    this.paymentCreditBillingAddressLabel = paymentCreditBillingAddressLabel;
    this.paymentCreditCardCity = paymentCreditCardCity;
    this.paymentCreditCardCountry = paymentCreditCardCountry;
    this.paymentCreditCardCountryLayout = paymentCreditCardCountryLayout;
    this.paymentCreditCardExpireMonth = paymentCreditCardExpireMonth;
    this.paymentCreditCardExpireYear = paymentCreditCardExpireYear;
    this.paymentCreditCardHolder = paymentCreditCardHolder;
    this.paymentCreditCardNumber = paymentCreditCardNumber;
    this.paymentCreditCardState = paymentCreditCardState;
    this.paymentCreditCardStreet = paymentCreditCardStreet;
    this.paymentCreditCardType = paymentCreditCardType;
    this.paymentCreditCardTypeLabel = paymentCreditCardTypeLabel;
    this.paymentCreditCardZip = paymentCreditCardZip;
    this.paymentCreditCvv = paymentCreditCvv;
  }

  public static RegistrationPaymentInfoBinding bind(View rootView) {
    int id;
    // id is set only before required lookups, so a break always reports one of the twelve required
    // IDs. The optional lookups neither change id nor leave the block.
    missingId: {
      // Optional view, may be null
      TextView paymentCreditBillingAddressLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.payment_credit_billing_address_label);

      id = R.id.payment_credit_card_city;
      EditText paymentCreditCardCity = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardCity == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_country;
      TextView paymentCreditCardCountry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardCountry == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_country_layout;
      LinearLayout paymentCreditCardCountryLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardCountryLayout == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_expire_month;
      Spinner paymentCreditCardExpireMonth = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardExpireMonth == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_expire_year;
      Spinner paymentCreditCardExpireYear = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardExpireYear == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_holder;
      EditText paymentCreditCardHolder = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardHolder == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_number;
      EditText paymentCreditCardNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardNumber == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_state;
      EditText paymentCreditCardState = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardState == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_street;
      EditText paymentCreditCardStreet = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardStreet == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_type;
      Spinner paymentCreditCardType = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardType == null) {
        break missingId;
      }

      // Optional view, may be null
      TextView paymentCreditCardTypeLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.payment_credit_card_type_label);

      id = R.id.payment_credit_card_zip;
      EditText paymentCreditCardZip = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardZip == null) {
        break missingId;
      }

      id = R.id.payment_credit_cvv;
      EditText paymentCreditCvv = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCvv == null) {
        break missingId;
      }

      // Passing rootView uncast means a layout with any root class still binds, as long as all
      // twelve required children exist and match their declared classes.
      return new RegistrationPaymentInfoBinding(rootView, paymentCreditBillingAddressLabel, paymentCreditCardCity, paymentCreditCardCountry, paymentCreditCardCountryLayout, paymentCreditCardExpireMonth, paymentCreditCardExpireYear, paymentCreditCardHolder, paymentCreditCardNumber, paymentCreditCardState, paymentCreditCardStreet, paymentCreditCardType, paymentCreditCardTypeLabel, paymentCreditCardZip, paymentCreditCvv);
    }
    // For example, if city and country resolve but payment_credit_card_country_layout does not, id
    // still holds that ID and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same root that was passed to bind, typed only as View.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
