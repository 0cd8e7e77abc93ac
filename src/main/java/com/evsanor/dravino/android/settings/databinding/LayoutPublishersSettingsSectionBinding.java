/*
 * Binds the publishers settings section: a LinearLayout root holding a divider, one
 * SettingsItemView row and a title TextView. inflate creates the layout and optionally adds it to
 * a parent. bind then resolves the three required ids and fails with a NullPointerException naming
 * the first one not found.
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

public final class LayoutPublishersSettingsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final SettingsItemView itemPublishers;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static LayoutPublishersSettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPublishersSettingsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater never attaches; when attachToParent is true the code
    // adds root itself, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_publishers_settings_section, parent, false);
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

  private LayoutPublishersSettingsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull View divider,
      @NonNull SettingsItemView itemPublishers, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.itemPublishers = itemPublishers;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutPublishersSettingsSectionBinding bind(@NonNull View rootView) {
    // The root is cast directly and stored as container; it is not looked up by id.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewFinder.findChildViewById(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.itemPublishers;
      SettingsItemView itemPublishers = (SettingsItemView) ViewFinder.findChildViewById(id, rootView);
      if (itemPublishers == null) {
        break missingId;
      }

      // Checked last, so if both itemPublishers and tvTitle are missing the error names
      // itemPublishers.
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutPublishersSettingsSectionBinding((LinearLayout) rootView, container, divider,
          itemPublishers, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
