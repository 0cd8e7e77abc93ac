/*
 * Binds the fragment_gifted_issue_campaign layout. inflate creates the tree without attaching it,
 * adds it to the parent only on request, and hands it to bind. bind finds eleven required child
 * views by id and casts each to its declared type, except customShadow, which it keeps as a plain
 * View. The root RelativeLayout is shared by getRoot and giftContainer. Every public field is set
 * once in the private constructor, so instances come only from bind.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FragmentGiftedIssueCampaignBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FrameLayout adContainer;

  public final LinearLayout bottomView;

  public final ImageView customLogo;

  /**
   * Declared as a plain View, so bind does no cast on it and any view type with this id is
   * accepted.
   */
  public final View customShadow;

  public final TextView disclaimer;

  /**
   * Same object as rootView; bind takes it from the root cast instead of looking it up.
   */
  public final RelativeLayout giftContainer;

  public final ImageView imageBackground;

  public final Button openButton;

  public final FrameLayout progress;

  public final LinearLayout topView;

  public final TextView userCustom1;

  public final TextView userCustom2;

  private FragmentGiftedIssueCampaignBinding(RelativeLayout rootView, FrameLayout adContainer,
      LinearLayout bottomView, ImageView customLogo, View customShadow, TextView disclaimer,
      RelativeLayout giftContainer, ImageView imageBackground, Button openButton,
      FrameLayout progress, LinearLayout topView, TextView userCustom1, TextView userCustom2) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bottomView = bottomView;
    this.customLogo = customLogo;
    this.customShadow = customShadow;
    this.disclaimer = disclaimer;
    this.giftContainer = giftContainer;
    this.imageBackground = imageBackground;
    this.openButton = openButton;
    this.progress = progress;
    this.topView = topView;
    this.userCustom1 = userCustom1;
    this.userCustom2 = userCustom2;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentGiftedIssueCampaignBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, because the inflated root is added through
   * parent.addView after the inflater was told not to attach it.
   */
  public static FragmentGiftedIssueCampaignBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gifted_issue_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentGiftedIssueCampaignBinding bind(View rootView) {
    // Any missing child view leaves the block with its id, which is reported below.
    int id;
    // Lookups stop at the first absent id in field order. For example, if open_button and progress
    // are both missing, id ends as R.id.open_button and only that name appears in the exception.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bottomView;
      LinearLayout bottomView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.customLogo;
      ImageView customLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (customLogo == null) {
        break missingId;
      }

      id = R.id.customShadow;
      View customShadow = ViewBindings.findChildViewById(rootView, id);
      if (customShadow == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      // Taken from the root, so giftContainer can never be reported as missing. id still holds
      // R.id.disclaimer until the next assignment.
      RelativeLayout giftContainer = (RelativeLayout) rootView;

      id = R.id.imageBackground;
      ImageView imageBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.open_button;
      Button openButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.topView;
      LinearLayout topView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.userCustom1;
      TextView userCustom1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userCustom1 == null) {
        break missingId;
      }

      id = R.id.userCustom2;
      TextView userCustom2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userCustom2 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here too. A root of another type would already have
      // failed at the giftContainer cast above.
      return new FragmentGiftedIssueCampaignBinding((RelativeLayout) rootView, adContainer,
          bottomView, customLogo, customShadow, disclaimer, giftContainer, imageBackground,
          openButton, progress, topView, userCustom1, userCustom2);
    }
    // Builds the message from the full resource name of the last id assigned, which is the one
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
