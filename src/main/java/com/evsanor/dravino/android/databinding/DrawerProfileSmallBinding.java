/*
 * Binds a small drawer profile layout: a RelativeLayout root holding an AvatarView, a LinearLayout
 * and a TextView, each found by id. inflate builds the view tree and hands it to bind. bind checks
 * the three children in order and either builds the binding or throws with the first missing id's
 * name.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.AvatarView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout '@layout/drawer_profile_small'.
 */
public final class DrawerProfileSmallBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The AvatarView found by R.id.avatar, a custom view from the app's view package.
   */
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView title;

  @NonNull
  public static DrawerProfileSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerProfileSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent only supplies layout params; attaching is done by
    // addView, which needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.drawer_profile_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private DrawerProfileSmallBinding(@NonNull RelativeLayout rootView, @NonNull AvatarView avatar,
      @NonNull LinearLayout content, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.title = title;
  }

  @NonNull
  public static DrawerProfileSmallBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break reports the first missing view in the
    // order avatar, content, title. For example, if avatar is present and content is absent, the
    // message names content and title is not checked.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new DrawerProfileSmallBinding((RelativeLayout) rootView, avatar, content, title);
    }
    // Maps the int id left by the break to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
