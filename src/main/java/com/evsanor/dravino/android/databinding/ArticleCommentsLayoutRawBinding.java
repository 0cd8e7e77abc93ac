/*
 * Binds the raw comments layout, whose root is a FrameLayout. bind looks up six children by id:
 * avatar, comments list, comments view, progress message, title and write-comment text. It stops
 * at the first missing one with a NullPointerException naming its id. The content field needs no
 * lookup because it is the root itself, so getRoot and content return the same object.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.AvatarView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleCommentsLayoutRawBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final AvatarView avatar;

  public final LinearLayout commentsList;

  public final LinearLayout commentsView;

  /**
   * Same object as rootView, so changes through either field affect one view.
   */
  public final FrameLayout content;

  public final LinearLayout progressMessage;

  public final TextView rawCommentsTitle;

  /**
   * A TextView here, while the comment-preview binding's field of the same name is a LinearLayout.
   */
  public final TextView writeComment;

  private ArticleCommentsLayoutRawBinding(FrameLayout rootView, AvatarView avatar,
      LinearLayout commentsList, LinearLayout commentsView, FrameLayout content,
      LinearLayout progressMessage, TextView rawCommentsTitle, TextView writeComment) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.commentsList = commentsList;
    this.commentsView = commentsView;
    this.content = content;
    this.progressMessage = progressMessage;
    this.rawCommentsTitle = rawCommentsTitle;
    this.writeComment = writeComment;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ArticleCommentsLayoutRawBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ArticleCommentsLayoutRawBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.article_comments_layout_raw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ArticleCommentsLayoutRawBinding bind(View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      // id is set before each lookup so that it names the first missing view when the block is
      // left early.
      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comments_list;
      LinearLayout commentsList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentsList == null) {
        break missingId;
      }

      id = R.id.comments_view;
      LinearLayout commentsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentsView == null) {
        break missingId;
      }

      // The root view itself is the content frame.
      FrameLayout content = (FrameLayout) rootView;

      // The content cast above runs before these lookups, so a root that is not a FrameLayout
      // throws ClassCastException even if later children are missing.
      id = R.id.progressMessage;
      LinearLayout progressMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressMessage == null) {
        break missingId;
      }

      id = R.id.raw_comments_title;
      TextView rawCommentsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rawCommentsTitle == null) {
        break missingId;
      }

      id = R.id.write_comment;
      TextView writeComment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (writeComment == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; content and rootView are passed as the same
      // reference.
      return new ArticleCommentsLayoutRawBinding((FrameLayout) rootView, avatar, commentsList,
          commentsView, content, progressMessage, rawCommentsTitle, writeComment);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
