/*
 * Binds article_comment_show_more, a FrameLayout root holding one required AppCompatButton. Both
 * inflate overloads funnel into bind, which resolves the button or throws a NullPointerException
 * carrying the resource name of the absent id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

public final class ArticleCommentShowMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton showMoreComments;

  private ArticleCommentShowMoreBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton showMoreComments) {
    this.rootView = rootView;
    this.showMoreComments = showMoreComments;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleCommentShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleCommentShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. addView attaches afterwards, so bind receives the
    // inflated root, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.article_comment_show_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleCommentShowMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.show_more_comments;
      // The cast assumes the view under this id is an AppCompatButton. A different widget type
      // fails with ClassCastException, not with the missing-view message.
      AppCompatButton showMoreComments = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (showMoreComments == null) {
        break missingId;
      }

      return new ArticleCommentShowMoreBinding((FrameLayout) rootView, showMoreComments);
    }
    // This is reached only through break, after the failed lookup left its id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
