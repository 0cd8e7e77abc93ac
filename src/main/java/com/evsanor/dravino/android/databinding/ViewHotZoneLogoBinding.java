/*
 * Binds the view_hot_zone_logo layout: a LinearLayout root with two TextViews, brought_to_you_by
 * and sponsor_name. Construction runs only through bind, which inflate calls on the freshly
 * inflated root; bind resolves both ids and then casts the root to LinearLayout before building
 * the instance.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ViewHotZoneLogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView broughtToYouBy;

  @NonNull
  public final TextView sponsorName;

  @NonNull
  public static ViewHotZoneLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHotZoneLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach forced off and added separately, so the returned root is
    // always the layout's own LinearLayout, never the parent.
    View root = inflater.inflate(R.layout.view_hot_zone_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private ViewHotZoneLogoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView broughtToYouBy, @NonNull TextView sponsorName) {
    this.rootView = rootView;
    this.broughtToYouBy = broughtToYouBy;
    this.sponsorName = sponsorName;
  }

  @NonNull
  public static ViewHotZoneLogoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout ids use underscores while the fields use camel case; bind is where that mapping
      // lives, so renaming an id in the layout means changing the R.id reference here.
      id = R.id.brought_to_you_by;
      TextView broughtToYouBy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (broughtToYouBy == null) {
        break missingId;
      }

      id = R.id.sponsor_name;
      TextView sponsorName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sponsorName == null) {
        break missingId;
      }

      return new ViewHotZoneLogoBinding((LinearLayout) rootView, broughtToYouBy, sponsorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
