/*
 * Binds article_comments_comment, the view tree for one comment: avatar, username, post date, text
 * and textMore, image and video CommentsImages views, a context menu button, and a nested actions
 * row. bind looks up each child in order and throws at the first missing one. The actions row is
 * bound through ArticleCommentsActionsBinding.bind, so this binding holds that sub-binding rather
 * than a raw view. Both inflate overloads end in bind.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.simple.CommentsImages;
import com.evsanor.dravino.android.view.AvatarView;

import androidx.viewbinding.ViewBindings;

public final class ArticleCommentsCommentBinding implements ViewBinding {
  @NonNull
  public final AvatarView avatar;

  /**
   * This is a nested binding, not a View. Its views are reached as commentActionFrame.voteUp and
   * so on, and its root is the view found under comment_action_frame.
   */
  @NonNull
  public final ArticleCommentsActionsBinding commentActionFrame;

  @NonNull
  public final CommentsImages commentImages;

  /**
   * Kept as a plain View with no cast, so any widget type under comment_layout is accepted.
   */
  @NonNull
  public final View commentLayout;

  @NonNull
  public final LinearLayout commentLayoutHeader;

  /**
   * This has the same CommentsImages type as commentImages but is bound to a different id.
   */
  @NonNull
  public final CommentsImages commentVideos;

  @NonNull
  public final ImageButton contextMenu;

  @NonNull
  public final TextView postDate;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textMore;

  @NonNull
  public final TextView username;

  @NonNull
  private final FrameLayout rootView;

  private ArticleCommentsCommentBinding(@NonNull FrameLayout rootView, @NonNull AvatarView avatar,
      @NonNull ArticleCommentsActionsBinding commentActionFrame,
      @NonNull CommentsImages commentImages, @NonNull View commentLayout,
      @NonNull LinearLayout commentLayoutHeader, @NonNull CommentsImages commentVideos,
      @NonNull ImageButton contextMenu, @NonNull TextView postDate, @NonNull TextView text,
      @NonNull TextView textMore, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.commentActionFrame = commentActionFrame;
    this.commentImages = commentImages;
    this.commentLayout = commentLayout;
    this.commentLayoutHeader = commentLayoutHeader;
    this.commentVideos = commentVideos;
    this.contextMenu = contextMenu;
    this.postDate = postDate;
    this.text = text;
    this.textMore = textMore;
    this.username = username;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleCommentsCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleCommentsCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the comment's FrameLayout rather than parent. addView attaches
    // it only when asked, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.article_comments_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleCommentsCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment_action_frame;
      // Fetched as a plain View because it is handed to another binding's bind rather than stored
      // directly.
      View commentActionFrame = ViewBindings.findChildViewById(rootView, id);
      if (commentActionFrame == null) {
        break missingId;
      }
      // The nested bind checks the seven action views itself. If one is missing, its own exception
      // propagates from here, naming that child id, and the lookups below never run.
      ArticleCommentsActionsBinding binding_commentActionFrame = ArticleCommentsActionsBinding.bind(commentActionFrame);

      id = R.id.comment_images;
      // CommentsImages is a custom view type, so the cast throws ClassCastException if
      // comment_images is some other widget.
      CommentsImages commentImages = (CommentsImages) ViewBindings.findChildViewById(rootView, id);
      if (commentImages == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      View commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comment_layout_header;
      LinearLayout commentLayoutHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentLayoutHeader == null) {
        break missingId;
      }

      id = R.id.comment_videos;
      CommentsImages commentVideos = (CommentsImages) ViewBindings.findChildViewById(rootView, id);
      if (commentVideos == null) {
        break missingId;
      }

      id = R.id.context_menu;
      ImageButton contextMenu = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (contextMenu == null) {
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

      // The argument order must match the constructor's parameter order. Several arguments share a
      // type, such as commentImages and commentVideos, so a swap would still compile but bind the
      // wrong views.
      return new ArticleCommentsCommentBinding((FrameLayout) rootView, avatar,
          binding_commentActionFrame, commentImages, commentLayout, commentLayoutHeader,
          commentVideos, contextMenu, postDate, text, textMore, username);
    }
    // This is reached only by break, so id is the last id tried, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
