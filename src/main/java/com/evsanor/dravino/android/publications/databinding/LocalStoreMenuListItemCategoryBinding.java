/*
 * Binds the local_store_menu_list_item_category layout, whose RelativeLayout root is also exposed
 * as categoryFrame. inflate creates the tree and passes the root to bind, which looks up count,
 * image, title and topSeparator by id and builds the binding only if each is found. Otherwise bind
 * throws with the resource name of the first child not found.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LocalStoreMenuListItemCategoryBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout categoryFrame;

  public final TextView count;

  public final ImageView image;

  public final TextView title;

  public final View topSeparator;

  private LocalStoreMenuListItemCategoryBinding(RelativeLayout rootView,
      RelativeLayout categoryFrame, TextView count, ImageView image,
      TextView title, View topSeparator) {
    this.rootView = rootView;
    this.categoryFrame = categoryFrame;
    this.count = count;
    this.image = image;
    this.title = title;
    this.topSeparator = topSeparator;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LocalStoreMenuListItemCategoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LocalStoreMenuListItemCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root proper layout params and returns
    // the layout root itself for bind; addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.local_store_menu_list_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocalStoreMenuListItemCategoryBinding bind(View rootView) {
    int id;
    missingId: {
      // categoryFrame is the root view itself rather than a looked-up child, so it has no null
      // check, and categoryFrame and getRoot return the same object. A root that is not a
      // RelativeLayout throws ClassCastException here, before any lookup.
      RelativeLayout categoryFrame = (RelativeLayout) rootView;

      id = R.id.count;
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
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

      id = R.id.topSeparator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      return new LocalStoreMenuListItemCategoryBinding((RelativeLayout) rootView, categoryFrame,
          count, image, title, topSeparator);
    }
    // getResourceName turns the id left by the failed step into its full resource name. For
    // example, if image is absent, the message names the image id, and title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
