/*
 * Binds the hotspot_banner layout, a CardView root holding the enable_local_services button and
 * the hotspot_learmore text view. inflate builds the tree and hands it to bind. bind looks up both
 * children in that order and constructs the binding only when both exist; otherwise it throws
 * naming the first one missing, so an instance never holds a null field.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class HotspotBannerBinding implements ViewBinding {
  private final CardView rootView;

  public final MaterialButton enableLocalServices;

  public final TextView hotspotLearmore;

  private HotspotBannerBinding(CardView rootView, MaterialButton enableLocalServices,
      TextView hotspotLearmore) {
    this.rootView = rootView;
    this.enableLocalServices = enableLocalServices;
    this.hotspotLearmore = hotspotLearmore;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static HotspotBannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HotspotBannerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached and adds to parent afterwards, so the root returned to bind is the
    // inflated view. A null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.hotspot_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HotspotBannerBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block past the return, and id still holds the missing
    // view's ID for the message below. If both children are missing, only enable_local_services is
    // reported, since its check comes first.
    missingId: {
      id = com.evsanor.dravino.android.R.id.enable_local_services;
      MaterialButton enableLocalServices = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (enableLocalServices == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.hotspot_learmore;
      TextView hotspotLearmore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hotspotLearmore == null) {
        break missingId;
      }

      return new HotspotBannerBinding((CardView) rootView, enableLocalServices, hotspotLearmore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
