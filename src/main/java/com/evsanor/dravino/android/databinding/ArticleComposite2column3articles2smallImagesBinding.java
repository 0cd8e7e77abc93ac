/*
 * Builds and holds the views of the two-column layout with three article slots: a no-image article
 * in article1, compact right-image articles in article2 and article3, and a Guideline. Both
 * inflate overloads create the layout and pass its root to bind. bind finds each slot under that
 * root, wraps it in the slot's own binding and hands the results to the private constructor. If
 * any slot is missing, bind throws instead of returning a partly filled object, so callers can use
 * the public final fields without null checks.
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

public final class ArticleComposite2column3articles2smallImagesBinding implements ViewBinding {
  /**
   * Typed as the custom constraint layout so getRoot needs no cast; bind casts whatever root it
   * receives to this type.
   */
  private final HomeFlowArticleConstraintLayout rootView;

  public final ArticleNativeHomefeedNoImageBinding article1;

  public final ArticleNativeHomefeedCompactRightImageBinding article2;

  public final ArticleNativeHomefeedCompactRightImageBinding article3;

  public final Guideline guideline50;

  public static ArticleComposite2column3articles2smallImagesBinding inflate(
      LayoutInflater inflater) {
    // With a null parent and no attach, the returned root belongs to no view group until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  public static ArticleComposite2column3articles2smallImagesBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout params. The add
    // happens below, and attachToParent true with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.article_composite_2column_3articles_2small_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public HomeFlowArticleConstraintLayout getRoot() {
    return rootView;
  }

  private ArticleComposite2column3articles2smallImagesBinding(
      HomeFlowArticleConstraintLayout rootView,
      ArticleNativeHomefeedNoImageBinding article1,
      ArticleNativeHomefeedCompactRightImageBinding article2,
      ArticleNativeHomefeedCompactRightImageBinding article3,
      Guideline guideline50) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
    this.guideline50 = guideline50;
  }

  public static ArticleComposite2column3articles2smallImagesBinding bind(View rootView) {
    // Looks up each required child in turn; id holds the one that was not found.
    int id = R.id.article1;
    View view1 = ViewBindings.findChildViewById(rootView, id);
    if (view1 != null) {
      // The found child view is handed to the slot's own binding, and that binding object is what
      // the article1 field exposes.
      ArticleNativeHomefeedNoImageBinding t = ArticleNativeHomefeedNoImageBinding.bind(view1);
      id = R.id.article2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 != null) {
        ArticleNativeHomefeedCompactRightImageBinding t2 = ArticleNativeHomefeedCompactRightImageBinding.bind(view2);
        id = R.id.article3;
        View view3 = ViewBindings.findChildViewById(rootView, id);
        if (view3 != null) {
          ArticleNativeHomefeedCompactRightImageBinding t3 = ArticleNativeHomefeedCompactRightImageBinding.bind(view3);
          id = R.id.guideline50;
          // The cast assumes the view with this id is a Guideline.
          Guideline guideline50 = (Guideline) ViewBindings.findChildViewById(rootView, id);
          if (guideline50 != null) {
            return new ArticleComposite2column3articles2smallImagesBinding((HomeFlowArticleConstraintLayout) rootView, t, t2,
                t3, guideline50);
          }
        }
      }
    }
    // Example: if article1 and article2 are found but article3 is not, id still holds
    // R.id.article3, so the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
