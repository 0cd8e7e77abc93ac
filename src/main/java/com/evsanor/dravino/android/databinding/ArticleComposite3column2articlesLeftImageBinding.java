/*
 * Binds the layout with a LinearLayout root and two article slots: a big left-image article in
 * article1 and a no-image article in article2. The inflate overloads inflate the layout and call
 * bind. bind finds each slot in order and wraps it in its own binding. It builds the object only
 * when both slots exist, and otherwise throws naming the missing id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite3column2articlesLeftImageBinding implements ViewBinding {
  /**
   * Root view of the layout, as passed to bind and cast to LinearLayout.
   */
  private final LinearLayout rootView;

  public final ArticleNativeHomefeedFullLeftBigImageBinding article1;

  public final ArticleNativeHomefeedNoImageBinding article2;

  public static ArticleComposite3column2articlesLeftImageBinding inflate(
      LayoutInflater inflater) {
    // Shortcut with no parent and no attach.
    return inflate(inflater, null, false);
  }

  public static ArticleComposite3column2articlesLeftImageBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // A given parent only lends layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.article_composite_3column_2articles_left_image, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private ArticleComposite3column2articlesLeftImageBinding(LinearLayout rootView,
      ArticleNativeHomefeedFullLeftBigImageBinding article1,
      ArticleNativeHomefeedNoImageBinding article2) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
  }

  public static ArticleComposite3column2articlesLeftImageBinding bind(View rootView) {
    // Looks up each required child in turn; id holds the one that was not found.
    int id = R.id.article1;
    View view1 = ViewBindings.findChildViewById(rootView, id);
    if (view1 != null) {
      ArticleNativeHomefeedFullLeftBigImageBinding t = ArticleNativeHomefeedFullLeftBigImageBinding.bind(view1);
      id = R.id.article2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 != null) {
        ArticleNativeHomefeedNoImageBinding t2 = ArticleNativeHomefeedNoImageBinding.bind(view2);
        // Reached only after both lookups succeed, so neither article field is null.
        return new ArticleComposite3column2articlesLeftImageBinding((LinearLayout) rootView, t, t2);
      }
    }
    // Example: if article1 is found but article2 is not, id holds R.id.article2 and that name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
