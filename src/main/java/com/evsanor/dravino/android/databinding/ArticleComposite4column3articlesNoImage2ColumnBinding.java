/*
 * Binds the article_composite_4column_3articles_no_image_2_column layout to typed fields under a
 * HomeFlowArticleConstraintLayout root. The fields are article1 wrapped by
 * ArticleNativeHomefeedFullBigBinding, article2 and article3 wrapped by the no-image binding, and
 * guideline75. The inflate overloads create the tree and pass it to bind. bind checks the four ids
 * one after another and constructs the instance only when every lookup succeeds, otherwise it
 * throws naming the first missing id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite4column3articlesNoImage2ColumnBinding implements ViewBinding {
  /**
   * Obtained by casting bind's argument, so a root of another class throws ClassCastException.
   */
  @androidx.annotation.NonNull
  private final com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout rootView;

  /**
   * Wraps the view under R.id.article1 with the full-big binding. It is the only slot not using
   * ArticleNativeHomefeedNoImageBinding.
   */
  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedFullBigBinding article1;

  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedNoImageBinding article2;

  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedNoImageBinding article3;

  /**
   * The Guideline under R.id.guideline75, kept as is.
   */
  @androidx.annotation.NonNull
  public final Guideline guideline75;

  @androidx.annotation.NonNull
  public static ArticleComposite4column3articlesNoImage2ColumnBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToParent false, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ArticleComposite4column3articlesNoImage2ColumnBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is fixed at false, so the result is always the layout root and attaching is
    // left to the addView below.
    View root = inflater.inflate(R.layout.article_composite_4column_3articles_no_image_2_column, parent, false);
    // parent must be non-null when attachToParent is true, or addView dereferences null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Executes after addView, so a missing view throws with the root already in parent.
    return bind(root);
  }

  @androidx.annotation.NonNull
  @Override
  public com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout getRoot(
      ) {
    return rootView;
  }

  /**
   * Plain assignment with no checks. bind has already resolved every argument.
   */
  private ArticleComposite4column3articlesNoImage2ColumnBinding(
      @androidx.annotation.NonNull com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout rootView,
      @androidx.annotation.NonNull ArticleNativeHomefeedFullBigBinding article1,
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
   * Searches article1, article2, article3 and guideline75 in order. Each lookup only happens after
   * the previous one succeeded.
   */
  @androidx.annotation.NonNull
  public static ArticleComposite4column3articlesNoImage2ColumnBinding bind(
      @androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 != null) {
        // An exception thrown by the child binding escapes here, before article2 is looked up.
        ArticleNativeHomefeedFullBigBinding binding_article1 = ArticleNativeHomefeedFullBigBinding.bind(article1);
        id = R.id.article2;
        View article2 = ViewBindings.findChildViewById(rootView, id);
        if (article2 != null) {
          ArticleNativeHomefeedNoImageBinding binding_article2 = ArticleNativeHomefeedNoImageBinding.bind(article2);
          id = R.id.article3;
          View article3 = ViewBindings.findChildViewById(rootView, id);
          if (article3 != null) {
            ArticleNativeHomefeedNoImageBinding binding_article3 = ArticleNativeHomefeedNoImageBinding.bind(article3);
            id = R.id.guideline75;
            // A view of another class under this id throws ClassCastException here instead of the
            // missing-view error.
            Guideline guideline75 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline75 != null) {
              return new ArticleComposite4column3articlesNoImage2ColumnBinding((com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout) rootView, binding_article1, binding_article2, binding_article3, guideline75);
            }
          }
        }
      }
      // Only reachable after a null lookup. For example, with article1 absent, id still equals
      // R.id.article1.
      break missingId;
    }
    // Looks up the resource name of id for the message. Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
