/*
 * Binds the article_composite_3column_6articles layout, whose root is a LinearLayout, to six typed
 * article slots that all use the same compact right-image child binding. inflate builds the tree
 * and delegates to bind. bind alone resolves the six ids in order, wraps each found view and
 * passes the results to the private constructor. Each slot is final, so one instance belongs to
 * one view tree for its whole life.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite3column6articlesBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so handing it a root of another class throws
   * ClassCastException.
   */
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  /**
   * Built by ArticleNativeHomefeedCompactRightImageBinding.bind on the view under R.id.article1.
   * Slots article2 through article6 follow the same pattern with their own ids and the same
   * binding class.
   */
  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article1;

  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article2;

  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article3;

  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article4;

  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article5;

  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article6;

  /**
   * Same as the three-argument inflate with a null parent and attachToParent false.
   */
  @androidx.annotation.NonNull
  public static ArticleComposite3column6articlesBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ArticleComposite3column6articlesBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here regardless of attachToParent, so the returned view is the
    // layout's root and not parent. Passing parent still lets its layout params be used.
    View root = inflater.inflate(R.layout.article_composite_3column_6articles, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so if an id is missing the exception is thrown while the root stays
    // attached to parent.
    return bind(root);
  }

  @androidx.annotation.NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only bind calls this, and only after all six lookups have succeeded. No null checks happen
   * here.
   */
  private ArticleComposite3column6articlesBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ArticleNativeHomefeedCompactRightImageBinding article1,
      @androidx.annotation.NonNull ArticleNativeHomefeedCompactRightImageBinding article2,
      @androidx.annotation.NonNull ArticleNativeHomefeedCompactRightImageBinding article3,
      @androidx.annotation.NonNull ArticleNativeHomefeedCompactRightImageBinding article4,
      @androidx.annotation.NonNull ArticleNativeHomefeedCompactRightImageBinding article5,
      @androidx.annotation.NonNull ArticleNativeHomefeedCompactRightImageBinding article6) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
    this.article4 = article4;
    this.article5 = article5;
    this.article6 = article6;
  }

  /**
   * Checks article1 through article6 in that order. Each lookup sits inside the previous success,
   * so the chain stops at the first null.
   */
  @androidx.annotation.NonNull
  public static ArticleComposite3column6articlesBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Every failing branch falls out of this block to the shared error path, with id left at the
    // lookup that failed.
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 != null) {
        // Wrapping happens right after each find, so an exception from a child binding leaves the
        // later ids unchecked.
        ArticleNativeHomefeedCompactRightImageBinding binding_article1 = ArticleNativeHomefeedCompactRightImageBinding.bind(article1);
        id = R.id.article2;
        View article2 = ViewBindings.findChildViewById(rootView, id);
        if (article2 != null) {
          ArticleNativeHomefeedCompactRightImageBinding binding_article2 = ArticleNativeHomefeedCompactRightImageBinding.bind(article2);
          id = R.id.article3;
          View article3 = ViewBindings.findChildViewById(rootView, id);
          if (article3 != null) {
            ArticleNativeHomefeedCompactRightImageBinding binding_article3 = ArticleNativeHomefeedCompactRightImageBinding.bind(article3);
            id = R.id.article4;
            View article4 = ViewBindings.findChildViewById(rootView, id);
            if (article4 != null) {
              ArticleNativeHomefeedCompactRightImageBinding binding_article4 = ArticleNativeHomefeedCompactRightImageBinding.bind(article4);
              id = R.id.article5;
              View article5 = ViewBindings.findChildViewById(rootView, id);
              if (article5 != null) {
                ArticleNativeHomefeedCompactRightImageBinding binding_article5 = ArticleNativeHomefeedCompactRightImageBinding.bind(article5);
                id = R.id.article6;
                View article6 = ViewBindings.findChildViewById(rootView, id);
                if (article6 != null) {
                  ArticleNativeHomefeedCompactRightImageBinding binding_article6 = ArticleNativeHomefeedCompactRightImageBinding.bind(article6);
                  // Returns only when all six ids were found.
                  return new ArticleComposite3column6articlesBinding((LinearLayout) rootView, binding_article1, binding_article2, binding_article3, binding_article4, binding_article5, binding_article6);
                }
              }
            }
          }
        }
      }
      // Only reachable after a failed lookup. For example, if article6 is the first missing view,
      // id is R.id.article6 when this runs.
      break missingId;
    }
    // Resolves the numeric id to its resource name for the message. Only one name is given, that
    // of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
