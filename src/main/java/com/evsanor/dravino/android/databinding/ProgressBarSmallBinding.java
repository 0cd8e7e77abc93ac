/*
 * Binds the progress_bar_small layout, whose root is itself the ProgressBar. No child lookups are
 * needed, and the binding holds only that root.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBinding;

public final class ProgressBarSmallBinding implements ViewBinding {
  private final ProgressBar rootView;

  public static ProgressBarSmallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProgressBarSmallBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_bar_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ProgressBar getRoot() {
    return rootView;
  }

  private ProgressBarSmallBinding(ProgressBar rootView) {
    this.rootView = rootView;
  }

  public static ProgressBarSmallBinding bind(View rootView) {
    // This explicit check is the only failure path, since there are no children to verify. A
    // non-null root that is not a ProgressBar fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ProgressBarSmallBinding((ProgressBar) rootView);
  }
}
