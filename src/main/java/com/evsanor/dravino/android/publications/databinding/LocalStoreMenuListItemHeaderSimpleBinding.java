/*
 * Binds the local_store_menu_list_item_header_simple layout, a FrameLayout root with a single
 * title TextView. inflate creates the tree and hands the root to bind, which finds title or throws
 * with its resource name.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LocalStoreMenuListItemHeaderSimpleBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView title;

  private LocalStoreMenuListItemHeaderSimpleBinding(FrameLayout rootView,
      TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LocalStoreMenuListItemHeaderSimpleBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LocalStoreMenuListItemHeaderSimpleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets it supply layout params while the inflater returns the
    // layout root that bind needs; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.local_store_menu_list_item_header_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocalStoreMenuListItemHeaderSimpleBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      // A null result jumps past the constructor to the exception, with id still set to the title
      // id.
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so this binding only fits a layout whose top element is a
      // FrameLayout; any other root throws ClassCastException.
      return new LocalStoreMenuListItemHeaderSimpleBinding((FrameLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
