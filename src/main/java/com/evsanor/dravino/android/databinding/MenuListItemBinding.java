/*
 * Binds menu_list_item, a RelativeLayout root with a count text, an image, imageRight, the
 * imageRightParent FrameLayout and a title text. inflate builds the tree and calls bind, which
 * finds the five children in a fixed order and calls the private constructor only when all are
 * present. A missing child ends binding with a NullPointerException naming the first one not
 * found, so every public field of an instance refers to a view that was found.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class MenuListItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView count;

  public final ImageView image;

  public final ImageView imageRight;

  public final FrameLayout imageRightParent;

  public final TextView title;

  private MenuListItemBinding(RelativeLayout rootView, TextView count, ImageView image,
      ImageView imageRight, FrameLayout imageRightParent, TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.image = image;
    this.imageRight = imageRight;
    this.imageRightParent = imageRightParent;
    this.title = title;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MenuListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MenuListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done with addView so the root is what gets bound. parent still supplies layout
    // params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.menu_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MenuListItemBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Each null lookup breaks past the return with id holding the failing ID. If both imageRight
    // and imageRightParent are absent, only imageRight is reported, because it is checked first.
    missingId: {
      id = com.evsanor.dravino.android.R.id.count;
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.imageRight;
      ImageView imageRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.imageRightParent;
      FrameLayout imageRightParent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageRightParent == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the layout's root is of another type.
      return new MenuListItemBinding((RelativeLayout) rootView, count, image, imageRight,
          imageRightParent, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
