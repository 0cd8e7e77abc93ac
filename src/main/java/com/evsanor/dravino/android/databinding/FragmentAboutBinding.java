/*
 * Binds the fragment_about layout to typed references. inflate creates the tree unattached, adds
 * it to the parent if asked, and passes it to bind. bind finds eleven required child views by id
 * and casts each one to its declared type. The root RelativeLayout is exposed twice, through
 * getRoot and as mainRootView, and both are the same object. Instances come only from bind, which
 * builds one only after every lookup has found its view.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FragmentAboutBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivLogo1;

  public final LinearLayout llButtonFacebook;

  public final LinearLayout llButtonInstagram;

  public final LinearLayout llButtonLegal;

  public final LinearLayout llButtonOnlineView;

  public final LinearLayout llButtonPrivacyPolicy;

  public final LinearLayout llButtonTwitter;

  public final LinearLayout llButtonYoutube;

  public final LinearLayout llLogo;

  /**
   * Same object as rootView. bind takes it from the root cast, not from a lookup, so it can never
   * be the view reported as missing.
   */
  public final RelativeLayout mainRootView;

  public final TextView tvButtonOnlineViewText;

  public final TextView tvVersion;

  private FragmentAboutBinding(RelativeLayout rootView, ImageView ivLogo1,
      LinearLayout llButtonFacebook, LinearLayout llButtonInstagram, LinearLayout llButtonLegal,
      LinearLayout llButtonOnlineView, LinearLayout llButtonPrivacyPolicy,
      LinearLayout llButtonTwitter, LinearLayout llButtonYoutube, LinearLayout llLogo,
      RelativeLayout mainRootView, TextView tvButtonOnlineViewText, TextView tvVersion) {
    this.rootView = rootView;
    this.ivLogo1 = ivLogo1;
    this.llButtonFacebook = llButtonFacebook;
    this.llButtonInstagram = llButtonInstagram;
    this.llButtonLegal = llButtonLegal;
    this.llButtonOnlineView = llButtonOnlineView;
    this.llButtonPrivacyPolicy = llButtonPrivacyPolicy;
    this.llButtonTwitter = llButtonTwitter;
    this.llButtonYoutube = llButtonYoutube;
    this.llLogo = llLogo;
    this.mainRootView = mainRootView;
    this.tvButtonOnlineViewText = tvButtonOnlineViewText;
    this.tvVersion = tvVersion;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  public static FragmentAboutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the root is added with
   * parent.addView after inflation. The inflater itself is always told not to attach.
   */
  public static FragmentAboutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAboutBinding bind(View rootView) {
    // Any missing child view leaves the block with its id, which is reported below.
    int id;
    // Ids are checked in declaration order, and the first absent one ends the block. If
    // ll_button_instagram and ll_button_legal are both missing, the message names only
    // ll_button_instagram.
    missingId: {
      id = R.id.iv_logo1;
      ImageView ivLogo1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo1 == null) {
        break missingId;
      }

      id = R.id.ll_button_facebook;
      LinearLayout llButtonFacebook = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llButtonFacebook == null) {
        break missingId;
      }

      id = R.id.ll_button_instagram;
      LinearLayout llButtonInstagram = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llButtonInstagram == null) {
        break missingId;
      }

      id = R.id.ll_button_legal;
      LinearLayout llButtonLegal = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llButtonLegal == null) {
        break missingId;
      }

      id = R.id.ll_button_online_view;
      LinearLayout llButtonOnlineView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llButtonOnlineView == null) {
        break missingId;
      }

      id = R.id.ll_button_privacy_policy;
      LinearLayout llButtonPrivacyPolicy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llButtonPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.ll_button_twitter;
      LinearLayout llButtonTwitter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llButtonTwitter == null) {
        break missingId;
      }

      id = R.id.ll_button_youtube;
      LinearLayout llButtonYoutube = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llButtonYoutube == null) {
        break missingId;
      }

      id = R.id.ll_logo;
      LinearLayout llLogo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLogo == null) {
        break missingId;
      }

      // Taken from the root itself, so no id is set or checked for this field. id still holds
      // R.id.ll_logo until the next lookup changes it.
      RelativeLayout mainRootView = (RelativeLayout) rootView;

      id = R.id.tv_button_online_view_text;
      TextView tvButtonOnlineViewText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvButtonOnlineViewText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new FragmentAboutBinding((RelativeLayout) rootView, ivLogo1, llButtonFacebook,
          llButtonInstagram, llButtonLegal, llButtonOnlineView, llButtonPrivacyPolicy,
          llButtonTwitter, llButtonYoutube, llLogo, mainRootView, tvButtonOnlineViewText,
          tvVersion);
    }
    // getResourceName returns the full package:type/entry name of the last id assigned. The
    // exception text therefore names the exact child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
