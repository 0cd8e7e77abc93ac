/*
 * Wraps the local_store_menu_highlights_panel layout. inflate builds the view tree and passes its
 * root to bind, which finds the title TextView and stores it with the LinearLayout root, so
 * callers read both without further lookups.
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

public final class LocalStoreMenuHighlightsPanelBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView title;

  private LocalStoreMenuHighlightsPanelBinding(LinearLayout rootView, TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LocalStoreMenuHighlightsPanelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LocalStoreMenuHighlightsPanelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take layout params from parent
    // but still return the layout's own root, which bind needs; when attaching is requested,
    // parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.local_store_menu_highlights_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocalStoreMenuHighlightsPanelBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LocalStoreMenuHighlightsPanelBinding((LinearLayout) rootView, title);
    }
    // id still holds the id of the lookup that returned null, so the message names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
