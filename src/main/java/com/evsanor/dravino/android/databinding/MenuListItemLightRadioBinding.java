/*
 * Holds the views of the menu_list_item_light_radio layout: a RelativeLayout root with a divider,
 * an ImageView and a title that is a CheckedTextView. Because of that type, the title's checked
 * state can be read and set through the title field. The inflate overloads create the tree and
 * defer to bind, which resolves divider, image and title in that order and throws on the first one
 * that is absent.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("NullableProblems")
public final class MenuListItemLightRadioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CheckedTextView title;

  @NonNull
  public static MenuListItemLightRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuListItemLightRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_list_item_light_radio, parent, false);
    // Attaching after inflation keeps the returned root as the layout's own view; when
    // attachToParent is false, the caller has to add getRoot() to a container itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private MenuListItemLightRadioBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ImageView image, @NonNull CheckedTextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static MenuListItemLightRadioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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
      // If the view with id title is a plain TextView rather than a CheckedTextView, this cast
      // throws ClassCastException.
      CheckedTextView title =
          (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MenuListItemLightRadioBinding((RelativeLayout) rootView, divider, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
