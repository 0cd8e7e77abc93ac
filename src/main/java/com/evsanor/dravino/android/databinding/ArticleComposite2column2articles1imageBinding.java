/*
 * Binds a two-article composite whose LinearLayout root holds two included article views, article1
 * and article2, each wrapped in a different nested binding type. bind resolves and binds article1
 * fully before it looks up article2. Either id that finds no view ends bind with a
 * NullPointerException naming it.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite2column2articles1imageBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Bound as a no-image article, while article2 uses the compact right-image binding; the two
   * fields are not interchangeable.
   */
  public final ArticleNativeHomefeedNoImageBinding article1;

  public final ArticleNativeHomefeedCompactRightImageBinding article2;

  private ArticleComposite2column2articles1imageBinding(LinearLayout rootView,
      ArticleNativeHomefeedNoImageBinding article1,
      ArticleNativeHomefeedCompactRightImageBinding article2) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ArticleComposite2column2articles1imageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ArticleComposite2column2articles1imageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.article_composite_2column_2articles_1image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ArticleComposite2column2articles1imageBinding bind(View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      // This nested bind runs before article2 is looked up, so an error inside article1 surfaces
      // first, even when article2 is also missing.
      ArticleNativeHomefeedNoImageBinding binding_article1 = ArticleNativeHomefeedNoImageBinding.bind(article1);

      // id is reassigned here so that a missing article2 is reported by its own name and not as
      // article1.
      id = R.id.article2;
      View article2 = ViewBindings.findChildViewById(rootView, id);
      if (article2 == null) {
        break missingId;
      }
      ArticleNativeHomefeedCompactRightImageBinding binding_article2 = ArticleNativeHomefeedCompactRightImageBinding.bind(article2);

      // Built only when both nested bindings exist; the root cast throws ClassCastException for a
      // non-LinearLayout root.
      return new ArticleComposite2column2articles1imageBinding((LinearLayout) rootView,
          binding_article1, binding_article2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
