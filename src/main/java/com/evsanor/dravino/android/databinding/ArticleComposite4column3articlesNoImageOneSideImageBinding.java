/*
 * Gives typed access to a LinearLayout row of three articles, each slot bound with its own nested
 * binding type: ArticleNativeHomefeedFullBigBinding, ArticleNativeHomefeedNoImageBinding and
 * ArticleNativeHomefeedFullTopImageBinding. inflate creates the row and hands it to bind. bind
 * checks article1, article2 and article3 in that order, binds each as it is found, and constructs
 * the holder only after all three succeed.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite4column3articlesNoImageOneSideImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArticleNativeHomefeedFullBigBinding article1;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article2;

  @NonNull
  public final ArticleNativeHomefeedFullTopImageBinding article3;

  private ArticleComposite4column3articlesNoImageOneSideImageBinding(
      @NonNull LinearLayout rootView, @NonNull ArticleNativeHomefeedFullBigBinding article1,
      @NonNull ArticleNativeHomefeedNoImageBinding article2,
      @NonNull ArticleNativeHomefeedFullTopImageBinding article3) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleComposite4column3articlesNoImageOneSideImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach, so the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleComposite4column3articlesNoImageOneSideImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the false argument keeps inflation from
    // attaching the new view.
    View root = inflater.inflate(R.layout.article_composite_4column_3articles_no_image_one_side_image, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleComposite4column3articlesNoImageOneSideImageBinding bind(
      @NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the shared error path with id still naming
    // that view, since id is assigned just before each search.
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      // Each nested bind call runs before the next lookup, so any exception it throws surfaces
      // before later children are checked.
      ArticleNativeHomefeedFullBigBinding binding_article1 = ArticleNativeHomefeedFullBigBinding.bind(article1);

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
      ArticleNativeHomefeedFullTopImageBinding binding_article3 = ArticleNativeHomefeedFullTopImageBinding.bind(article3);

      // This cast requires the layout root to be a LinearLayout.
      return new ArticleComposite4column3articlesNoImageOneSideImageBinding((LinearLayout) rootView,
          binding_article1, binding_article2, binding_article3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
