/*
 * Wraps a LinearLayout row of four articles that all use ArticleNativeHomefeedCompactImageBinding,
 * giving each its own final field. Callers either inflate the row or pass an existing view to
 * bind. bind finds article1 to article4 in order, binds each, and builds the holder only when all
 * four are found; otherwise it throws with the missing view's resource name.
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

public final class ArticleComposite4column4articles4imagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArticleNativeHomefeedCompactImageBinding article1;

  @NonNull
  public final ArticleNativeHomefeedCompactImageBinding article2;

  @NonNull
  public final ArticleNativeHomefeedCompactImageBinding article3;

  @NonNull
  public final ArticleNativeHomefeedCompactImageBinding article4;

  private ArticleComposite4column4articles4imagesBinding(@NonNull LinearLayout rootView,
      @NonNull ArticleNativeHomefeedCompactImageBinding article1,
      @NonNull ArticleNativeHomefeedCompactImageBinding article2,
      @NonNull ArticleNativeHomefeedCompactImageBinding article3,
      @NonNull ArticleNativeHomefeedCompactImageBinding article4) {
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
  public static ArticleComposite4column4articles4imagesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Short form with no parent, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleComposite4column4articles4imagesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root; a given parent serves only for layout
    // params until the manual addView.
    View root = inflater.inflate(R.layout.article_composite_4column_4articles_4images, parent, false);
    if (attachToParent) {
      // Here a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleComposite4column4articles4imagesBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after a break it names the first absent view. With
    // article2 missing, article3 and article4 are never looked up and the message names article2.
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      // The nested bind runs on each child as soon as it is located, before the next ID is
      // searched.
      ArticleNativeHomefeedCompactImageBinding binding_article1 = ArticleNativeHomefeedCompactImageBinding.bind(article1);

      id = R.id.article2;
      View article2 = ViewBindings.findChildViewById(rootView, id);
      if (article2 == null) {
        break missingId;
      }
      ArticleNativeHomefeedCompactImageBinding binding_article2 = ArticleNativeHomefeedCompactImageBinding.bind(article2);

      id = R.id.article3;
      View article3 = ViewBindings.findChildViewById(rootView, id);
      if (article3 == null) {
        break missingId;
      }
      ArticleNativeHomefeedCompactImageBinding binding_article3 = ArticleNativeHomefeedCompactImageBinding.bind(article3);

      id = R.id.article4;
      View article4 = ViewBindings.findChildViewById(rootView, id);
      if (article4 == null) {
        break missingId;
      }
      ArticleNativeHomefeedCompactImageBinding binding_article4 = ArticleNativeHomefeedCompactImageBinding.bind(article4);

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new ArticleComposite4column4articles4imagesBinding((LinearLayout) rootView,
          binding_article1, binding_article2, binding_article3, binding_article4);
    }
    // getResourceName yields the package:id/name form of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
