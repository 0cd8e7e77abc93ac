/*
 * Wraps the fragment_empty layout, which binds no children and exposes only its LinearLayout root.
 * inflate builds the tree detached and adds it to the parent only on request before calling bind.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentEmptyBinding implements ViewBinding {
  private final LinearLayout rootView;

  private FragmentEmptyBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentEmptyBinding bind(View rootView) {
    // The null check is the only validation, since there are no children to look up. A root that
    // is not a LinearLayout fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentEmptyBinding((LinearLayout) rootView);
  }
}
