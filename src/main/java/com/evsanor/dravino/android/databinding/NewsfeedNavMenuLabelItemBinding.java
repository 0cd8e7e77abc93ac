/*
 * Wraps R.layout.newsfeed_nav_menu_label_item, a LinearLayout root with a single text child.
 * inflate creates the views and hands the root to bind, which looks up title and either returns
 * the binding or throws an exception naming the missing id.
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

import androidx.viewbinding.ViewBindings;

public final class NewsfeedNavMenuLabelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private NewsfeedNavMenuLabelItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedNavMenuLabelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so no parent layout params are
    // generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedNavMenuLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_nav_menu_label_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedNavMenuLabelItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to LinearLayout requires bind's argument to be the root of this layout type; any
      // other root class throws ClassCastException here.
      return new NewsfeedNavMenuLabelItemBinding((LinearLayout) rootView, title);
    }
    // Reached only when the lookup broke out of the block. getResourceName turns the numeric id
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
