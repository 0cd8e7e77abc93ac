/*
 * Binds the navigation_list_item_horizontal_profile layout, with a RelativeLayout root, to an
 * AvatarView, a right-hand image and a title. inflate creates the tree from the layout and passes
 * its root to bind. bind resolves each child by id and throws naming the first one missing.
 * getRoot returns the root view.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.AvatarView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class NavigationListItemHorizontalProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final TextView title;

  private NavigationListItemHorizontalProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView avatar, @NonNull ImageView imageRight, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.imageRight = imageRight;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationListItemHorizontalProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationListItemHorizontalProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attachment is done manually below, so
    // attachToParent true needs a non-null parent, or parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.navigation_list_item_horizontal_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationListItemHorizontalProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      // The view under R.id.avatar must be an AvatarView. Another type throws ClassCastException
      // here instead of being reported as missing.
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.imageRight;
      ImageView imageRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after avatar, imageRight and title were all found, so a wrong root
      // type surfaces last.
      return new NavigationListItemHorizontalProfileBinding((RelativeLayout) rootView, avatar,
          imageRight, title);
    }
    // The exception message uses the resource name of whichever id was stored last before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
