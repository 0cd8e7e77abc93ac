/*
 * Binds the article_composite_4column_3articles layout to typed fields under a
 * HomeFlowArticleConstraintLayout root. The fields are one lead article wrapped by
 * ArticleNativeHomefeedFullLeftBigImageBinding, two articles wrapped by the no-image binding, and
 * one guideline. Both inflate variants build the tree and route it through bind. bind resolves the
 * four ids in order and constructs the instance only when every one of them is present.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite4column3articlesBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so a root of any other class fails with ClassCastException.
   */
  @androidx.annotation.NonNull
  private final com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout rootView;

  /**
   * Wraps the view under R.id.article1. It is the only slot whose child binding differs from that
   * of article2 and article3.
   */
  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedFullLeftBigImageBinding article1;

  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedNoImageBinding article2;

  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedNoImageBinding article3;

  /**
   * Found under R.id.guideline75 and kept as the Guideline view itself.
   */
  @androidx.annotation.NonNull
  public final Guideline guideline75;

  @androidx.annotation.NonNull
  public static ArticleComposite4column3articlesBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout params are available.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ArticleComposite4column3articlesBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here. Attaching, if asked for, is the separate addView step below,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.article_composite_4column_3articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding comes after attaching, so a missing view throws after the root was already added to
    // parent.
    return bind(root);
  }

  @androidx.annotation.NonNull
  @Override
  public com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout getRoot(
      ) {
    return rootView;
  }

  /**
   * Only assigns fields. bind has already shown that every argument is non-null.
   */
  private ArticleComposite4column3articlesBinding(
      @androidx.annotation.NonNull com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout rootView,
      @androidx.annotation.NonNull ArticleNativeHomefeedFullLeftBigImageBinding article1,
      @androidx.annotation.NonNull ArticleNativeHomefeedNoImageBinding article2,
      @androidx.annotation.NonNull ArticleNativeHomefeedNoImageBinding article3,
      @androidx.annotation.NonNull Guideline guideline75) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
    this.guideline75 = guideline75;
  }

  /**
   * Lookups run in the order article1, article2, article3, guideline75. Each sits inside the
   * previous success, so the first null ends the chain with id naming that view.
   */
  @androidx.annotation.NonNull
  public static ArticleComposite4column3articlesBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 != null) {
        // Any exception from the child binding propagates here, before the remaining ids are
        // checked.
        ArticleNativeHomefeedFullLeftBigImageBinding binding_article1 = ArticleNativeHomefeedFullLeftBigImageBinding.bind(article1);
        id = R.id.article2;
        View article2 = ViewBindings.findChildViewById(rootView, id);
        if (article2 != null) {
          ArticleNativeHomefeedNoImageBinding binding_article2 = ArticleNativeHomefeedNoImageBinding.bind(article2);
          id = R.id.article3;
          View article3 = ViewBindings.findChildViewById(rootView, id);
          if (article3 != null) {
            ArticleNativeHomefeedNoImageBinding binding_article3 = ArticleNativeHomefeedNoImageBinding.bind(article3);
            id = R.id.guideline75;
            // The cast assumes a Guideline under this id. A view of another class throws
            // ClassCastException, not the missing-view error.
            Guideline guideline75 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline75 != null) {
              return new ArticleComposite4column3articlesBinding((com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout) rootView, binding_article1, binding_article2, binding_article3, guideline75);
            }
          }
        }
      }
      // Only reached after a null lookup. For example, with article3 absent, id is R.id.article3
      // and the message below names that resource.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
