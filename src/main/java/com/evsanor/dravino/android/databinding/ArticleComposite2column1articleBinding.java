/*
 * Binds a one-article composite, a LinearLayout root holding one included article view under the
 * article1 id. bind finds that child and throws a NullPointerException naming article1 if it is
 * absent. Otherwise it wraps the child in its own ArticleNativeHomefeedFullLeftImageBinding, which
 * this binding stores.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite2column1articleBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view; reach the article's views through its fields and its top view
   * through article1.getRoot().
   */
  public final ArticleNativeHomefeedFullLeftImageBinding article1;

  private ArticleComposite2column1articleBinding(LinearLayout rootView,
      ArticleNativeHomefeedFullLeftImageBinding article1) {
    this.rootView = rootView;
    this.article1 = article1;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ArticleComposite2column1articleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ArticleComposite2column1articleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.article_composite_2column_1article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ArticleComposite2column1articleBinding bind(View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      // The nested bind works on the article1 subtree only. Nothing here catches what it throws,
      // so its errors pass out of this bind unchanged.
      ArticleNativeHomefeedFullLeftImageBinding binding_article1 = ArticleNativeHomefeedFullLeftImageBinding.bind(article1);

      // The root cast throws ClassCastException unless the view passed in is a LinearLayout.
      return new ArticleComposite2column1articleBinding((LinearLayout) rootView, binding_article1);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
