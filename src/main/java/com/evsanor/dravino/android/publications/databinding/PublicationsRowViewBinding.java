/*
 * Inflates publications_row_view and wraps its root LinearLayout, reached either through inflate
 * or directly through bind with an already inflated view.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBinding;

public final class PublicationsRowViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Same LinearLayout as rootView, because bind uses the root for both constructor arguments.
   */
  public final LinearLayout list;

  public static PublicationsRowViewBinding inflate(LayoutInflater
      inflater) {
    return inflate(inflater, null, false);
  }

  public static PublicationsRowViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.publications_row_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private PublicationsRowViewBinding(LinearLayout rootView,
      LinearLayout list) {
    this.rootView = rootView;
    this.list = list;
  }

  public static PublicationsRowViewBinding bind(View rootView) {
    // Explicit check, because casting null succeeds and would otherwise yield a binding that holds
    // only nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout list = (LinearLayout) rootView;

    return new PublicationsRowViewBinding((LinearLayout) rootView, list);
  }
}
