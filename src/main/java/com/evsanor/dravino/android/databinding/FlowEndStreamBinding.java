/*
 * Wraps the flow_end_stream layout, whose only bound view is its LinearLayout root. inflate builds
 * the tree detached, adds it to the parent only when asked, and bind wraps the result.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBinding;

public final class FlowEndStreamBinding implements ViewBinding {
  private final LinearLayout rootView;

  private FlowEndStreamBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FlowEndStreamBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FlowEndStreamBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.flow_end_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FlowEndStreamBinding bind(View rootView) {
    // Nothing is looked up by id, so this null check is the only validation; a root of another
    // type fails at the LinearLayout cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FlowEndStreamBinding((LinearLayout) rootView);
  }
}
