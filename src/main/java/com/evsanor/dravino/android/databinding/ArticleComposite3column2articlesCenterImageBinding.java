/*
 * Binds the layout with a LinearLayout root and two article slots: a big right-image article in
 * article1 and a no-image article in article2. The inflate overloads inflate the layout and
 * delegate to bind. bind finds both slots by id, wraps each in its own binding and returns a
 * binding only when both are present. Otherwise it throws, naming the first missing id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite3column2articlesCenterImageBinding implements ViewBinding {
  /**
   * The root from bind, cast to LinearLayout.
   */
  private final LinearLayout rootView;

  public final ArticleNativeHomefeedFullRightBigImageBinding article1;

  public final ArticleNativeHomefeedNoImageBinding article2;

  public static ArticleComposite3column2articlesCenterImageBinding inflate(
      LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches the root.
    return inflate(inflater, null, false);
  }

  public static ArticleComposite3column2articlesCenterImageBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, the view that bind expects.
    View root = inflater.inflate(R.layout.article_composite_3column_2articles_center_image, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private ArticleComposite3column2articlesCenterImageBinding(LinearLayout rootView,
      ArticleNativeHomefeedFullRightBigImageBinding article1,
      ArticleNativeHomefeedNoImageBinding article2) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
  }

  public static ArticleComposite3column2articlesCenterImageBinding bind(View rootView) {
    // Looks up each required child in turn; id holds the one that was not found.
    int id = R.id.article1;
    View view1 = ViewBindings.findChildViewById(rootView, id);
    if (view1 != null) {
      ArticleNativeHomefeedFullRightBigImageBinding t = ArticleNativeHomefeedFullRightBigImageBinding.bind(view1);
      id = R.id.article2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 != null) {
        ArticleNativeHomefeedNoImageBinding t2 = ArticleNativeHomefeedNoImageBinding.bind(view2);
        // Fails with a cast error if the root is not a LinearLayout, even when both slots exist.
        return new ArticleComposite3column2articlesCenterImageBinding((LinearLayout) rootView, t,
            t2);
      }
    }
    // Example: if article1 is missing, id is still R.id.article1 and article2 is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
