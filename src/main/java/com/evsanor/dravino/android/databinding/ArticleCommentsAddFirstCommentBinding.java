/*
 * Binds article_comments_add_first_comment and looks up no child views, so the binding carries
 * only its FrameLayout root. Each inflate overload creates the tree and hands it to bind, which
 * wraps it.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

public final class ArticleCommentsAddFirstCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ArticleCommentsAddFirstCommentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleCommentsAddFirstCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleCommentsAddFirstCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned root is this layout's FrameLayout. addView
    // attaches it when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.article_comments_add_first_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleCommentsAddFirstCommentBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only null guard. The cast below
    // throws ClassCastException for a root that is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ArticleCommentsAddFirstCommentBinding((FrameLayout) rootView);
  }
}
