/*
 * Wraps the views of the article_composite_4column_5articles_3images layout in typed fields. It
 * holds five article slots and three Guideline views: the first three slots use the full-top-image
 * article binding and the last two use the no-image one. Both inflate methods inflate that layout
 * and end in bind, and bind can also be called on a root inflated elsewhere. bind looks up all
 * eight children by id and hands each article slot's view to its own nested binding, so an
 * instance exists only once every child was found. The layout root must be a
 * HomeFlowArticleConstraintLayout, because bind casts it to that type.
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

public final class ArticleComposite4column5articles3imagesBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it with its concrete layout type so callers
   * need no cast.
   */
  @NonNull
  private final HomeFlowArticleConstraintLayout rootView;

  /**
   * Nested binding over the sub-tree found under R.id.article1; slots two and three follow the
   * same pattern.
   */
  @NonNull
  public final ArticleNativeHomefeedFullTopImageBinding article1;

  @NonNull
  public final ArticleNativeHomefeedFullTopImageBinding article2;

  @NonNull
  public final ArticleNativeHomefeedFullTopImageBinding article3;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article4;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article5;

  /**
   * Guidelines get no nested binding: the field is the view found under that id, cast to
   * Guideline.
   */
  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final Guideline guideline50;

  @NonNull
  public final Guideline guideline75;

  /**
   * Private, so instances come only from bind after every argument has been found.
   */
  private ArticleComposite4column5articles3imagesBinding(
      @NonNull HomeFlowArticleConstraintLayout rootView,
      @NonNull ArticleNativeHomefeedFullTopImageBinding article1,
      @NonNull ArticleNativeHomefeedFullTopImageBinding article2,
      @NonNull ArticleNativeHomefeedFullTopImageBinding article3,
      @NonNull ArticleNativeHomefeedNoImageBinding article4,
      @NonNull ArticleNativeHomefeedNoImageBinding article5,
      @NonNull Guideline guideline25, @NonNull Guideline guideline50,
      @NonNull Guideline guideline75) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
    this.article4 = article4;
    this.article5 = article5;
    this.guideline25 = guideline25;
    this.guideline50 = guideline50;
    this.guideline75 = guideline75;
  }

  @Override
  @NonNull
  public HomeFlowArticleConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleComposite4column5articles3imagesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleComposite4column5articles3imagesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here but still receives parent, so the root's layout parameters
    // can be built for that container; attaching is done by hand, and attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.article_composite_4column_5articles_3images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ArticleComposite4column5articles3imagesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Finding all children returns from inside this block; any failed check skips the rest and
    // falls through to the throw, with id naming the absent view.
    missingId: {
      View article1;
      id = R.id.article1;
      article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      ArticleNativeHomefeedFullTopImageBinding binding_article1 = ArticleNativeHomefeedFullTopImageBinding.bind(article1);

      View article2;
      id = R.id.article2;
      article2 = ViewBindings.findChildViewById(rootView, id);
      if (article2 == null) {
        break missingId;
      }
      ArticleNativeHomefeedFullTopImageBinding binding_article2 = ArticleNativeHomefeedFullTopImageBinding.bind(article2);

      View article3;
      id = R.id.article3;
      article3 = ViewBindings.findChildViewById(rootView, id);
      if (article3 == null) {
        break missingId;
      }
      ArticleNativeHomefeedFullTopImageBinding binding_article3 = ArticleNativeHomefeedFullTopImageBinding.bind(article3);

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

      Guideline guideline25;
      id = R.id.guideline25;
      // The cast comes before the null check, so a view of another type under this id throws
      // ClassCastException rather than the missing-id message.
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

      return new ArticleComposite4column5articles3imagesBinding((HomeFlowArticleConstraintLayout) rootView,
          binding_article1, binding_article2, binding_article3, binding_article4, binding_article5,
          guideline25, guideline50, guideline75);
    }
    // Example: if article4 is absent, article1 to article3 are found and bound, id still holds
    // R.id.article4, and getResourceName gives a name of the form package:id/article4 for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
