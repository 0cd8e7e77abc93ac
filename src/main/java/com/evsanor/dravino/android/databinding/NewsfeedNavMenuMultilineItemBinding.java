/*
 * Holds the children of R.layout.newsfeed_nav_menu_multiline_item, a LinearLayout root with an
 * AvatarView and three text views. Both inflate overloads inflate the layout and pass the result
 * to bind. bind resolves the four children once and stores them in final public fields, which
 * callers then read directly.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.AvatarView;

import androidx.viewbinding.ViewBindings;

public final class NewsfeedNavMenuMultilineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's AvatarView, so the view under R.id.image must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AvatarView image;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private NewsfeedNavMenuMultilineItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView image, @NonNull TextView status, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.status = status;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedNavMenuMultilineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedNavMenuMultilineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards still applies the parent's layout params
    // while leaving the choice to attach to the caller.
    View root = inflater.inflate(R.layout.newsfeed_nav_menu_multiline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedNavMenuMultilineItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Four lookups run in field order: image, status, sub_title, title. A missing sub_title, for
    // instance, stops the walk before title is checked, and the message reports sub_title.
    missingId: {
      id = R.id.image;
      AvatarView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NewsfeedNavMenuMultilineItemBinding((LinearLayout) rootView, image, status,
          subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
