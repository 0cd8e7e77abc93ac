/*
 * Holds the count and title TextViews of the local_store_book_category_item layout, whose root is
 * a LinearLayout. inflate inflates the row, and bind resolves both children, throwing if either is
 * absent, so the public fields are never null.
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

public final class LocalStoreBookCategoryItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView count;

  public final TextView title;

  public static LocalStoreBookCategoryItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LocalStoreBookCategoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only provides layout params here; the row is added to it below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.local_store_book_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LocalStoreBookCategoryItemBinding.bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private LocalStoreBookCategoryItemBinding(LinearLayout rootView, TextView count, TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.title = title;
  }

  public static LocalStoreBookCategoryItemBinding bind(View rootView) {
    int id;
    // count is looked up before title, so if both are missing the exception names count.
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

      // The cast assumes the row's root is a LinearLayout and throws ClassCastException otherwise.
      return new LocalStoreBookCategoryItemBinding((LinearLayout) rootView, count, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
