/*
 * Binds article_comments_add_view, a LinearLayout whose children include the comment EditText,
 * photo and video ImageViews, an attachment list, a bottom panel and an upload ProgressBar. bind
 * resolves six children in a fixed order, treats the root itself as contentView, and throws at the
 * first missing id. Because contentView is also passed as the root, getRoot() and contentView
 * return the same object.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

public final class ArticleCommentsAddViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attachmentList;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final ImageView commentAddPhoto;

  @NonNull
  public final ImageView commentAddVideo;

  @NonNull
  public final EditText commentText;

  /**
   * This field aliases the root: bind casts rootView instead of searching for a child, so it never
   * fails a lookup.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ProgressBar uploadProgress;

  private ArticleCommentsAddViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attachmentList, @NonNull LinearLayout bottomPanel,
      @NonNull ImageView commentAddPhoto, @NonNull ImageView commentAddVideo,
      @NonNull EditText commentText, @NonNull LinearLayout contentView,
      @NonNull ProgressBar uploadProgress) {
    this.rootView = rootView;
    this.attachmentList = attachmentList;
    this.bottomPanel = bottomPanel;
    this.commentAddPhoto = commentAddPhoto;
    this.commentAddVideo = commentAddVideo;
    this.commentText = commentText;
    this.contentView = contentView;
    this.uploadProgress = uploadProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleCommentsAddViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleCommentsAddViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. addView attaches afterwards when requested, so
    // bind always receives the inflated LinearLayout, and a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.article_comments_add_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleCommentsAddViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is recorded before its search, so a null result reports exactly that resource via
      // break.
      id = R.id.attachment_list;
      LinearLayout attachmentList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (attachmentList == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      LinearLayout bottomPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.comment_add_photo;
      ImageView commentAddPhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (commentAddPhoto == null) {
        break missingId;
      }

      id = R.id.comment_add_video;
      ImageView commentAddVideo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (commentAddVideo == null) {
        break missingId;
      }

      id = R.id.comment_text;
      EditText commentText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      // This step sits between lookups but does no search. The cast fails, with
      // ClassCastException, only if the root is not a LinearLayout.
      LinearLayout contentView = (LinearLayout) rootView;

      id = R.id.upload_progress;
      ProgressBar uploadProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      // contentView is passed twice because it is both the root and the contentView field; for
      // example, binding.getRoot() == binding.contentView.
      return new ArticleCommentsAddViewBinding(contentView, attachmentList, bottomPanel,
          commentAddPhoto, commentAddVideo, commentText, contentView, uploadProgress);
    }
    // Resolves the numeric id to its full resource name, so the message names upload_progress,
    // say, instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
