/*
 * Wraps the views of the article_composite_4column_6articles_no_images layout in typed fields. It
 * holds six article slots and three Guideline views: the first two slots use the full-big article
 * binding and the other four use the no-image one. The inflate methods inflate that layout and
 * pass the result to bind, and bind also accepts a root inflated elsewhere. bind resolves all nine
 * children by id in declaration order, turns each article slot's view into its nested binding, and
 * throws on the first one it cannot find. The root is cast to HomeFlowArticleConstraintLayout, so
 * the layout must use that type at its top.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ArticleComposite4column6articlesNoImagesBinding implements ViewBinding {
  /**
   * Same object that bind received, typed as the layout's root class; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final HomeFlowArticleConstraintLayout rootView;

  /**
   * Slots one and two share the full-big nested binding; each wraps only the sub-tree under its
   * own id.
   */
  @NonNull
  public final ArticleNativeHomefeedFullBigBinding article1;

  @NonNull
  public final ArticleNativeHomefeedFullBigBinding article2;

  /**
   * Slots three to six use the no-image nested binding instead.
   */
  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article3;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article4;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article5;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article6;

  /**
   * Plain Guideline references with no nested binding; the three are found by id like the article
   * slots.
   */
  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final Guideline guideline50;

  @NonNull
  public final Guideline guideline75;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private ArticleComposite4column6articlesNoImagesBinding(
      @NonNull HomeFlowArticleConstraintLayout rootView,
      @NonNull ArticleNativeHomefeedFullBigBinding article1,
      @NonNull ArticleNativeHomefeedFullBigBinding article2,
      @NonNull ArticleNativeHomefeedNoImageBinding article3,
      @NonNull ArticleNativeHomefeedNoImageBinding article4,
      @NonNull ArticleNativeHomefeedNoImageBinding article5,
      @NonNull ArticleNativeHomefeedNoImageBinding article6,
      @NonNull Guideline guideline25, @NonNull Guideline guideline50,
      @NonNull Guideline guideline75) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
    this.article4 = article4;
    this.article5 = article5;
    this.article6 = article6;
    this.guideline25 = guideline25;
    this.guideline50 = guideline50;
    this.guideline75 = guideline75;
  }

  @Override
  @NonNull
  public HomeFlowArticleConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach: the root is returned detached, and the inflater has no container to
   * build its layout parameters for.
   */
  @NonNull
  public static ArticleComposite4column6articlesNoImagesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleComposite4column6articlesNoImagesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; when an attach is asked for, it is the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.article_composite_4column_6articles_no_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, an attached root stays in parent even though no binding is returned.
    return bind(root);
  }

  @NonNull
  public static ArticleComposite4column6articlesNoImagesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // The lookups stop at the first missing child, so only one id is ever reported even when
    // several are absent.
    missingId: {
      View article1;
      id = R.id.article1;
      article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      // Each nested bind call receives the found view as its own root.
      ArticleNativeHomefeedFullBigBinding binding_article1 = ArticleNativeHomefeedFullBigBinding.bind(article1);

      View article2;
      id = R.id.article2;
      article2 = ViewBindings.findChildViewById(rootView, id);
      if (article2 == null) {
        break missingId;
      }
      ArticleNativeHomefeedFullBigBinding binding_article2 = ArticleNativeHomefeedFullBigBinding.bind(article2);

      View article3;
      id = R.id.article3;
      article3 = ViewBindings.findChildViewById(rootView, id);
      if (article3 == null) {
        break missingId;
      }
      ArticleNativeHomefeedNoImageBinding binding_article3 = ArticleNativeHomefeedNoImageBinding.bind(article3);

      View article4;
      id = R.id.article4;
      article4 = ViewBindings.findChildViewById(rootView, id);
      if (article4 == null) {
        break missingId;
      }
      ArticleNativeHomefeedNoImageBinding binding_article4 = ArticleNativeHomefeedNoImageBinding.bind(article4);

      View article5;
      id = R.id.article5;
      article5 = ViewBindings.findChildViewById(rootView, id);
      if (article5 == null) {
        break missingId;
      }
      ArticleNativeHomefeedNoImageBinding binding_article5 = ArticleNativeHomefeedNoImageBinding.bind(article5);

      View article6;
      id = R.id.article6;
      article6 = ViewBindings.findChildViewById(rootView, id);
      if (article6 == null) {
        break missingId;
      }
      ArticleNativeHomefeedNoImageBinding binding_article6 = ArticleNativeHomefeedNoImageBinding.bind(article6);

      Guideline guideline25;
      id = R.id.guideline25;
      // Casting before the null check means a wrong view type under this id surfaces as
      // ClassCastException, not as the missing-id message.
      guideline25 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline25 == null) {
        break missingId;
      }

      Guideline guideline50;
      id = R.id.guideline50;
      guideline50 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline50 == null) {
        break missingId;
      }

      Guideline guideline75;
      id = R.id.guideline75;
      guideline75 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline75 == null) {
        break missingId;
      }

      // The root cast happens only here, after all children were found; a root of another class
      // throws ClassCastException.
      return new ArticleComposite4column6articlesNoImagesBinding((HomeFlowArticleConstraintLayout) rootView,
          binding_article1, binding_article2, binding_article3, binding_article4, binding_article5,
          binding_article6, guideline25, guideline50, guideline75);
    }
    // Example: a layout lacking article6 and guideline50 breaks at article6, so the message names
    // it as package:id/article6 and guideline50 is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
