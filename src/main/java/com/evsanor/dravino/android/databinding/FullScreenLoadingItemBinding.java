/*
 * Wraps the RelativeLayout inflated from full_screen_loading_item and binds none of its children,
 * so it only keeps and returns that root. inflate builds the tree and passes it to bind, which
 * rejects null and casts the root.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBinding;

public final class FullScreenLoadingItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  private FullScreenLoadingItemBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FullScreenLoadingItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FullScreenLoadingItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaches with addView rather than through the inflater, so bind receives the inflated root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.full_screen_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FullScreenLoadingItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FullScreenLoadingItemBinding((RelativeLayout) rootView);
  }
}
