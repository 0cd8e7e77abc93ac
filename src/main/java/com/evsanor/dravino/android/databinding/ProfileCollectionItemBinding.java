/*
 * Wraps an inflated profile_collection_item layout, a LinearLayout root holding two images and two
 * text views, and exposes each child as a final field. Both inflate overloads end in bind, and
 * callers can also pass an already inflated view to bind directly. bind looks up every child once
 * and throws if any is absent. The constructor is private and only bind calls it, so an instance
 * never holds a null view.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ProfileCollectionItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView image;

  public final ImageView publicIcon;

  public final TextView status;

  public final TextView title;

  public static ProfileCollectionItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProfileCollectionItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply layout params while still returning the new root
    // rather than parent, which bind needs as its search root. The root is attached by hand
    // afterwards, and when attachToParent is true parent must be non-null.
    View root = inflater.inflate(R.layout.profile_collection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private ProfileCollectionItemBinding(LinearLayout rootView, ImageView image,
      ImageView publicIcon, TextView status, TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.publicIcon = publicIcon;
    this.status = status;
    this.title = title;
  }

  public static ProfileCollectionItemBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID just tried, so
    // the exception names the first missing view in lookup order.
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.public_icon;
      ImageView publicIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (publicIcon == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ProfileCollectionItemBinding((LinearLayout) rootView, image, publicIcon, status,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
