/*
 * Wraps the fragment_collection layout, which binds no children. inflate creates the tree detached
 * and adds it to the parent only when attachToParent is true. bind checks for null and then casts
 * the root to LinearLayout.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentCollectionBinding implements ViewBinding {
  private final LinearLayout rootView;

  private FragmentCollectionBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentCollectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws from parent.addView, because the inflater
   * never attaches the root itself here.
   */
  public static FragmentCollectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCollectionBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentCollectionBinding((LinearLayout) rootView);
  }
}
