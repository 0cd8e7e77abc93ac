/*
 * Binds a two-article composite whose LinearLayout root holds article1 and article2, both wrapped
 * in ArticleNativeHomefeedNoImageBinding. bind finds and binds article1 before it looks up
 * article2. The first id that finds no view ends bind with a NullPointerException naming that id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite2column2articlesNoImagesBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ArticleNativeHomefeedNoImageBinding article1;

  /**
   * A second, independent instance of the same binding type, tied to the article2 subtree.
   */
  public final ArticleNativeHomefeedNoImageBinding article2;

  private ArticleComposite2column2articlesNoImagesBinding(LinearLayout rootView,
      ArticleNativeHomefeedNoImageBinding article1,
      ArticleNativeHomefeedNoImageBinding article2) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ArticleComposite2column2articlesNoImagesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ArticleComposite2column2articlesNoImagesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.article_composite_2column_2articles_no_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ArticleComposite2column2articlesNoImagesBinding bind(View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      // Errors from this nested bind propagate uncaught and happen before article2 is looked up.
      ArticleNativeHomefeedNoImageBinding binding_article1 = ArticleNativeHomefeedNoImageBinding.bind(article1);

      // id is reassigned before the second lookup so that the message names article2 if that view
      // is missing.
      id = R.id.article2;
      View article2 = ViewBindings.findChildViewById(rootView, id);
      if (article2 == null) {
        break missingId;
      }
      ArticleNativeHomefeedNoImageBinding binding_article2 = ArticleNativeHomefeedNoImageBinding.bind(article2);

      // Built only after both nested bindings succeed; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ArticleComposite2column2articlesNoImagesBinding((LinearLayout) rootView,
          binding_article1, binding_article2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
