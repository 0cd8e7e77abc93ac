/*
 * Gives typed access to a LinearLayout row of four articles, each bound with
 * ArticleNativeHomefeedNoImageBinding. Both inflate overloads end in bind. bind locates article1
 * through article4 in that order, binds each nested view, and returns the holder. The first ID not
 * found stops the search and is reported in a NullPointerException.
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

public final class ArticleComposite4column4articlesNoimagesBinding implements ViewBinding {
  /**
   * Kept private; getRoot is the only way to reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article1;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article2;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article3;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article4;

  private ArticleComposite4column4articlesNoimagesBinding(@NonNull LinearLayout rootView,
      @NonNull ArticleNativeHomefeedNoImageBinding article1,
      @NonNull ArticleNativeHomefeedNoImageBinding article2,
      @NonNull ArticleNativeHomefeedNoImageBinding article3,
      @NonNull ArticleNativeHomefeedNoImageBinding article4) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
    this.article4 = article4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleComposite4column4articlesNoimagesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, inflate cannot build layout params from the root's own layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleComposite4column4articlesNoimagesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; false keeps the return value the new root rather
    // than the parent.
    View root = inflater.inflate(R.layout.article_composite_4column_4articles_noimages, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleComposite4column4articlesNoimagesBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so the error path knows which view was absent. If none of
    // the four exists, only article1 is named.
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      ArticleNativeHomefeedNoImageBinding binding_article1 = ArticleNativeHomefeedNoImageBinding.bind(article1);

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

      id = R.id.article4;
      View article4 = ViewBindings.findChildViewById(rootView, id);
      if (article4 == null) {
        break missingId;
      }
      ArticleNativeHomefeedNoImageBinding binding_article4 = ArticleNativeHomefeedNoImageBinding.bind(article4);

      // This cast requires the layout root to be a LinearLayout.
      return new ArticleComposite4column4articlesNoimagesBinding((LinearLayout) rootView,
          binding_article1, binding_article2, binding_article3, binding_article4);
    }
    // The message carries the ID's full resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
