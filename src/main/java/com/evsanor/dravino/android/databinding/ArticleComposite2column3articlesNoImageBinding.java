/*
 * Binds the two-column layout whose three article slots all use the no-image binding, plus a
 * Guideline. The inflate overloads inflate the layout and pass its root to bind. bind finds each
 * slot by id under the root in a fixed order and wraps it in a no-image binding. It builds the
 * object only when all slots and the guideline are found; otherwise it throws with the name of the
 * first id it could not find.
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

public final class ArticleComposite2column3articlesNoImageBinding implements ViewBinding {
  /**
   * The inflated root, kept as the custom constraint layout type that getRoot returns.
   */
  private final HomeFlowArticleConstraintLayout rootView;

  public final ArticleNativeHomefeedNoImageBinding article1;

  public final ArticleNativeHomefeedNoImageBinding article2;

  public final ArticleNativeHomefeedNoImageBinding article3;

  public final Guideline guideline50;

  public static ArticleComposite2column3articlesNoImageBinding inflate(
      LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static ArticleComposite2column3articlesNoImageBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent; the parent is used only for layout params, and
    // adding to it is left to the optional step below.
    View root = inflater.inflate(R.layout.article_composite_2column_3articles_no_image, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public HomeFlowArticleConstraintLayout getRoot() {
    return rootView;
  }

  private ArticleComposite2column3articlesNoImageBinding(
      HomeFlowArticleConstraintLayout rootView,
      ArticleNativeHomefeedNoImageBinding article1,
      ArticleNativeHomefeedNoImageBinding article2,
      ArticleNativeHomefeedNoImageBinding article3, Guideline guideline50) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
    this.guideline50 = guideline50;
  }

  public static ArticleComposite2column3articlesNoImageBinding bind(View rootView) {
    // Looks up each required child in turn; id holds the one that was not found.
    int id = R.id.article1;
    View view1 = ViewBindings.findChildViewById(rootView, id);
    if (view1 != null) {
      // Each slot gets a separate binding instance even though all three share one type.
      ArticleNativeHomefeedNoImageBinding t = ArticleNativeHomefeedNoImageBinding.bind(view1);
      id = R.id.article2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 != null) {
        ArticleNativeHomefeedNoImageBinding t2 = ArticleNativeHomefeedNoImageBinding.bind(view2);
        id = R.id.article3;
        View view3 = ViewBindings.findChildViewById(rootView, id);
        if (view3 != null) {
          ArticleNativeHomefeedNoImageBinding t3 = ArticleNativeHomefeedNoImageBinding.bind(view3);
          id = R.id.guideline50;
          // Cast to Guideline; the view under this id must be of that type.
          Guideline guideline50 = (Guideline) ViewBindings.findChildViewById(rootView, id);
          if (guideline50 != null) {
            // Reached only after all four lookups succeed, so no field of the result is null.
            return new ArticleComposite2column3articlesNoImageBinding(
                (HomeFlowArticleConstraintLayout) rootView, t, t2, t3, guideline50);
          }
        }
      }
    }
    // Example: a root lacking only guideline50 passes the three article checks and fails here with
    // id equal to R.id.guideline50.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
