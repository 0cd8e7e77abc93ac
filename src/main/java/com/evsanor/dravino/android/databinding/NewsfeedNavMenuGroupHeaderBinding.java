/*
 * Binds the newsfeed_nav_menu_group_header layout, with a LinearLayout root, to an arrow image, a
 * border view, an image and a title. inflate builds the tree from the layout and passes its root
 * to bind. bind looks up each child by id and throws NullPointerException with the resource name
 * of the first one missing. getRoot returns the LinearLayout.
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

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class NewsfeedNavMenuGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final View border;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private NewsfeedNavMenuGroupHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrow, @NonNull View border, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.border = border;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedNavMenuGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedNavMenuGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.newsfeed_nav_menu_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedNavMenuGroupHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run arrow, border, image, title. With border and image both absent, the message names
    // R.id.border, since the first break ends the search.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.border;
      // border is kept as plain View without a cast, so any view type with this id is accepted.
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all four children were found. A root of another type throws
      // ClassCastException rather than a missing-view error.
      return new NewsfeedNavMenuGroupHeaderBinding((LinearLayout) rootView, arrow, border, image,
          title);
    }
    // getResourceName converts the stored int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
