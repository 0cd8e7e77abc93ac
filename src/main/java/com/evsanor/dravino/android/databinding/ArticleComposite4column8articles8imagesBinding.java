/*
 * Wraps the views of the article_composite_4column_8articles_8images layout: eight article slots
 * under a LinearLayout root, each bound with the compact-right-image article binding, and no other
 * child views are held. The inflate methods inflate that layout and pass the root to bind, and
 * bind also works on a root inflated elsewhere. bind resolves article1 to article8 by id in that
 * order and builds a nested binding for each found view before moving on, so the binding is
 * returned only when all eight are present. Any absent slot ends the lookup with a
 * NullPointerException naming its id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

public final class ArticleComposite4column8articles8imagesBinding implements ViewBinding {
  /**
   * Returned as-is by getRoot; bind casts the given view to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every slot uses the same nested binding type, so the slots differ only in which id their
   * sub-tree sits under.
   */
  @NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article1;

  @NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article2;

  @NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article3;

  @NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article4;

  @NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article5;

  @NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article6;

  @NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article7;

  @NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article8;

  /**
   * Private: bind is the only way to build an instance, and it passes non-null arguments after its
   * checks.
   */
  private ArticleComposite4column8articles8imagesBinding(@NonNull LinearLayout rootView,
      @NonNull ArticleNativeHomefeedCompactRightImageBinding article1,
      @NonNull ArticleNativeHomefeedCompactRightImageBinding article2,
      @NonNull ArticleNativeHomefeedCompactRightImageBinding article3,
      @NonNull ArticleNativeHomefeedCompactRightImageBinding article4,
      @NonNull ArticleNativeHomefeedCompactRightImageBinding article5,
      @NonNull ArticleNativeHomefeedCompactRightImageBinding article6,
      @NonNull ArticleNativeHomefeedCompactRightImageBinding article7,
      @NonNull ArticleNativeHomefeedCompactRightImageBinding article8) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
    this.article4 = article4;
    this.article5 = article5;
    this.article6 = article6;
    this.article7 = article7;
    this.article8 = article8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation: the root comes back with no parent, and the inflater has no container to
   * make layout parameters for it.
   */
  @NonNull
  public static ArticleComposite4column8articles8imagesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleComposite4column8articles8imagesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing false lets the inflater build layout parameters for that
    // container without adding the root; a true attachToParent then needs parent to be non-null
    // for addView.
    View root = inflater.inflate(R.layout.article_composite_4column_8articles_8images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a child is missing the root is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ArticleComposite4column8articles8imagesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Success returns from inside the block; any null check that fails breaks out and lands on the
    // throw with id still set.
    missingId: {
      View article1;
      id = R.id.article1;
      article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      // Bound straight away, before article2 is searched, so nested binds run for early slots even
      // when a later slot turns out to be missing.
      ArticleNativeHomefeedCompactRightImageBinding binding_article1 = ArticleNativeHomefeedCompactRightImageBinding.bind(article1);

      View article2;
      id = R.id.article2;
      article2 = ViewBindings.findChildViewById(rootView, id);
      if (article2 == null) {
        break missingId;
      }
      ArticleNativeHomefeedCompactRightImageBinding binding_article2 = ArticleNativeHomefeedCompactRightImageBinding.bind(article2);

      View article3;
      id = R.id.article3;
      article3 = ViewBindings.findChildViewById(rootView, id);
      if (article3 == null) {
        break missingId;
      }
      ArticleNativeHomefeedCompactRightImageBinding binding_article3 = ArticleNativeHomefeedCompactRightImageBinding.bind(article3);

      View article4;
      id = R.id.article4;
      article4 = ViewBindings.findChildViewById(rootView, id);
      if (article4 == null) {
        break missingId;
      }
      ArticleNativeHomefeedCompactRightImageBinding binding_article4 = ArticleNativeHomefeedCompactRightImageBinding.bind(article4);

      View article5;
      id = R.id.article5;
      article5 = ViewBindings.findChildViewById(rootView, id);
      if (article5 == null) {
        break missingId;
      }
      ArticleNativeHomefeedCompactRightImageBinding binding_article5 = ArticleNativeHomefeedCompactRightImageBinding.bind(article5);

      View article6;
      id = R.id.article6;
      article6 = ViewBindings.findChildViewById(rootView, id);
      if (article6 == null) {
        break missingId;
      }
      ArticleNativeHomefeedCompactRightImageBinding binding_article6 = ArticleNativeHomefeedCompactRightImageBinding.bind(article6);

      View article7;
      id = R.id.article7;
      article7 = ViewBindings.findChildViewById(rootView, id);
      if (article7 == null) {
        break missingId;
      }
      ArticleNativeHomefeedCompactRightImageBinding binding_article7 = ArticleNativeHomefeedCompactRightImageBinding.bind(article7);

      View article8;
      id = R.id.article8;
      article8 = ViewBindings.findChildViewById(rootView, id);
      if (article8 == null) {
        break missingId;
      }
      // Reaching here means all eight slots were found and bound.
      ArticleNativeHomefeedCompactRightImageBinding binding_article8 = ArticleNativeHomefeedCompactRightImageBinding.bind(article8);

      // The root is cast only at this point, so a root that is not a LinearLayout throws
      // ClassCastException after all slots were already bound.
      return new ArticleComposite4column8articles8imagesBinding((LinearLayout) rootView,
          binding_article1, binding_article2, binding_article3, binding_article4, binding_article5,
          binding_article6, binding_article7, binding_article8);
    }
    // Example: with article1 to article6 present and article7 absent, six nested bindings are
    // built, then id holds R.id.article7 and the message carries its resource name, of the form
    // package:id/article7.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
