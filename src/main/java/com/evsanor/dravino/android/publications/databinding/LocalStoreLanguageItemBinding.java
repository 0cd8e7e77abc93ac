/*
 * Exposes the count and title TextViews of the local_store_language_item layout, whose root is a
 * LinearLayout. inflate hands the freshly inflated row to bind, which resolves both views and
 * throws if either ID is absent.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LocalStoreLanguageItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView count;

  public final TextView title;

  public static LocalStoreLanguageItemBinding inflate(LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent, so no layout params come
    // from a container and the row is not attached.
    return inflate(inflater, null, false);
  }

  public static LocalStoreLanguageItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_store_language_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LocalStoreLanguageItemBinding.bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private LocalStoreLanguageItemBinding(LinearLayout rootView, TextView count, TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.title = title;
  }

  public static LocalStoreLanguageItemBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so the exception after the block reports the ID that
    // was not found, with count checked before title.
    missingId: {
      id = R.id.count;
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the layout's root is another type.
      return new LocalStoreLanguageItemBinding((LinearLayout) rootView, count, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
