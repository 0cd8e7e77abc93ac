/*
 * Binds search_nothing, whose LinearLayout root is itself the only exposed view. bind makes no id
 * lookups; it checks the root for null, casts it, and stores the same object in both fields.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBinding;

public final class SearchNothingBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Holds the same object that getRoot returns, not a child of it.
   */
  public final LinearLayout searchNocontent;

  public static SearchNothingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchNothingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    View root_ = inflater.inflate(R.layout.search_nothing, root, false);
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  private SearchNothingBinding(LinearLayout rootView, LinearLayout searchNocontent) {
    this.rootView = rootView;
    this.searchNocontent = searchNocontent;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SearchNothingBinding bind(View rootView) {
    // Casting null would succeed and yield a binding with null fields. This check is the only
    // thing that rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    LinearLayout searchNocontent = (LinearLayout) rootView;

    return new SearchNothingBinding((LinearLayout) rootView, searchNocontent);
  }
}
