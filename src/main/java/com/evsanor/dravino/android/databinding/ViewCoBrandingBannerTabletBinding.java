/*
 * Binds view_co_branding_banner_tablet, a banner layout that requires a separator view in addition
 * to the logo and main text. Its inflate puts the layout into the given parent and binds that
 * parent, so getRoot hands back the caller's container. bind looks up logoImageView, mainText and
 * separator in that order and stops at the first missing one.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ViewCoBrandingBannerTabletBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView logoImageView;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final View separator;

  private ViewCoBrandingBannerTabletBinding(@NonNull View rootView,
      @NonNull AppCompatImageView logoImageView, @NonNull TextView mainText,
      @NonNull View separator) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.mainText = mainText;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCoBrandingBannerTabletBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.logoImageView;
      AppCompatImageView logoImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.mainText;
      TextView mainText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.separator;
      // separator stays an untyped View, so only its presence is checked.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // No cast of the root is made, so any View whose descendants carry these ids can be bound,
      // including the parent passed to inflate.
      return new ViewCoBrandingBannerTabletBinding(rootView, logoImageView, mainText, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCoBrandingBannerTabletBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused up front, since the content has nowhere to go and bind needs the
    // container to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_co_branding_banner_tablet, parent);
    return bind(parent);
  }
}
