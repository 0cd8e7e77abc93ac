/*
 * Binds the two-column layout with four article slots: a big top-image article in article1,
 * compact right-image articles in article2 and article4, a no-image article in article3, and a
 * Guideline. The inflate overloads inflate the layout and delegate to bind. bind checks five ids
 * in order and wraps each article view in the binding for its slot type. It returns a complete
 * object only when all five views are found, and throws naming the first missing id otherwise.
 * Callers reach the slots through the public final fields.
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

public final class ArticleComposite2column4articles1large2smallImagesBinding implements ViewBinding {
  /**
   * The root given to bind, cast to the custom constraint layout type.
   */
  private final HomeFlowArticleConstraintLayout rootView;

  public final ArticleNativeHomefeedFullTopImageBigBinding article1;

  public final ArticleNativeHomefeedCompactRightImageBinding article2;

  public final ArticleNativeHomefeedNoImageBinding article3;

  /**
   * Same binding type as article2 but bound from its own id, so the two refer to different views.
   */
  public final ArticleNativeHomefeedCompactRightImageBinding article4;

  public final Guideline guideline50;

  public static ArticleComposite2column4articles1large2smallImagesBinding inflate(
      LayoutInflater inflater) {
    // Inflates with no parent; the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  public static ArticleComposite2column4articles1large2smallImagesBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lends layout params only; attaching is done separately below so that
    // bind receives the inflated root.
    View root = inflater.inflate(R.layout.article_composite_2column_4articles_1large_2small_images, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public HomeFlowArticleConstraintLayout getRoot() {
    return rootView;
  }

  private ArticleComposite2column4articles1large2smallImagesBinding(
      HomeFlowArticleConstraintLayout rootView,
      ArticleNativeHomefeedFullTopImageBigBinding article1,
      ArticleNativeHomefeedCompactRightImageBinding article2,
      ArticleNativeHomefeedNoImageBinding article3,
      ArticleNativeHomefeedCompactRightImageBinding article4,
      Guideline guideline50) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
    this.article4 = article4;
    this.guideline50 = guideline50;
  }

  public static ArticleComposite2column4articles1large2smallImagesBinding bind(
      View rootView) {
    // Looks up each required child in turn; id holds the one that was not found.
    int id = R.id.article1;
    View view1 = ViewBindings.findChildViewById(rootView, id);
    if (view1 != null) {
      ArticleNativeHomefeedFullTopImageBigBinding t = ArticleNativeHomefeedFullTopImageBigBinding.bind(view1);
      id = R.id.article2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 != null) {
        ArticleNativeHomefeedCompactRightImageBinding t2 = ArticleNativeHomefeedCompactRightImageBinding.bind(view2);
        id = R.id.article3;
        View view3 = ViewBindings.findChildViewById(rootView, id);
        if (view3 != null) {
          // article3 is the one slot here bound with the no-image type; swapping its type would
          // change what the article3 field exposes.
          ArticleNativeHomefeedNoImageBinding t3 = ArticleNativeHomefeedNoImageBinding.bind(view3);
          id = R.id.article4;
          View view4 = ViewBindings.findChildViewById(rootView, id);
          if (view4 != null) {
            ArticleNativeHomefeedCompactRightImageBinding t4 = ArticleNativeHomefeedCompactRightImageBinding.bind(view4);
            id = R.id.guideline50;
            // The view under this id is cast to Guideline, so it must be that type.
            Guideline guideline50 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline50 != null) {
              // Only reached once all five lookups succeed, so none of the fields is null.
              return new ArticleComposite2column4articles1large2smallImagesBinding(
                  (HomeFlowArticleConstraintLayout) rootView, t, t2, t3, t4, guideline50);
            }
          }
        }
      }
    }
    // Example: with article1 through article3 present and article4 absent, the fourth lookup
    // fails, id stays R.id.article4, and the message names it even if guideline50 is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
