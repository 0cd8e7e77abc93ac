/*
 * Binds the article_status_line layout, whose root is the custom ArticleStatusLine view. bind
 * first takes that root as the articleStatusLine field and then finds five TextViews by id in
 * order. It throws a NullPointerException naming the first of them that is absent. rootView and
 * articleStatusLine therefore always hold the same object.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleStatusLine;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleStatusLineBinding implements ViewBinding {
  @NonNull
  private final ArticleStatusLine rootView;

  /**
   * The root view again under a second name, not a child found by lookup.
   */
  @NonNull
  public final ArticleStatusLine articleStatusLine;

  @NonNull
  public final TextView statusComments;

  @NonNull
  public final TextView statusCommentsCaption;

  /**
   * Found under status_line2, a child TextView distinct from the ArticleStatusLine root.
   */
  @NonNull
  public final TextView statusLine2;

  @NonNull
  public final TextView statusSimilar;

  @NonNull
  public final TextView statusSimilarCaption;

  @NonNull
  public static ArticleStatusLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and no attach, so the root gets no container-based
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleStatusLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root, which bind needs; the optional attach
    // is done by the addView below.
    View root = inflater.inflate(R.layout.article_status_line, parent, false);
    // When this is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ArticleStatusLine getRoot() {
    return rootView;
  }

  private ArticleStatusLineBinding(@NonNull ArticleStatusLine rootView,
      @NonNull ArticleStatusLine articleStatusLine, @NonNull TextView statusComments,
      @NonNull TextView statusCommentsCaption, @NonNull TextView statusLine2,
      @NonNull TextView statusSimilar, @NonNull TextView statusSimilarCaption) {
    this.rootView = rootView;
    this.articleStatusLine = articleStatusLine;
    this.statusComments = statusComments;
    this.statusCommentsCaption = statusCommentsCaption;
    this.statusLine2 = statusLine2;
    this.statusSimilar = statusSimilar;
    this.statusSimilarCaption = statusSimilarCaption;
  }

  @NonNull
  public static ArticleStatusLineBinding bind(@NonNull View rootView) {
    // The first missing child view's id is reported in the exception below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another class throws ClassCastException
      // before any missing-id check.
      ArticleStatusLine articleStatusLine = (ArticleStatusLine) rootView;

      // The comment count and its caption are checked before the line2 and similar views, and that
      // order decides which id is reported when several are absent.
      id = R.id.status_comments;
      TextView statusComments = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusComments == null) {
        break missingId;
      }

      id = R.id.status_comments_caption;
      TextView statusCommentsCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusCommentsCaption == null) {
        break missingId;
      }

      id = R.id.status_line2;
      TextView statusLine2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusLine2 == null) {
        break missingId;
      }

      id = R.id.status_similar;
      TextView statusSimilar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusSimilar == null) {
        break missingId;
      }

      id = R.id.status_similar_caption;
      TextView statusSimilarCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusSimilarCaption == null) {
        break missingId;
      }

      // Both of the first two arguments are the same root, cast to ArticleStatusLine.
      return new ArticleStatusLineBinding((ArticleStatusLine) rootView, articleStatusLine,
          statusComments, statusCommentsCaption, statusLine2, statusSimilar, statusSimilarCaption);
    }
    // For example, if status_similar_caption is the only absent child, the first four lookups
    // succeed and id is R.id.status_similar_caption when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
