/*
 * Binds the local_store_main_gift layout, a CardView holding a MaterialButton, an ImageView and
 * two TextViews. inflate builds the card, and bind finds the four children by ID in the order
 * enable_local_services, hotspot_banner_close, hotspot_banner_not_now, hotspot_learmore. bind
 * throws NullPointerException for the first one absent. The fields are final and public, and the
 * private constructor makes bind the only way to get an instance.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LocalStoreMainGiftBinding implements ViewBinding {
  private final CardView rootView;

  public final MaterialButton enableLocalServices;

  public final ImageView hotspotBannerClose;

  public final TextView hotspotBannerNotNow;

  public final TextView hotspotLearmore;

  public static LocalStoreMainGiftBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LocalStoreMainGiftBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the card itself, which bind needs as its
    // root. addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.local_store_main_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LocalStoreMainGiftBinding.bind(root);
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  private LocalStoreMainGiftBinding(CardView rootView, MaterialButton enableLocalServices,
      ImageView hotspotBannerClose, TextView hotspotBannerNotNow, TextView hotspotLearmore) {
    this.rootView = rootView;
    this.enableLocalServices = enableLocalServices;
    this.hotspotBannerClose = hotspotBannerClose;
    this.hotspotBannerNotNow = hotspotBannerNotNow;
    this.hotspotLearmore = hotspotLearmore;
  }

  public static LocalStoreMainGiftBinding bind(View rootView) {
    int id;
    // For example, a card with every view but hotspot_banner_not_now breaks with that ID in id,
    // and hotspot_learmore is never looked up.
    missingId: {
      id = R.id.enable_local_services;
      // The cast to MaterialButton throws ClassCastException if the view with this ID is of
      // another type.
      MaterialButton enableLocalServices = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (enableLocalServices == null) {
        break missingId;
      }

      id = R.id.hotspot_banner_close;
      ImageView hotspotBannerClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (hotspotBannerClose == null) {
        break missingId;
      }

      id = R.id.hotspot_banner_not_now;
      TextView hotspotBannerNotNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hotspotBannerNotNow == null) {
        break missingId;
      }

      id = R.id.hotspot_learmore;
      TextView hotspotLearmore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hotspotLearmore == null) {
        break missingId;
      }

      return new LocalStoreMainGiftBinding((CardView) rootView, enableLocalServices,
          hotspotBannerClose, hotspotBannerNotNow, hotspotLearmore);
    }
    // Resolves the int ID to its full resource name, in package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
