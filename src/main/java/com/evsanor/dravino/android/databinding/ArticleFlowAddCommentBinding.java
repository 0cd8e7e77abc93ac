/*
 * Binds the article_flow_add_comment layout to typed references for its root LinearLayout and five
 * child views, so callers reach them without their own lookups. Either inflate overload inflates
 * the layout and hands the root to bind. bind looks up each child by id and fails on the first one
 * absent. A caller that already holds an inflated view can call bind directly, and each reference
 * is set once in the private constructor.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleFlowAddCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addComment;

  @NonNull
  public final AddCommentView addCommentView;

  @NonNull
  public final ViewFlipper commentsViewSwitcher;

  @NonNull
  public final ImageButton dialogBack;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only bind calls this, after every lookup has returned non-null, so no field can hold null.
   */
  private ArticleFlowAddCommentBinding(@NonNull LinearLayout rootView, @NonNull Button addComment,
      @NonNull AddCommentView addCommentView, @NonNull ViewFlipper commentsViewSwitcher,
      @NonNull ImageButton dialogBack, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.addComment = addComment;
    this.addCommentView = addCommentView;
    this.commentsViewSwitcher = commentsViewSwitcher;
    this.dialogBack = dialogBack;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowAddCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowAddCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater returns the parent
    // rather than the layout's top view when it attaches; adding the view by hand keeps root as
    // the view bind expects. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.article_flow_add_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowAddCommentBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.add_comment;
      Button addComment = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addComment == null) {
        break missingId;
      }

      id = R.id.add_comment_view;
      AddCommentView addCommentView = (AddCommentView) ViewBindings.findChildViewById(rootView, id);
      if (addCommentView == null) {
        break missingId;
      }

      id = R.id.comments__view_switcher;
      ViewFlipper commentsViewSwitcher = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (commentsViewSwitcher == null) {
        break missingId;
      }

      id = R.id.dialog_back;
      ImageButton dialogBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (dialogBack == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ArticleFlowAddCommentBinding((LinearLayout) rootView, addComment, addCommentView,
          commentsViewSwitcher, dialogBack, toolbarTitle);
    }
    // Example: if add_comment, add_comment_view and comments__view_switcher are found but
    // dialog_back is not, id still holds R.id.dialog_back here, and the message carries that full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
