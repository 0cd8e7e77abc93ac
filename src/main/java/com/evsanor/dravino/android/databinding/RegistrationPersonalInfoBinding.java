/*
 * Holds typed references to the widgets of the registration_personal_info layout, so callers can
 * read and fill the personal-details form without their own id lookups. Both inflate methods build
 * the view tree and pass it to bind. bind can also be called alone on a tree inflated elsewhere.
 * bind looks up every child by id and throws if a required one is absent. The eight fields ending
 * in Label are not checked and may hold null. The private constructor sets every field once.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class RegistrationPersonalInfoBinding implements ViewBinding {
  /**
   * The view given to bind, kept as a plain View because bind never casts it to a layout type;
   * getRoot returns this same object.
   */
  private final View rootView;

  /**
   * Required: bind throws before construction if this view is absent, so this field is never null
   * in a returned binding.
   */
  public final TextView userAgreeText;

  public final EditText userCompany;

  /**
   * Like every other field ending in Label, this can be null when the layout lacks the view, so
   * check it before use.
   */
  public final TextView userCompanyLabel;

  public final EditText userConfrimPwd;

  public final TextView userConfrimPwdLabel;

  /**
   * Required, as are both CheckBoxes and every EditText below; only the label TextViews are
   * optional.
   */
  public final Spinner userCreditCardCountry;

  public final EditText userEmail;

  public final TextView userEmailCommunication;

  public final TextView userEmailLabel;

  public final CheckBox userEmailNewsdigest;

  public final CheckBox userEmailPromo;

  public final EditText userFirstName;

  public final TextView userFirstNameLabel;

  public final EditText userLastName;

  public final TextView userLastNameLabel;

  public final EditText userPhone;

  public final TextView userPhoneLabel;

  public final EditText userPromo;

  public final TextView userPromoLabel;

  public final EditText userPwd;

  public final TextView userPwdLabel;

  /**
   * Inflates with no parent and without attaching. The root therefore gets no layout params from a
   * parent until the caller adds it somewhere.
   */
  public static RegistrationPersonalInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RegistrationPersonalInfoBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Always passes false here, so root only supplies layout params and the call returns the
    // layout's own root rather than the parent. Attaching is done separately in the next step.
    View root_ = inflater.inflate(R.layout.registration_personal_info, root, false);
    // A true attachToRoot needs a non-null root, since addView is then called on it.
    if (attachToRoot) {
      root.addView(root_);
    }
    // bind runs after attaching, so a missing required view throws while the new tree is already
    // added to root.
    return bind(root_);
  }

  /**
   * Private, so instances come only from bind, which has already rejected any null required view.
   */
  private RegistrationPersonalInfoBinding(View rootView, TextView userAgreeText,
      EditText userCompany, TextView userCompanyLabel, EditText userConfrimPwd,
      TextView userConfrimPwdLabel, Spinner userCreditCardCountry, EditText userEmail,
      TextView userEmailCommunication, TextView userEmailLabel, CheckBox userEmailNewsdigest,
      CheckBox userEmailPromo, EditText userFirstName, TextView userFirstNameLabel,
      EditText userLastName, TextView userLastNameLabel, EditText userPhone,
      TextView userPhoneLabel, EditText userPromo, TextView userPromoLabel, EditText userPwd,
      TextView userPwdLabel) {
    this.rootView = rootView;
    this.userAgreeText = userAgreeText;
    this.userCompany = userCompany;
    this.userCompanyLabel = userCompanyLabel;
    this.userConfrimPwd = userConfrimPwd;
    this.userConfrimPwdLabel = userConfrimPwdLabel;
    this.userCreditCardCountry = userCreditCardCountry;
    this.userEmail = userEmail;
    this.userEmailCommunication = userEmailCommunication;
    this.userEmailLabel = userEmailLabel;
    this.userEmailNewsdigest = userEmailNewsdigest;
    this.userEmailPromo = userEmailPromo;
    this.userFirstName = userFirstName;
    this.userFirstNameLabel = userFirstNameLabel;
    this.userLastName = userLastName;
    this.userLastNameLabel = userLastNameLabel;
    this.userPhone = userPhone;
    this.userPhoneLabel = userPhoneLabel;
    this.userPromo = userPromo;
    this.userPromoLabel = userPromoLabel;
    this.userPwd = userPwd;
    this.userPwdLabel = userPwdLabel;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Checks the children in a fixed order and stops at the first required one that is missing.
   * Otherwise it returns a binding with every required field filled and labels filled where
   * present.
   */
  public static RegistrationPersonalInfoBinding bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    // The label views are optional and may be null.
    int id;
    // A break jumps past the return to the code after the block. The return is reached only when
    // no required lookup came back null.
    missingId: {
      id = R.id.user_agree_text;
      TextView userAgreeText = ViewBindings.findChildViewById(rootView, id);
      if (userAgreeText == null) {
        break missingId;
      }

      id = R.id.user_company;
      EditText userCompany = ViewBindings.findChildViewById(rootView, id);
      if (userCompany == null) {
        break missingId;
      }

      // The label lookup sets id but never breaks. A null result goes straight to the constructor,
      // and the next required check overwrites id.
      id = R.id.user_company_label;
      TextView userCompanyLabel = ViewBindings.findChildViewById(rootView, id);

      id = R.id.user_confrim_pwd;
      EditText userConfrimPwd = ViewBindings.findChildViewById(rootView, id);
      if (userConfrimPwd == null) {
        break missingId;
      }

      id = R.id.user_confrim_pwd_label;
      TextView userConfrimPwdLabel = ViewBindings.findChildViewById(rootView, id);

      id = R.id.user_credit_card_country;
      Spinner userCreditCardCountry = ViewBindings.findChildViewById(rootView, id);
      if (userCreditCardCountry == null) {
        break missingId;
      }

      id = R.id.user_email;
      EditText userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_email_communication;
      TextView userEmailCommunication = ViewBindings.findChildViewById(rootView, id);
      if (userEmailCommunication == null) {
        break missingId;
      }

      id = R.id.user_email_label;
      TextView userEmailLabel = ViewBindings.findChildViewById(rootView, id);

      id = R.id.user_email_newsdigest;
      CheckBox userEmailNewsdigest = ViewBindings.findChildViewById(rootView, id);
      if (userEmailNewsdigest == null) {
        break missingId;
      }

      id = R.id.user_email_promo;
      CheckBox userEmailPromo = ViewBindings.findChildViewById(rootView, id);
      if (userEmailPromo == null) {
        break missingId;
      }

      id = R.id.user_first_name;
      EditText userFirstName = ViewBindings.findChildViewById(rootView, id);
      if (userFirstName == null) {
        break missingId;
      }

      id = R.id.user_first_name_label;
      TextView userFirstNameLabel = ViewBindings.findChildViewById(rootView, id);

      id = R.id.user_last_name;
      EditText userLastName = ViewBindings.findChildViewById(rootView, id);
      if (userLastName == null) {
        break missingId;
      }

      id = R.id.user_last_name_label;
      TextView userLastNameLabel = ViewBindings.findChildViewById(rootView, id);

      id = R.id.user_phone;
      EditText userPhone = ViewBindings.findChildViewById(rootView, id);
      if (userPhone == null) {
        break missingId;
      }

      id = R.id.user_phone_label;
      TextView userPhoneLabel = ViewBindings.findChildViewById(rootView, id);

      id = R.id.user_promo;
      EditText userPromo = ViewBindings.findChildViewById(rootView, id);
      if (userPromo == null) {
        break missingId;
      }

      id = R.id.user_promo_label;
      TextView userPromoLabel = ViewBindings.findChildViewById(rootView, id);

      id = R.id.user_pwd;
      EditText userPwd = ViewBindings.findChildViewById(rootView, id);
      if (userPwd == null) {
        break missingId;
      }

      id = R.id.user_pwd_label;
      TextView userPwdLabel = ViewBindings.findChildViewById(rootView, id);

      // Argument order must match the constructor's parameter order, since many neighbours share
      // the types EditText and TextView and a swap would still compile.
      return new RegistrationPersonalInfoBinding(rootView, userAgreeText, userCompany,
          userCompanyLabel, userConfrimPwd, userConfrimPwdLabel, userCreditCardCountry, userEmail,
          userEmailCommunication, userEmailLabel, userEmailNewsdigest, userEmailPromo,
          userFirstName, userFirstNameLabel, userLastName, userLastNameLabel, userPhone,
          userPhoneLabel, userPromo, userPromoLabel, userPwd, userPwdLabel);
    }
    // Example: if user_email is missing, the checks from user_agree_text through
    // user_credit_card_country pass. id then holds R.id.user_email at the break, and
    // getResourceName turns it into the full package:id/user_email form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
