/*
 * Binds the reading settings section: a LinearLayout root with a divider, a title TextView and
 * seven SettingsItemView rows. Either inflate overload leads to bind, and bind can also be called
 * on an existing root. bind checks each required id in a fixed order and calls the private
 * constructor only when all are present, so callers can use every public field without null
 * checks. A missing view raises a NullPointerException naming its id.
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

public final class LayoutReadingSettingsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final SettingsItemView itemFullScreen;

  @NonNull
  public final SettingsItemView itemFullScreenHighlight;

  @NonNull
  public final SettingsItemView itemSleep;

  @NonNull
  public final SettingsItemView itemSmartFlow;

  @NonNull
  public final SettingsItemView itemSmartZoom;

  @NonNull
  public final SettingsItemView itemTranslation;

  @NonNull
  public final SettingsItemView itemTts;

  @NonNull
  public final TextView tvTitle;

  /**
   * Creates a detached root; the caller must add getRoot() to a hierarchy before it can be
   * displayed.
   */
  @NonNull
  public static LayoutReadingSettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, addView appends the root as parent's last child, so parent must
   * then be non-null.
   */
  @NonNull
  public static LayoutReadingSettingsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_reading_settings_section, parent, false);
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
   * Private, so every instance comes from bind with all of its view references filled.
   */
  private LayoutReadingSettingsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull View divider,
      @NonNull SettingsItemView itemFullScreen,
      @NonNull SettingsItemView itemFullScreenHighlight, @NonNull SettingsItemView itemSleep,
      @NonNull SettingsItemView itemSmartFlow, @NonNull SettingsItemView itemSmartZoom,
      @NonNull SettingsItemView itemTranslation, @NonNull SettingsItemView itemTts,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.itemFullScreen = itemFullScreen;
    this.itemFullScreenHighlight = itemFullScreenHighlight;
    this.itemSleep = itemSleep;
    this.itemSmartFlow = itemSmartFlow;
    this.itemSmartZoom = itemSmartZoom;
    this.itemTranslation = itemTranslation;
    this.itemTts = itemTts;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutReadingSettingsSectionBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException rather than the missing-id error.
    LinearLayout container = (LinearLayout) rootView;

    // Updated before every lookup so the error path below can report which one failed.
    int id;
    // A null from any lookup breaks out of this block. Because the block ends in a return, the
    // error path is reached only through a break.
    missingId: {
      id = R.id.divider;
      View divider = ViewFinder.findChildViewById(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.itemFullScreen;
      SettingsItemView itemFullScreen = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemFullScreen == null) {
        break missingId;
      }

      id = R.id.itemFullScreenHighlight;
      SettingsItemView itemFullScreenHighlight = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemFullScreenHighlight == null) {
        break missingId;
      }

      id = R.id.itemSleep;
      SettingsItemView itemSleep = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemSleep == null) {
        break missingId;
      }

      id = R.id.itemSmartFlow;
      SettingsItemView itemSmartFlow = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemSmartFlow == null) {
        break missingId;
      }

      id = R.id.itemSmartZoom;
      SettingsItemView itemSmartZoom = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemSmartZoom == null) {
        break missingId;
      }

      id = R.id.itemTranslation;
      SettingsItemView itemTranslation = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemTranslation == null) {
        break missingId;
      }

      id = R.id.itemTts;
      SettingsItemView itemTts = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemTts == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutReadingSettingsSectionBinding((LinearLayout) rootView, container, divider,
          itemFullScreen, itemFullScreenHighlight, itemSleep, itemSmartFlow, itemSmartZoom,
          itemTranslation, itemTts, tvTitle);
    }
    // Example: if itemSmartZoom is missing, the break skips itemTranslation, itemTts and tvTitle,
    // and id equals R.id.itemSmartZoom when its resource name is fetched for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
