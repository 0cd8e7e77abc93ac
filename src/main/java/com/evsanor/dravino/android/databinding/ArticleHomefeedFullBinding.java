/*
 * Wraps the article_homefeed_full layout, whose root LinearLayout is the only view it exposes. No
 * child is looked up, so bind cannot fail for a missing id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBinding;

public final class ArticleHomefeedFullBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ArticleHomefeedFullBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ArticleHomefeedFullBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ArticleHomefeedFullBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_homefeed_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ArticleHomefeedFullBinding bind(View rootView) {
    // The explicit check is needed because nothing else touches rootView before the cast, and
    // casting null would succeed silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ArticleHomefeedFullBinding((LinearLayout) rootView);
  }
}
