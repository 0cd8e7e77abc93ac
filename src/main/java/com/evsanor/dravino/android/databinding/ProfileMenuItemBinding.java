/*
 * Binds the profile_menu_item layout, a LinearLayout holding a BezelImageView and a title, to
 * typed fields. The inflate overloads create the view and delegate to bind. bind resolves image
 * before title and builds the binding only if both are found.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.BezelImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ProfileMenuItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final BezelImageView image;

  public final TextView title;

  public static ProfileMenuItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProfileMenuItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private ProfileMenuItemBinding(LinearLayout rootView, BezelImageView image,
      TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  public static ProfileMenuItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      // The child must be a BezelImageView, not just any ImageView. A view of any other class at
      // this ID throws ClassCastException here rather than taking the missing-ID path.
      BezelImageView image = (BezelImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ProfileMenuItemBinding((LinearLayout) rootView, image, title);
    }
    // This is reached only through a break, so id is whichever lookup failed. getResourceName
    // turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
