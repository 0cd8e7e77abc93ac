/*
 * Binds the article_composite_4column_3articles_no_image_2_side_image layout, whose root is a
 * LinearLayout, to three article slots. article1 is wrapped by
 * ArticleNativeHomefeedFullBigBinding, and article2 and article3 by
 * ArticleNativeHomefeedFullTopImageBinding. inflate creates the tree and calls bind. bind finds
 * the ids in order and builds the instance only if all three exist, otherwise it throws naming the
 * first missing id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite4column3articlesNoImage2SideImageBinding implements ViewBinding {
  /**
   * Comes from casting bind's argument to LinearLayout, so a root of another class throws
   * ClassCastException.
   */
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedFullBigBinding article1;

  /**
   * article2 and article3 both use the top-image binding, unlike article1.
   */
  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedFullTopImageBinding article2;

  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedFullTopImageBinding article3;

  @androidx.annotation.NonNull
  public static ArticleComposite4column3articlesNoImage2SideImageBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ArticleComposite4column3articlesNoImage2SideImageBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root. parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.article_composite_4column_3articles_no_image_2_side_image, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after addView, so a missing view throws once the root is already attached.
    return bind(root);
  }

  @androidx.annotation.NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Reached only through bind, which has already found every view. The constructor does no checks
   * of its own.
   */
  private ArticleComposite4column3articlesNoImage2SideImageBinding(
      @androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ArticleNativeHomefeedFullBigBinding article1,
      @androidx.annotation.NonNull ArticleNativeHomefeedFullTopImageBinding article2,
      @androidx.annotation.NonNull ArticleNativeHomefeedFullTopImageBinding article3) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
  }

  /**
   * Finds article1, article2 and article3 in sequence, stopping at the first null with id set to
   * that view's id.
   */
  @androidx.annotation.NonNull
  public static ArticleComposite4column3articlesNoImage2SideImageBinding bind(
      @androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 != null) {
        // Any exception from the child binding surfaces here, and the remaining ids go unchecked.
        ArticleNativeHomefeedFullBigBinding binding_article1 = ArticleNativeHomefeedFullBigBinding.bind(article1);
        id = R.id.article2;
        View article2 = ViewBindings.findChildViewById(rootView, id);
        if (article2 != null) {
          ArticleNativeHomefeedFullTopImageBinding binding_article2 = ArticleNativeHomefeedFullTopImageBinding.bind(article2);
          id = R.id.article3;
          View article3 = ViewBindings.findChildViewById(rootView, id);
          if (article3 != null) {
            ArticleNativeHomefeedFullTopImageBinding binding_article3 = ArticleNativeHomefeedFullTopImageBinding.bind(article3);
            return new ArticleComposite4column3articlesNoImage2SideImageBinding((LinearLayout) rootView, binding_article1, binding_article2, binding_article3);
          }
        }
      }
      // Only reached on a failed lookup. For example, if article3 alone is missing, id holds
      // R.id.article3.
      break missingId;
    }
    // Names the failing id's resource in the message. Only one name is reported, even when several
    // views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
