/*
 * Binds a HomeFlowArticleConstraintLayout root that holds three article views and one Guideline,
 * exposing each through a final field. The first article uses
 * ArticleNativeHomefeedFullLeftBigImageBinding, and the other two share
 * ArticleNativeHomefeedNoImageBinding. Both inflate methods finish in bind. bind looks up the
 * three articles and then the guideline, and throws with the name of the first ID it cannot find.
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

public final class ArticleComposite4column3articlesOneImage2SideBinding implements ViewBinding {
  @NonNull
  private final HomeFlowArticleConstraintLayout rootView;

  @NonNull
  public final ArticleNativeHomefeedFullLeftBigImageBinding article1;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article2;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article3;

  /**
   * Stored as the found Guideline view itself rather than as a nested binding, unlike the article
   * fields.
   */
  @NonNull
  public final Guideline guideline75;

  private ArticleComposite4column3articlesOneImage2SideBinding(
      @NonNull HomeFlowArticleConstraintLayout rootView,
      @NonNull ArticleNativeHomefeedFullLeftBigImageBinding article1,
      @NonNull ArticleNativeHomefeedNoImageBinding article2,
      @NonNull ArticleNativeHomefeedNoImageBinding article3, @NonNull Guideline guideline75) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
    this.guideline75 = guideline75;
  }

  @Override
  @NonNull
  public HomeFlowArticleConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleComposite4column3articlesOneImage2SideBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Creates the root without a parent, so it is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleComposite4column3articlesOneImage2SideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach true, LayoutInflater.inflate would return the parent instead of the new view,
    // which bind could not use. Passing false and adding the view below keeps bind working on the
    // inflated root.
    View root = inflater.inflate(R.layout.article_composite_4column_3articles_one_image_2_side, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if the parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleComposite4column3articlesOneImage2SideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      ArticleNativeHomefeedFullLeftBigImageBinding binding_article1 = ArticleNativeHomefeedFullLeftBigImageBinding.bind(article1);

      id = R.id.article2;
      View article2 = ViewBindings.findChildViewById(rootView, id);
      if (article2 == null) {
        break missingId;
      }
      ArticleNativeHomefeedNoImageBinding binding_article2 = ArticleNativeHomefeedNoImageBinding.bind(article2);

      id = R.id.article3;
      View article3 = ViewBindings.findChildViewById(rootView, id);
      if (article3 == null) {
        break missingId;
      }
      ArticleNativeHomefeedNoImageBinding binding_article3 = ArticleNativeHomefeedNoImageBinding.bind(article3);

      // The guideline is checked last, so when an article is also missing, the error names that
      // article instead.
      id = R.id.guideline75;
      // The cast expects a Guideline at this ID; any other view type there throws
      // ClassCastException.
      Guideline guideline75 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline75 == null) {
        break missingId;
      }

      // A root that is not a HomeFlowArticleConstraintLayout fails this cast.
      return new ArticleComposite4column3articlesOneImage2SideBinding((HomeFlowArticleConstraintLayout) rootView,
          binding_article1, binding_article2, binding_article3, guideline75);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
