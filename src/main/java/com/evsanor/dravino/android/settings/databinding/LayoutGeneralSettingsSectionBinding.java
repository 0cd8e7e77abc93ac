/*
 * Holds typed references to the views of the general settings section: a LinearLayout root with a
 * title TextView and eleven SettingsItemView rows. Callers either use an inflate overload, which
 * ends in bind, or call bind on a root inflated elsewhere. bind resolves every required id before
 * the private constructor runs, so a returned binding never holds a null field. The first id that
 * cannot be found aborts with a NullPointerException naming it.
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

public final class LayoutGeneralSettingsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view: bind casts rootView itself instead of looking up a child, so no
   * id check applies to it.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SettingsItemView itemAccordion;

  @NonNull
  public final SettingsItemView itemDataAccess;

  @NonNull
  public final SettingsItemView itemDataManagement;

  @NonNull
  public final SettingsItemView itemDelivery;

  @NonNull
  public final SettingsItemView itemInternalStorage;

  @NonNull
  public final SettingsItemView itemNotifications;

  @NonNull
  public final SettingsItemView itemRemoveIssues;

  @NonNull
  public final SettingsItemView itemStartScreen;

  @NonNull
  public final SettingsItemView itemStoragePath;

  @NonNull
  public final SettingsItemView itemTheme;

  @NonNull
  public final SettingsItemView itemTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Inflates with no parent and no attachment, so the root gets no LayoutParams from a parent and
   * the caller must add it to a hierarchy later.
   */
  @NonNull
  public static LayoutGeneralSettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false even when attaching, so parent only supplies LayoutParams and
   * the root is then added by hand before binding. If attachToParent is true, parent must be
   * non-null because addView is called on it.
   */
  @NonNull
  public static LayoutGeneralSettingsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_general_settings_section, parent, false);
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
   * Private, so bind is the only way to build an instance and every field comes from a successful
   * lookup.
   */
  private LayoutGeneralSettingsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull SettingsItemView itemAccordion,
      @NonNull SettingsItemView itemDataAccess, @NonNull SettingsItemView itemDataManagement,
      @NonNull SettingsItemView itemDelivery, @NonNull SettingsItemView itemInternalStorage,
      @NonNull SettingsItemView itemNotifications, @NonNull SettingsItemView itemRemoveIssues,
      @NonNull SettingsItemView itemStartScreen, @NonNull SettingsItemView itemStoragePath,
      @NonNull SettingsItemView itemTheme, @NonNull SettingsItemView itemTips,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.itemAccordion = itemAccordion;
    this.itemDataAccess = itemDataAccess;
    this.itemDataManagement = itemDataManagement;
    this.itemDelivery = itemDelivery;
    this.itemInternalStorage = itemInternalStorage;
    this.itemNotifications = itemNotifications;
    this.itemRemoveIssues = itemRemoveIssues;
    this.itemStartScreen = itemStartScreen;
    this.itemStoragePath = itemStoragePath;
    this.itemTheme = itemTheme;
    this.itemTips = itemTips;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutGeneralSettingsSectionBinding bind(@NonNull View rootView) {
    // Throws ClassCastException before any id is checked if the given root is not a LinearLayout.
    LinearLayout container = (LinearLayout) rootView;

    // Assigned before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Each failed lookup breaks out to the error path below and skips all later lookups; only a
    // full pass reaches the return. Lookups run in the order written, so the first missing id in
    // that order is the one reported.
    missingId: {
      id = R.id.itemAccordion;
      SettingsItemView itemAccordion = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemAccordion == null) {
        break missingId;
      }

      id = R.id.itemDataAccess;
      SettingsItemView itemDataAccess = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemDataAccess == null) {
        break missingId;
      }

      id = R.id.itemDataManagement;
      SettingsItemView itemDataManagement = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemDataManagement == null) {
        break missingId;
      }

      id = R.id.itemDelivery;
      SettingsItemView itemDelivery = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemDelivery == null) {
        break missingId;
      }

      id = R.id.itemInternalStorage;
      SettingsItemView itemInternalStorage = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemInternalStorage == null) {
        break missingId;
      }

      id = R.id.itemNotifications;
      SettingsItemView itemNotifications = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemNotifications == null) {
        break missingId;
      }

      id = R.id.itemRemoveIssues;
      SettingsItemView itemRemoveIssues = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemRemoveIssues == null) {
        break missingId;
      }

      id = R.id.itemStartScreen;
      SettingsItemView itemStartScreen = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemStartScreen == null) {
        break missingId;
      }

      id = R.id.itemStoragePath;
      SettingsItemView itemStoragePath = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemStoragePath == null) {
        break missingId;
      }

      id = R.id.itemTheme;
      SettingsItemView itemTheme = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemTheme == null) {
        break missingId;
      }

      id = R.id.itemTips;
      SettingsItemView itemTips = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as container, and both refer to the same
      // LinearLayout.
      return new LayoutGeneralSettingsSectionBinding((LinearLayout) rootView, container,
          itemAccordion, itemDataAccess, itemDataManagement, itemDelivery, itemInternalStorage,
          itemNotifications, itemRemoveIssues, itemStartScreen, itemStoragePath, itemTheme,
          itemTips, tvTitle);
    }
    // Example: if itemTheme is absent, id still equals R.id.itemTheme here, and getResourceName
    // turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
