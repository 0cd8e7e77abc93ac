/*
 * Binds the info settings section: a LinearLayout root, a divider, a title TextView and five
 * SettingsItemView rows. Both inflate overloads route through bind, which also serves a root
 * inflated elsewhere. bind resolves the ids in a fixed order and constructs the binding only after
 * every one is found. Because the fields are final, every public field stays non-null for the
 * binding's whole life.
 */
package com.evsanor.dravino.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.settings.R;
import com.evsanor.dravino.android.settings.ui.view.SettingsItemView;

import util.ViewFinder;

import androidx.viewbinding.ViewBinding;

public final class LayoutInfoSettingsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final SettingsItemView itemFeedback;

  @NonNull
  public final SettingsItemView itemLicenses;

  @NonNull
  public final SettingsItemView itemPrivacyPolicy;

  @NonNull
  public final SettingsItemView itemTermsOfUse;

  @NonNull
  public final SettingsItemView itemVersion;

  @NonNull
  public final TextView tvTitle;

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static LayoutInfoSettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInfoSettingsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from parent
    // without adding the view; the add happens below only when requested.
    View root = inflater.inflate(R.layout.layout_info_settings_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private LayoutInfoSettingsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull View divider,
      @NonNull SettingsItemView itemFeedback, @NonNull SettingsItemView itemLicenses,
      @NonNull SettingsItemView itemPrivacyPolicy, @NonNull SettingsItemView itemTermsOfUse,
      @NonNull SettingsItemView itemVersion, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.itemFeedback = itemFeedback;
    this.itemLicenses = itemLicenses;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
    this.itemTermsOfUse = itemTermsOfUse;
    this.itemVersion = itemVersion;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutInfoSettingsSectionBinding bind(@NonNull View rootView) {
    LinearLayout container = (LinearLayout) rootView;

    int id;
    // Each break jumps past the return to the error path, so no later view is looked up once an
    // earlier one is missing. For example, with both itemLicenses and itemVersion absent, only
    // itemLicenses is reported.
    missingId: {
      id = R.id.divider;
      View divider = ViewFinder.findChildViewById(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.itemFeedback;
      SettingsItemView itemFeedback = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemFeedback == null) {
        break missingId;
      }

      id = R.id.itemLicenses;
      SettingsItemView itemLicenses = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemLicenses == null) {
        break missingId;
      }

      id = R.id.itemPrivacyPolicy;
      SettingsItemView itemPrivacyPolicy = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.itemTermsOfUse;
      SettingsItemView itemTermsOfUse = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemTermsOfUse == null) {
        break missingId;
      }

      id = R.id.itemVersion;
      SettingsItemView itemVersion = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemVersion == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutInfoSettingsSectionBinding((LinearLayout) rootView, container, divider,
          itemFeedback, itemLicenses, itemPrivacyPolicy, itemTermsOfUse, itemVersion, tvTitle);
    }
    // getResourceName resolves id through the root's resources, so the thrown NullPointerException
    // carries the name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
