/*
 * Binds the views of the article_composite_3column_5articles layout to typed fields, so callers
 * reach its five article slots and two guidelines without doing their own lookups. Callers either
 * inflate, which creates the view tree and hands it to bind, or call bind directly on a tree they
 * already hold. bind is the only place that resolves ids, wraps each article slot in its own child
 * binding and builds the instance through the private constructor. Every field is final and set
 * once, so an instance stays tied to one view tree and must be rebuilt if that tree is replaced.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite3column5articlesBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to this type, so a root of any other
   * class fails with a ClassCastException before construction.
   */
  @androidx.annotation.NonNull
  private final com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout rootView;

  /**
   * Child binding built by ArticleNativeHomefeedFullBigBinding.bind on the view found under
   * R.id.article1. The other four slots use the no-image binding instead.
   */
  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedFullBigBinding article1;

  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedNoImageBinding article2;

  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedNoImageBinding article3;

  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedNoImageBinding article4;

  @androidx.annotation.NonNull
  public final ArticleNativeHomefeedNoImageBinding article5;

  /**
   * Plain Guideline views found under their own ids and exposed as they are, without any wrapping
   * binding.
   */
  @androidx.annotation.NonNull
  public final Guideline guideline33;

  @androidx.annotation.NonNull
  public final Guideline guideline50;

  /**
   * Shortcut that inflates with no parent and no attaching, so there is no parent from which to
   * build layout params for the root.
   */
  @androidx.annotation.NonNull
  public static ArticleComposite3column5articlesBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ArticleComposite3column5articlesBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asks to attach, so the
    // inflater returns the layout's own root rather than parent. Passing parent still lets its
    // layout params be applied.
    View root = inflater.inflate(R.layout.article_composite_3column_5articles, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attaching, so a missing id throws after the root has already been
    // added to parent.
    return bind(root);
  }

  @androidx.annotation.NonNull
  @Override
  public com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so instances come only from bind, which checks every view first. The constructor
   * itself checks nothing.
   */
  private ArticleComposite3column5articlesBinding(
      @androidx.annotation.NonNull com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout rootView,
      @androidx.annotation.NonNull ArticleNativeHomefeedFullBigBinding article1,
      @androidx.annotation.NonNull ArticleNativeHomefeedNoImageBinding article2,
      @androidx.annotation.NonNull ArticleNativeHomefeedNoImageBinding article3,
      @androidx.annotation.NonNull ArticleNativeHomefeedNoImageBinding article4,
      @androidx.annotation.NonNull ArticleNativeHomefeedNoImageBinding article5,
      @androidx.annotation.NonNull Guideline guideline33, @androidx.annotation.NonNull Guideline guideline50) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
    this.article4 = article4;
    this.article5 = article5;
    this.guideline33 = guideline33;
    this.guideline50 = guideline50;
  }

  /**
   * Looks up each required id in a fixed order: article1 to article5, then guideline33 and
   * guideline50. Each check is nested inside the previous success, so the first null stops the
   * chain.
   */
  @androidx.annotation.NonNull
  public static ArticleComposite3column5articlesBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup fall through to one shared error path. id always
    // holds the id of the lookup that ran last.
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 != null) {
        // Each child bind runs as soon as its view is found, so any exception it throws propagates
        // from here before the later ids are checked.
        ArticleNativeHomefeedFullBigBinding binding_article1 = ArticleNativeHomefeedFullBigBinding.bind(article1);
        id = R.id.article2;
        View article2 = ViewBindings.findChildViewById(rootView, id);
        if (article2 != null) {
          ArticleNativeHomefeedNoImageBinding binding_article2 = ArticleNativeHomefeedNoImageBinding.bind(article2);
          id = R.id.article3;
          View article3 = ViewBindings.findChildViewById(rootView, id);
          if (article3 != null) {
            ArticleNativeHomefeedNoImageBinding binding_article3 = ArticleNativeHomefeedNoImageBinding.bind(article3);
            id = R.id.article4;
            View article4 = ViewBindings.findChildViewById(rootView, id);
            if (article4 != null) {
              ArticleNativeHomefeedNoImageBinding binding_article4 = ArticleNativeHomefeedNoImageBinding.bind(article4);
              id = R.id.article5;
              View article5 = ViewBindings.findChildViewById(rootView, id);
              if (article5 != null) {
                ArticleNativeHomefeedNoImageBinding binding_article5 = ArticleNativeHomefeedNoImageBinding.bind(article5);
                id = R.id.guideline33;
                // The cast assumes the view under this id is a Guideline. A view of another class
                // throws ClassCastException rather than the missing-view error.
                Guideline guideline33 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                if (guideline33 != null) {
                  id = R.id.guideline50;
                  Guideline guideline50 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                  if (guideline50 != null) {
                    // Reached only when all seven lookups found a view.
                    return new ArticleComposite3column5articlesBinding((com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout) rootView, binding_article1, binding_article2, binding_article3, binding_article4, binding_article5, guideline33, guideline50);
                  }
                }
              }
            }
          }
        }
      }
      // Reached only after a null lookup, since the success path returns. For example, if article1
      // and article2 are found but article3 is not, id still holds R.id.article3 here.
      break missingId;
    }
    // Turns the numeric id into its full resource name for the message. Only the first missing
    // view is named, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that catch by type must
    // expect that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
