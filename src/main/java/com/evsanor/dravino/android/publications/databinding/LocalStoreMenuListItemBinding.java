/*
 * Binds the local_store_menu_list_item layout: a RelativeLayout root holding count and title text,
 * an image, a data LinearLayout and a top separator view. inflate builds the tree and passes its
 * root to bind, which looks up the five children by id in turn and builds the binding only when
 * all are found. If one is absent, bind throws with that view's resource name. Callers then use
 * the final public fields directly.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LocalStoreMenuListItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView count;

  public final LinearLayout dataLayout;

  public final ImageView image;

  public final TextView title;

  public final View topSeparator;

  private LocalStoreMenuListItemBinding(RelativeLayout rootView, TextView count,
      LinearLayout dataLayout, ImageView image, TextView title,
      View topSeparator) {
    this.rootView = rootView;
    this.count = count;
    this.dataLayout = dataLayout;
    this.image = image;
    this.title = title;
    this.topSeparator = topSeparator;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LocalStoreMenuListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LocalStoreMenuListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater takes layout params from parent without attaching, so the returned view is the
    // layout root that bind expects; addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.local_store_menu_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocalStoreMenuListItemBinding bind(View rootView) {
    int id;
    // Each step stores its id before searching, so a null result breaks out of the labeled block
    // with id naming the first absent view; views after it are never searched. For example, if
    // dataLayout is absent, image, title and topSeparator are skipped.
    missingId: {
      id = R.id.count;
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.dataLayout;
      LinearLayout dataLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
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
      // Kept as a plain View with no cast, so any view class with this id is accepted.
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new LocalStoreMenuListItemBinding((RelativeLayout) rootView, count, dataLayout, image,
          title, topSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
