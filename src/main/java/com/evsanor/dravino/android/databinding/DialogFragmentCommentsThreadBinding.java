/*
 * Binds a layout whose root is itself a CommentsThreadView, so one inflated view serves as both
 * the root and the commentsView field. bind does no id lookup; it only checks for null and casts
 * the given view.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.comments.CommentsThreadView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout '@layout/dialog_fragment_comments_thread'.
 */
public final class DialogFragmentCommentsThreadBinding implements ViewBinding {
  @NonNull
  private final CommentsThreadView rootView;

  /**
   * Refers to the same object as rootView, because the layout's root is the comments view.
   */
  @NonNull
  public final CommentsThreadView commentsView;

  @NonNull
  public static DialogFragmentCommentsThreadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCommentsThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_comments_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CommentsThreadView getRoot() {
    return rootView;
  }

  private DialogFragmentCommentsThreadBinding(@NonNull CommentsThreadView rootView,
      @NonNull CommentsThreadView commentsView) {
    this.rootView = rootView;
    this.commentsView = commentsView;
  }

  @NonNull
  public static DialogFragmentCommentsThreadBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast and yield a binding holding null, so it fails
    // early with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A rootView of any other type throws ClassCastException here.
    CommentsThreadView commentsView = (CommentsThreadView) rootView;
    return new DialogFragmentCommentsThreadBinding((CommentsThreadView) rootView, commentsView);
  }
}
