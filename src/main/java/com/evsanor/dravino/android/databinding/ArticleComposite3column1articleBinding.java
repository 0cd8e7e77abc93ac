/*
 * Binds a layout with a LinearLayout root and a single article slot that uses the huge left-image
 * binding. The inflate overloads inflate the layout and call bind, which requires the article1
 * child and throws if it is absent.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite3column1articleBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ArticleNativeHomefeedFullLeftHugeImageBinding article1;

  /**
   * Inflates with no parent, leaving the root detached.
   */
  public static ArticleComposite3column1articleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ArticleComposite3column1articleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it needs attachToParent true and a
    // non-null parent.
    View root = inflater.inflate(R.layout.article_composite_3column_1article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private ArticleComposite3column1articleBinding(LinearLayout rootView,
      ArticleNativeHomefeedFullLeftHugeImageBinding article1) {
    this.rootView = rootView;
    this.article1 = article1;
  }

  public static ArticleComposite3column1articleBinding bind(View rootView) {
    int id;
    id = R.id.article1;
    View view1 = ViewBindings.findChildViewById(rootView, id);
    // With one slot there is no chain of lookups: a missing article1 fails at once, and its
    // resource name goes into the message.
    if (view1 == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ArticleNativeHomefeedFullLeftHugeImageBinding article1 = ArticleNativeHomefeedFullLeftHugeImageBinding.bind(view1);

    // bind expects a LinearLayout root, and the cast fails for any other view type.
    return new ArticleComposite3column1articleBinding((LinearLayout) rootView, article1);
  }
}
