/*
 * Binds the debug_string_block layout, whose root is itself the only exposed view, a TextView.
 * bind does no id lookups and passes that root in twice.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBinding;

public final class DebugStringBlockBinding implements ViewBinding {
  private final TextView rootView;

  /**
   * Same object as rootView, since bind passes the root for both, so text and getRoot always refer
   * to one TextView.
   */
  public final TextView text;

  private DebugStringBlockBinding(TextView rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static DebugStringBlockBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DebugStringBlockBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning this TextView rather than parent.
    View root = inflater.inflate(R.layout.debug_string_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DebugStringBlockBinding bind(View rootView) {
    // With no lookups, a null root is the only case caught before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws a ClassCastException here.
    TextView text = (TextView) rootView;

    return new DebugStringBlockBinding((TextView) rootView, text);
  }
}
