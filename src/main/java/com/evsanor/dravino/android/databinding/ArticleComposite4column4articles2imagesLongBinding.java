/*
 * Binds a HomeFlowArticleConstraintLayout that holds four article views and two Guidelines. The
 * first two articles use ArticleNativeHomefeedFullTopImageBinding, the last two use
 * ArticleNativeHomefeedNoImageBinding, and the guidelines are kept as plain views. Each inflate
 * path ends in bind. bind checks the four articles and then guideline33 and guideline66 in that
 * order, and constructs the holder only once all six are found.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite4column4articles2imagesLongBinding implements ViewBinding {
  @NonNull
  private final HomeFlowArticleConstraintLayout rootView;

  @NonNull
  public final ArticleNativeHomefeedFullTopImageBinding article1;

  @NonNull
  public final ArticleNativeHomefeedFullTopImageBinding article2;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article3;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article4;

  /**
   * Unlike the article fields, the two guideline fields hold the found views themselves, with no
   * nested binding.
   */
  @NonNull
  public final Guideline guideline33;

  @NonNull
  public final Guideline guideline66;

  private ArticleComposite4column4articles2imagesLongBinding(
      @NonNull HomeFlowArticleConstraintLayout rootView,
      @NonNull ArticleNativeHomefeedFullTopImageBinding article1,
      @NonNull ArticleNativeHomefeedFullTopImageBinding article2,
      @NonNull ArticleNativeHomefeedNoImageBinding article3,
      @NonNull ArticleNativeHomefeedNoImageBinding article4, @NonNull Guideline guideline33,
      @NonNull Guideline guideline66) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
    this.article4 = article4;
    this.guideline33 = guideline33;
    this.guideline66 = guideline66;
  }

  @Override
  @NonNull
  public HomeFlowArticleConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleComposite4column4articles2imagesLongBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root is detached and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleComposite4column4articles2imagesLongBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach true, LayoutInflater.inflate would hand back the parent. Passing false returns
    // the new root, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.article_composite_4column_4articles_2images_long, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleComposite4column4articles2imagesLongBinding bind(@NonNull View rootView) {
    int id;
    // Every break out of this block leads to the throw below, with id left on the view that
    // failed; the only normal exit is the return.
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      ArticleNativeHomefeedFullTopImageBinding binding_article1 = ArticleNativeHomefeedFullTopImageBinding.bind(article1);

      id = R.id.article2;
      View article2 = ViewBindings.findChildViewById(rootView, id);
      if (article2 == null) {
        break missingId;
      }
      ArticleNativeHomefeedFullTopImageBinding binding_article2 = ArticleNativeHomefeedFullTopImageBinding.bind(article2);

      id = R.id.article3;
      View article3 = ViewBindings.findChildViewById(rootView, id);
      if (article3 == null) {
        break missingId;
      }
      ArticleNativeHomefeedNoImageBinding binding_article3 = ArticleNativeHomefeedNoImageBinding.bind(article3);

      id = R.id.article4;
      View article4 = ViewBindings.findChildViewById(rootView, id);
      if (article4 == null) {
        break missingId;
      }
      // All four articles are bound before the guidelines are looked up, so a missing guideline is
      // reported only when every article exists.
      ArticleNativeHomefeedNoImageBinding binding_article4 = ArticleNativeHomefeedNoImageBinding.bind(article4);

      id = R.id.guideline33;
      // The cast assumes a Guideline at this ID; another view type there throws
      // ClassCastException.
      Guideline guideline33 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline33 == null) {
        break missingId;
      }

      id = R.id.guideline66;
      // Checked last: if both guidelines are missing, the message names guideline33, not this one.
      Guideline guideline66 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline66 == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the layout root is a
      // HomeFlowArticleConstraintLayout.
      return new ArticleComposite4column4articles2imagesLongBinding((HomeFlowArticleConstraintLayout) rootView,
          binding_article1, binding_article2, binding_article3, binding_article4, guideline33,
          guideline66);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
