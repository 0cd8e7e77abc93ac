/*
 * Binds the hotspot settings section: a LinearLayout root with a divider View, a title TextView
 * and three SettingsItemView rows. The inflate overloads inflate the section layout and hand the
 * root to bind. bind resolves each required id in turn and builds the binding only when all are
 * found; otherwise it throws a NullPointerException naming the first missing id.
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

public final class LayoutHotspotSettingsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final SettingsItemView itemHotSpot;

  @NonNull
  public final SettingsItemView itemLocation;

  @NonNull
  public final SettingsItemView itemSponsor;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static LayoutHotspotSettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies LayoutParams only; attaching happens through addView, which needs a non-null
   * parent when attachToParent is true.
   */
  @NonNull
  public static LayoutHotspotSettingsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_hotspot_settings_section, parent, false);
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

  private LayoutHotspotSettingsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull View divider, @NonNull SettingsItemView itemHotSpot,
      @NonNull SettingsItemView itemLocation, @NonNull SettingsItemView itemSponsor,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.itemHotSpot = itemHotSpot;
    this.itemLocation = itemLocation;
    this.itemSponsor = itemSponsor;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutHotspotSettingsSectionBinding bind(@NonNull View rootView) {
    // container is the root itself cast to LinearLayout; a root of another type fails here with
    // ClassCastException.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.divider;
      // The divider is kept as a plain View, so no cast is applied and any view type carrying this
      // id is accepted.
      View divider = ViewFinder.findChildViewById(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.itemHotSpot;
      SettingsItemView itemHotSpot = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemHotSpot == null) {
        break missingId;
      }

      id = R.id.itemLocation;
      SettingsItemView itemLocation = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemLocation == null) {
        break missingId;
      }

      id = R.id.itemSponsor;
      SettingsItemView itemSponsor = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemSponsor == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutHotspotSettingsSectionBinding((LinearLayout) rootView, container, divider,
          itemHotSpot, itemLocation, itemSponsor, tvTitle);
    }
    // id still holds the value set just before the failed lookup, so the message names that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
