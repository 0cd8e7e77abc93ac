/*
 * Binds the views of the navigation_bar_button_profile layout to typed fields. inflate builds the
 * tree from that layout and hands its root to bind. bind finds the icon, the AvatarView under
 * profile_photo and the title by id, in that order, and throws on the first one absent. The root
 * LinearLayout is exposed through both getRoot and the public rootView field as one shared object.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.AvatarView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class NavigationBarButtonProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AvatarView profilePhoto;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private NavigationBarButtonProfileBinding(@NonNull LinearLayout rootView_,
      @NonNull ImageView icon, @NonNull AvatarView profilePhoto, @NonNull LinearLayout rootView,
      @NonNull TextView title) {
    this.rootView_ = rootView_;
    this.icon = icon;
    this.profilePhoto = profilePhoto;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static NavigationBarButtonProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no parent layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationBarButtonProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The view is added by hand instead, so a true
    // flag with a null parent fails with NullPointerException at parent.addView.
    View root = inflater.inflate(R.layout.navigation_bar_button_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBarButtonProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      // Whatever view carries R.id.profile_photo must be an AvatarView. Any other type makes this
      // cast throw ClassCastException rather than report a missing view.
      AvatarView profilePhoto =
          (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      // The cast sits between the profile_photo and title lookups, so a root that is not a
      // LinearLayout fails here before title is checked.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView_ is passed twice, so getRoot and the public rootView field return the same view.
      return new NavigationBarButtonProfileBinding(rootView_, icon, profilePhoto,
          rootView_, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
