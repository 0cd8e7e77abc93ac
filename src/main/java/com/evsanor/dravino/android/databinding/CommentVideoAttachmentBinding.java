/*
 * Wraps the comment_video_attachment layout, whose root is a FrameLayout and which exposes no
 * child views. bind does no id lookups; it only rejects a null root and casts it.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBinding;

public final class CommentVideoAttachmentBinding implements ViewBinding {
  private final FrameLayout rootView;

  private CommentVideoAttachmentBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CommentVideoAttachmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CommentVideoAttachmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the result as the layout root rather than parent; attaching, if asked for,
    // happens next.
    View root = inflater.inflate(R.layout.comment_video_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CommentVideoAttachmentBinding bind(View rootView) {
    // With no id lookups to catch a bad root, this check and the cast below are the only failures
    // bind can raise.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws a ClassCastException.
    return new CommentVideoAttachmentBinding((FrameLayout) rootView);
  }
}
