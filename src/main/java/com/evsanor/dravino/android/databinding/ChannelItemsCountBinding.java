/*
 * Binds the channel_items_count layout: its LinearLayout root plus the count and title text views,
 * found by id. The inflate methods create the layout and pass it to bind, which fails with a
 * NullPointerException naming the first id it cannot find.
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

public final class ChannelItemsCountBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView count;

  public final TextView title;

  private ChannelItemsCountBinding(LinearLayout rootView, TextView count,
      TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChannelItemsCountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, since the root is added with
   * parent.addView after inflation.
   */
  public static ChannelItemsCountBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value as the new layout root; with true, the inflater
    // would return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.channel_items_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChannelItemsCountBinding bind(View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // If count is missing, the block is left at once, so title is never checked and the message
    // names count.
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

      // A root that is not a LinearLayout fails with a ClassCastException here, after both views
      // were found.
      return new ChannelItemsCountBinding((LinearLayout) rootView, count, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
