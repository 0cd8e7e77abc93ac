/*
 * Inflates or wraps the comment-preview layout and resolves its twelve child views into public
 * final fields, so callers reach them without repeating lookups. Both inflate overloads end in
 * bind. bind looks up each id in a fixed order, casts the view to its declared type and passes
 * them all, with the root cast to LinearLayout, to the private constructor. The first id that
 * finds no view stops the lookups and is reported by resource name in a NullPointerException, so
 * no binding is ever built with a null field.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.simple.CommentsImages;
import com.evsanor.dravino.android.view.AvatarView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Instances come only from bind, so every field is non-null once a binding exists. The fields hold
 * the inflated views themselves, so changes made through them show in the layout.
 */
public final class ArticleCommentsCommentPreviewBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot with its concrete LinearLayout type instead of plain
   * View.
   */
  private final LinearLayout rootView;

  public final AvatarView avatar;

  public final CommentsImages commentImages;

  public final LinearLayout commentLayout;

  public final LinearLayout commentLayoutHeader;

  public final ImageView commentTriangle;

  /**
   * Same CommentsImages type as commentImages, but resolved from its own id, so the two are
   * separate view instances.
   */
  public final CommentsImages commentVideos;

  public final TextView postDate;

  public final TextView text;

  public final TextView textMore;

  public final TextView username;

  public final LinearLayout writeComment;

  public final AvatarView writeCommentAvatar;

  /**
   * Stores the views with no checks of its own; bind has already ensured that none is null.
   */
  private ArticleCommentsCommentPreviewBinding(LinearLayout rootView, AvatarView avatar,
      CommentsImages commentImages, LinearLayout commentLayout,
      LinearLayout commentLayoutHeader, ImageView commentTriangle, CommentsImages commentVideos,
      TextView postDate, TextView text, TextView textMore, TextView username,
      LinearLayout writeComment, AvatarView writeCommentAvatar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.commentImages = commentImages;
    this.commentLayout = commentLayout;
    this.commentLayoutHeader = commentLayoutHeader;
    this.commentTriangle = commentTriangle;
    this.commentVideos = commentVideos;
    this.postDate = postDate;
    this.text = text;
    this.textMore = textMore;
    this.username = username;
    this.writeComment = writeComment;
    this.writeCommentAvatar = writeCommentAvatar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the root's
   * layout_* attributes are dropped and the view stays unattached.
   */
  public static ArticleCommentsCommentPreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ArticleCommentsCommentPreviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while leaving attachment to the next step. attachToParent true with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.article_comments_comment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root attached above stays in parent.
    return bind(root);
  }

  public static ArticleCommentsCommentPreviewBinding bind(View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found. If several are missing, the first in this order is reported; with both avatar and
      // username absent, the message names avatar.
      id = R.id.avatar;
      // The cast is unchecked, so a view of another type under this id throws ClassCastException
      // and never reaches the null check.
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment_images;
      CommentsImages commentImages = (CommentsImages) ViewBindings.findChildViewById(rootView, id);
      if (commentImages == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      LinearLayout commentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comment_layout_header;
      LinearLayout commentLayoutHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentLayoutHeader == null) {
        break missingId;
      }

      id = R.id.comment_triangle;
      ImageView commentTriangle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (commentTriangle == null) {
        break missingId;
      }

      id = R.id.comment_videos;
      CommentsImages commentVideos = (CommentsImages) ViewBindings.findChildViewById(rootView, id);
      if (commentVideos == null) {
        break missingId;
      }

      id = R.id.post_date;
      TextView postDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postDate == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_more;
      TextView textMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMore == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.write_comment;
      LinearLayout writeComment = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (writeComment == null) {
        break missingId;
      }

      id = R.id.write_comment_avatar;
      AvatarView writeCommentAvatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (writeCommentAvatar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root cast throws ClassCastException if
      // the view passed in is not a LinearLayout.
      return new ArticleCommentsCommentPreviewBinding((LinearLayout) rootView, avatar, commentImages,
          commentLayout, commentLayoutHeader, commentTriangle, commentVideos, postDate, text,
          textMore, username, writeComment, writeCommentAvatar);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the layout entry.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
