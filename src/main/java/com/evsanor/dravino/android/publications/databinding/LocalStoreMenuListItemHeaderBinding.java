/*
 * Binds the local_store_menu_list_item_header layout: a LinearLayout root with title and count
 * text, a down-arrow image, top and bottom splitter views, and a RecyclerView list inside a
 * RelativeLayout listParent. inflate builds the tree and passes the root to bind. bind checks the
 * seven children in a fixed order and returns a binding only once every one is found. Callers
 * reach each child through a final public field and the root through getRoot.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LocalStoreMenuListItemHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final View bottomSplitter;

  public final TextView count;

  public final ImageView imageArrowDown;

  public final RecyclerView list;

  public final RelativeLayout listParent;

  public final TextView title;

  public final View topSplitter;

  private LocalStoreMenuListItemHeaderBinding(LinearLayout rootView,
      View bottomSplitter, TextView count, ImageView imageArrowDown,
      RecyclerView list, RelativeLayout listParent, TextView title,
      View topSplitter) {
    this.rootView = rootView;
    this.bottomSplitter = bottomSplitter;
    this.count = count;
    this.imageArrowDown = imageArrowDown;
    this.list = list;
    this.listParent = listParent;
    this.title = title;
    this.topSplitter = topSplitter;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LocalStoreMenuListItemHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LocalStoreMenuListItemHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here, so the layout root comes back for
    // bind; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.local_store_menu_list_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocalStoreMenuListItemHeaderBinding bind(View rootView) {
    int id;
    // Lookups run in field-name order, with bottomSplitter first. The first null result breaks out
    // with id set to that view's id, so a layout lacking both list and title reports list.
    missingId: {
      id = R.id.bottomSplitter;
      View bottomSplitter = ViewBindings.findChildViewById(rootView, id);
      if (bottomSplitter == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.imageArrowDown;
      ImageView imageArrowDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageArrowDown == null) {
        break missingId;
      }

      id = R.id.list;
      // The view with id list must be an androidx RecyclerView; another class fails here with
      // ClassCastException rather than through the missing-view path.
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listParent;
      RelativeLayout listParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (listParent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topSplitter;
      View topSplitter = ViewBindings.findChildViewById(rootView, id);
      if (topSplitter == null) {
        break missingId;
      }

      return new LocalStoreMenuListItemHeaderBinding((LinearLayout) rootView, bottomSplitter, count,
          imageArrowDown, list, listParent, title, topSplitter);
    }
    // The message carries the full resource name of the first child not found, taken from the id
    // set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
