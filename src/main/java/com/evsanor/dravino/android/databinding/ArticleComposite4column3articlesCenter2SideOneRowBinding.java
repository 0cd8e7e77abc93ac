/*
 * Binds the article_composite_4column_3articles_center_2_side_one_row layout, whose root is a
 * LinearLayout, to three article slots. The first slot is wrapped by
 * ArticleNativeHomefeedFullRightBigImageBinding and the other two by the no-image binding. inflate
 * builds the tree and hands it to bind. bind finds the three ids in order and builds the instance
 * only if all are present, otherwise it throws naming the first absent id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite4column3articlesCenter2SideOneRowBinding implements ViewBinding {
  /**
   * Set from bind's argument through a cast to LinearLayout, so a root of another class throws
   * ClassCastException.
   */
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  /**
   * Built on the view under R.id.article1. The other two slots use
   * ArticleNativeHomefeedNoImageBinding.
   */
  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedFullRightBigImageBinding article1;

  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedNoImageBinding article2;

  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedNoImageBinding article3;

  @androidx.annotation.NonNull
  public static ArticleComposite4column3articlesCenter2SideOneRowBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ArticleComposite4column3articlesCenter2SideOneRowBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates unattached, so the result is the layout root. parent is used only for layout
    // params here, and for addView below when asked.
    View root = inflater.inflate(R.layout.article_composite_4column_3articles_center_2_side_one_row, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because this runs after addView, a missing id throws with the root already attached to
    // parent.
    return bind(root);
  }

  @androidx.annotation.NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Stores the arguments as given. bind is the only caller and has already checked them.
   */
  private ArticleComposite4column3articlesCenter2SideOneRowBinding(
      @androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ArticleNativeHomefeedFullRightBigImageBinding article1,
      @androidx.annotation.NonNull ArticleNativeHomefeedNoImageBinding article2,
      @androidx.annotation.NonNull ArticleNativeHomefeedNoImageBinding article3) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
  }

  /**
   * Looks up article1, article2 and article3 in order. The first null stops the chain, with id
   * holding that view's id.
   */
  @androidx.annotation.NonNull
  public static ArticleComposite4column3articlesCenter2SideOneRowBinding bind(
      @androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 != null) {
        // Any exception from the child binding propagates from this call, so later ids are not
        // checked.
        ArticleNativeHomefeedFullRightBigImageBinding binding_article1 = ArticleNativeHomefeedFullRightBigImageBinding.bind(article1);
        id = R.id.article2;
        View article2 = ViewBindings.findChildViewById(rootView, id);
        if (article2 != null) {
          ArticleNativeHomefeedNoImageBinding binding_article2 = ArticleNativeHomefeedNoImageBinding.bind(article2);
          id = R.id.article3;
          View article3 = ViewBindings.findChildViewById(rootView, id);
          if (article3 != null) {
            ArticleNativeHomefeedNoImageBinding binding_article3 = ArticleNativeHomefeedNoImageBinding.bind(article3);
            // Reached only when all three views were found.
            return new ArticleComposite4column3articlesCenter2SideOneRowBinding((LinearLayout) rootView, binding_article1, binding_article2, binding_article3);
          }
        }
      }
      // Only a failed lookup reaches this break. For example, with article2 missing, id is
      // R.id.article2 here.
      break missingId;
    }
    // Gives the failing id's resource name to the exception message. Only that one name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
