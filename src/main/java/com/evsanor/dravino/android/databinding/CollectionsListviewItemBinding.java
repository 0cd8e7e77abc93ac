/*
 * Binds the collections_listview_item layout, a LinearLayout root with a count and a title text
 * view; its shape matches ChannelItemsCountBinding, but it is tied to its own layout resource.
 * Callers inflate the layout or bind an existing view, and bind returns a binding only if both
 * text views are present; otherwise it throws a NullPointerException naming the first one missing.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class CollectionsListviewItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView count;

  public final TextView title;

  private CollectionsListviewItemBinding(LinearLayout rootView, TextView count,
      TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached root with no layout params taken from a container.
   */
  public static CollectionsListviewItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent for the addView call below.
   */
  public static CollectionsListviewItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root, which bind needs; with true, it would return
    // parent.
    View root = inflater.inflate(R.layout.collections_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollectionsListviewItemBinding bind(View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // count is checked first, so when both views are missing, only count is named.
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

      // Casting a root that is not a LinearLayout throws a ClassCastException.
      return new CollectionsListviewItemBinding((LinearLayout) rootView, count, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
