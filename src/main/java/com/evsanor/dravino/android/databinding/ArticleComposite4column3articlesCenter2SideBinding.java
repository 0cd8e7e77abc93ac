/*
 * Binds the article_composite_4column_3articles_center_2_side layout to typed fields under a
 * HomeFlowArticleConstraintLayout root. The fields are article1 wrapped by
 * ArticleNativeHomefeedFullRightBigImageBinding, two articles wrapped by the no-image binding, and
 * guideline75. inflate produces the tree and passes it to bind. bind checks the four ids in
 * sequence and calls the private constructor only when every one is found, otherwise it throws
 * naming the first absent id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite4column3articlesCenter2SideBinding implements ViewBinding {
  /**
   * bind casts the incoming view to this class, so a root of a different type throws
   * ClassCastException before any field is set.
   */
  @androidx.annotation.NonNull
  private final com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout rootView;

  /**
   * Child binding over the view under R.id.article1. It uses the right big-image binding, while
   * article2 and article3 share the no-image one.
   */
  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedFullRightBigImageBinding article1;

  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedNoImageBinding article2;

  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedNoImageBinding article3;

  /**
   * The raw Guideline found under R.id.guideline75, exposed without a wrapper.
   */
  @androidx.annotation.NonNull
  public final Guideline guideline75;

  @androidx.annotation.NonNull
  public static ArticleComposite4column3articlesCenter2SideBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ArticleComposite4column3articlesCenter2SideBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root even when attaching is
    // requested. parent is passed only so its layout params can be used.
    View root = inflater.inflate(R.layout.article_composite_4column_3articles_center_2_side, parent, false);
    // A true attachToParent with a null parent fails here, because addView is called without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so a binding failure leaves the root already inside parent.
    return bind(root);
  }

  @androidx.annotation.NonNull
  @Override
  public com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout getRoot(
      ) {
    return rootView;
  }

  /**
   * No validation here. Callers outside this class cannot reach it and must go through bind.
   */
  private ArticleComposite4column3articlesCenter2SideBinding(
      @androidx.annotation.NonNull com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout rootView,
      @androidx.annotation.NonNull ArticleNativeHomefeedFullRightBigImageBinding article1,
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
   * Resolves article1, article2, article3 and guideline75 in that order, each only if the previous
   * lookup succeeded, so id always names the most recent lookup.
   */
  @androidx.annotation.NonNull
  public static ArticleComposite4column3articlesCenter2SideBinding bind(
      @androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 != null) {
        // The child bind is called immediately, so an exception from it propagates before article2
        // is looked up.
        ArticleNativeHomefeedFullRightBigImageBinding binding_article1 = ArticleNativeHomefeedFullRightBigImageBinding.bind(article1);
        id = R.id.article2;
        View article2 = ViewBindings.findChildViewById(rootView, id);
        if (article2 != null) {
          ArticleNativeHomefeedNoImageBinding binding_article2 = ArticleNativeHomefeedNoImageBinding.bind(article2);
          id = R.id.article3;
          View article3 = ViewBindings.findChildViewById(rootView, id);
          if (article3 != null) {
            ArticleNativeHomefeedNoImageBinding binding_article3 = ArticleNativeHomefeedNoImageBinding.bind(article3);
            id = R.id.guideline75;
            // Expects a Guideline here. Any other view class under this id throws
            // ClassCastException rather than the missing-view error.
            Guideline guideline75 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline75 != null) {
              return new ArticleComposite4column3articlesCenter2SideBinding((com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout) rootView, binding_article1, binding_article2, binding_article3, guideline75);
            }
          }
        }
      }
      // Only a failed lookup gets here. For example, if guideline75 is the first missing view, id
      // equals R.id.guideline75.
      break missingId;
    }
    // Converts id to its resource name so the message identifies which view was missing. Only the
    // first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
