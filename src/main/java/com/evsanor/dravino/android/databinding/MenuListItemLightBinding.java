/*
 * Gives typed access to the four required children of the menu_list_item_light layout, under a
 * RelativeLayout root: count and title TextViews, a divider view and an ImageView. Every path goes
 * through bind, which looks the children up in the order count, divider, image, title and builds
 * the binding only when all four exist. The constructor is private and is called only from bind.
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
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("NullableProblems")
public final class MenuListItemLightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public static MenuListItemLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuListItemLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_list_item_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received, so this is the view to add to a parent
    // or display.
    return rootView;
  }

  private MenuListItemLightBinding(@NonNull RelativeLayout rootView, @NonNull TextView count,
      @NonNull View divider, @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.divider = divider;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static MenuListItemLightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.count;
      // The cast assumes the view with this id is a TextView; any other type throws
      // ClassCastException here instead of taking the missing-view path.
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      // The root cast likewise requires the outermost view to be a RelativeLayout, which matches
      // the type getRoot returns.
      return new MenuListItemLightBinding((RelativeLayout) rootView, count, divider, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
