/*
 * Gives typed access to the count and title TextViews of the local_store_custom_category_item
 * layout, a LinearLayout row. inflate hands the new row to bind, which throws if either child is
 * missing, so both fields are non-null on any instance.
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

public final class LocalStoreCustomCategoryItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView count;

  public final TextView title;

  public static LocalStoreCustomCategoryItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LocalStoreCustomCategoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row rather than parent, which is the view bind
    // expects. addView then attaches it when requested.
    View root = inflater.inflate(R.layout.local_store_custom_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LocalStoreCustomCategoryItemBinding.bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private LocalStoreCustomCategoryItemBinding(LinearLayout rootView, TextView count, TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.title = title;
  }

  /**
   * The NullPointerException thrown below is unchecked, so callers get no compile-time prompt to
   * handle a missing view.
   */
  public static LocalStoreCustomCategoryItemBinding bind(View rootView) {
    int id;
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

      // Reached only when count and title were both found.
      return new LocalStoreCustomCategoryItemBinding((LinearLayout) rootView, count, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
