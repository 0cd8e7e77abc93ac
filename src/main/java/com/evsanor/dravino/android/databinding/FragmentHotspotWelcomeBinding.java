/*
 * Holds typed references to the eight child views of the fragment_hotspot_welcome layout so
 * callers can reach them without repeated lookups. Both inflate overloads build the view tree and
 * hand it to bind, which finds each child by ID and only then calls the private constructor; bind
 * can also be called on a tree inflated elsewhere. Because the constructor is reachable only from
 * bind, every public field of an instance refers to a view that was found, and getRoot returns the
 * FrameLayout at the top of the tree.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.LoadingStatusView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FragmentHotspotWelcomeBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts it to FrameLayout, so a root of another type fails there
   * with ClassCastException.
   */
  private final FrameLayout rootView;

  public final MaterialButton btnContinue;

  public final AppCompatTextView dismissButton;

  public final ImageView ivClose;

  public final LoadingStatusView loadingStatusView;

  public final ImageView toolbarLogo;

  public final AppCompatTextView tvDescription;

  public final TextView tvTime;

  public final TextView tvTitle;

  private FragmentHotspotWelcomeBinding(FrameLayout rootView, MaterialButton btnContinue,
      AppCompatTextView dismissButton, ImageView ivClose, LoadingStatusView loadingStatusView,
      ImageView toolbarLogo, AppCompatTextView tvDescription, TextView tvTime, TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.dismissButton = dismissButton;
    this.ivClose = ivClose;
    this.loadingStatusView = loadingStatusView;
    this.toolbarLogo = toolbarLogo;
    this.tvDescription = tvDescription;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so no container turns the root's layout attributes into layout params
   * and nothing is attached; the caller must add getRoot() to a view itself.
   */
  public static FragmentHotspotWelcomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHotspotWelcomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always passes false and attaches by hand below. The inflater still uses parent to build the
    // root's layout params, and the value handed to bind stays the inflated root rather than
    // parent. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_hotspot_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHotspotWelcomeBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return, so control
    // reaches the throw with id still holding the ID that was not found.
    missingId: {
      id = com.evsanor.dravino.android.R.id.btnContinue;
      MaterialButton btnContinue = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.dismissButton;
      AppCompatTextView dismissButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.loadingStatusView;
      LoadingStatusView loadingStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
      if (loadingStatusView == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.toolbar_logo;
      ImageView toolbarLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.tv_description;
      AppCompatTextView tvDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.tv_time;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new FragmentHotspotWelcomeBinding((FrameLayout) rootView, btnContinue, dismissButton,
          ivClose, loadingStatusView, toolbarLogo, tvDescription, tvTime, tvTitle);
    }
    // Example: if btnContinue through tv_description are found but tv_time is not, id still holds
    // R.id.tv_time, and the message ends with that resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
