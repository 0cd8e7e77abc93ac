/*
 * Binds the two-column layout with four article slots: compact right-image articles in article1
 * through article3, a no-image article in article4, and a Guideline. Both inflate overloads create
 * the layout and pass the root to bind. bind finds each slot under the root in a fixed order,
 * wraps it in its slot's binding and passes all of them to the private constructor. When any slot
 * is missing, bind throws with that slot's resource name instead of returning a binding.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleComposite2column4articlesBinding implements ViewBinding {
  /**
   * The root of the inflated layout, typed as the custom constraint layout.
   */
  private final HomeFlowArticleConstraintLayout rootView;

  public final ArticleNativeHomefeedCompactRightImageBinding article1;

  public final ArticleNativeHomefeedCompactRightImageBinding article2;

  public final ArticleNativeHomefeedCompactRightImageBinding article3;

  /**
   * The only slot in this layout bound with the no-image type.
   */
  public final ArticleNativeHomefeedNoImageBinding article4;

  public final Guideline guideline50;

  public static ArticleComposite2column4articlesBinding inflate(
      LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  public static ArticleComposite2column4articlesBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent,
    // which bind needs. Attaching happens in the next step.
    View root = inflater.inflate(R.layout.article_composite_2column_4articles, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public HomeFlowArticleConstraintLayout getRoot() {
    return rootView;
  }

  private ArticleComposite2column4articlesBinding(
      HomeFlowArticleConstraintLayout rootView,
      ArticleNativeHomefeedCompactRightImageBinding article1,
      ArticleNativeHomefeedCompactRightImageBinding article2,
      ArticleNativeHomefeedCompactRightImageBinding article3,
      ArticleNativeHomefeedNoImageBinding article4, Guideline guideline50) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
    this.article4 = article4;
    this.guideline50 = guideline50;
  }

  public static ArticleComposite2column4articlesBinding bind(View rootView) {
    // Looks up each required child in turn; id holds the one that was not found.
    int id = R.id.article1;
    View view1 = ViewBindings.findChildViewById(rootView, id);
    if (view1 != null) {
      ArticleNativeHomefeedCompactRightImageBinding t = ArticleNativeHomefeedCompactRightImageBinding.bind(view1);
      id = R.id.article2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 != null) {
        ArticleNativeHomefeedCompactRightImageBinding t2 = ArticleNativeHomefeedCompactRightImageBinding.bind(view2);
        id = R.id.article3;
        View view3 = ViewBindings.findChildViewById(rootView, id);
        if (view3 != null) {
          // The first three slots share one binding type, and each gets its own instance for its
          // own view.
          ArticleNativeHomefeedCompactRightImageBinding t3 = ArticleNativeHomefeedCompactRightImageBinding.bind(view3);
          id = R.id.article4;
          View view4 = ViewBindings.findChildViewById(rootView, id);
          if (view4 != null) {
            ArticleNativeHomefeedNoImageBinding t4 = ArticleNativeHomefeedNoImageBinding.bind(view4);
            id = R.id.guideline50;
            // Cast assumes the view under this id is a Guideline.
            Guideline guideline50 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline50 != null) {
              // The root itself must be the custom constraint layout, or this cast throws after
              // all lookups have succeeded.
              return new ArticleComposite2column4articlesBinding((HomeFlowArticleConstraintLayout) rootView,
                  t, t2, t3, t4, guideline50);
            }
          }
        }
      }
    }
    // Example: if only article2 is missing, the second lookup fails, id is R.id.article2, and the
    // third and fourth lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
