/*
 * Binds the view_co_branding_banner layout by inflating it straight into a caller-supplied parent
 * rather than returning a separate root. inflate adds the layout's views to parent and then binds
 * against parent, so getRoot returns the caller's container and the logo and main text are found
 * beneath it.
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

public final class ViewCoBrandingBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView logoImageView;

  @NonNull
  public final TextView mainText;

  private ViewCoBrandingBannerBinding(@NonNull View rootView,
      @NonNull AppCompatImageView logoImageView, @NonNull TextView mainText) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.mainText = mainText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCoBrandingBannerBinding bind(@NonNull View rootView) {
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

      return new ViewCoBrandingBannerBinding(rootView, logoImageView, mainText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCoBrandingBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected explicitly with a message
    // naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why bind runs on
    // parent and not on a returned view.
    inflater.inflate(R.layout.view_co_branding_banner, parent);
    return bind(parent);
  }
}
