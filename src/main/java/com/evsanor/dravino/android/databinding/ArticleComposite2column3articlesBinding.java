/*
 * Binds the two-column layout whose three slots are a big top-image article in article1, no-image
 * articles in article2 and article3, and a Guideline. The inflate overloads create the layout and
 * delegate to bind. bind looks the slots up one at a time, wraps each in its own binding and
 * constructs the object only when all four are present. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite2column3articlesBinding implements ViewBinding {
  /**
   * Holds the root passed to bind, cast to the custom constraint layout type.
   */
  private final HomeFlowArticleConstraintLayout rootView;

  public final ArticleNativeHomefeedFullTopImageBigBinding article1;

  public final ArticleNativeHomefeedNoImageBinding article2;

  public final ArticleNativeHomefeedNoImageBinding article3;

  public final Guideline guideline50;

  public static ArticleComposite2column3articlesBinding inflate(
      LayoutInflater inflater) {
    // Shortcut for inflating with no parent; the result is left detached.
    return inflate(inflater, null, false);
  }

  public static ArticleComposite2column3articlesBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent's layout params apply without
    // attaching yet. Attaching is a separate step so that bind always receives the inflated root
    // itself.
    View root = inflater.inflate(R.layout.article_composite_2column_3articles, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public HomeFlowArticleConstraintLayout getRoot() {
    return rootView;
  }

  private ArticleComposite2column3articlesBinding(HomeFlowArticleConstraintLayout rootView,
      ArticleNativeHomefeedFullTopImageBigBinding article1,
      ArticleNativeHomefeedNoImageBinding article2,
      ArticleNativeHomefeedNoImageBinding article3, Guideline guideline50) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
    this.guideline50 = guideline50;
  }

  public static ArticleComposite2column3articlesBinding bind(View rootView) {
    // Looks up each required child in turn; id holds the one that was not found.
    int id = R.id.article1;
    View view1 = ViewBindings.findChildViewById(rootView, id);
    if (view1 != null) {
      ArticleNativeHomefeedFullTopImageBigBinding t = ArticleNativeHomefeedFullTopImageBigBinding.bind(view1);
      id = R.id.article2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 != null) {
        ArticleNativeHomefeedNoImageBinding t2 = ArticleNativeHomefeedNoImageBinding.bind(view2);
        id = R.id.article3;
        View view3 = ViewBindings.findChildViewById(rootView, id);
        if (view3 != null) {
          // article2 and article3 share the no-image binding type but come from different ids, so
          // each gets its own instance.
          ArticleNativeHomefeedNoImageBinding t3 = ArticleNativeHomefeedNoImageBinding.bind(view3);
          id = R.id.guideline50;
          Guideline guideline50 = (Guideline) ViewBindings.findChildViewById(rootView, id);
          if (guideline50 != null) {
            // This cast fails if bind is given a root of another view type, even when every child
            // id is present.
            return new ArticleComposite2column3articlesBinding((HomeFlowArticleConstraintLayout) rootView, t, t2,
                t3, guideline50);
          }
        }
      }
    }
    // The slots are checked in order article1, article2, article3, guideline50. If both article2
    // and guideline50 are missing, only article2 is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
