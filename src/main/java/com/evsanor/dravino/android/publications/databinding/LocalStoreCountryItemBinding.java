/*
 * Binds the local_store_country_item layout: a LinearLayout row with count and title TextViews and
 * a flag ImageView. inflate builds the row, optionally attaches it, and passes it to bind. bind
 * requires all three children and returns a binding whose fields are set once and never change.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LocalStoreCountryItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView count;

  public final ImageView flag;

  public final TextView title;

  public static LocalStoreCountryItemBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated row gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static LocalStoreCountryItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_store_country_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LocalStoreCountryItemBinding.bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private LocalStoreCountryItemBinding(LinearLayout rootView, TextView count, ImageView flag,
      TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.flag = flag;
    this.title = title;
  }

  public static LocalStoreCountryItemBinding bind(View rootView) {
    int id;
    // Lookups run in the order count, flag, title, and a break carries out the ID just checked.
    // For example, a row lacking only flag reports flag and never looks up title.
    missingId: {
      id = R.id.count;
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.flag;
      // Unchecked cast: a view with ID flag that is not an ImageView throws ClassCastException
      // here.
      ImageView flag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LocalStoreCountryItemBinding((LinearLayout) rootView, count, flag, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
