/*
 * Binds the comments screen layout and stores its eight children as public final fields: the
 * add-comment button, the inline add-comment view, a view flipper, a content frame, a back button,
 * a progress message, a list and the toolbar title. inflate builds the view tree and bind resolves
 * the children in a fixed order. bind stops at the first missing id with a NullPointerException
 * that names it. Unlike the raw comments binding, content here is a child found by id, not the
 * root.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.dravino.android.view.RecyclerViewEx;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleCommentsLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MaterialButton addComment;

  public final AddCommentView addCommentView;

  /**
   * Typed as ViewFlipper, so callers pick the shown child with that class's methods, such as
   * setDisplayedChild.
   */
  public final ViewFlipper commentsViewSwitcher;

  public final FrameLayout content;

  public final ImageButton dialogBack;

  public final LinearLayout progressMessage;

  public final RecyclerViewEx scrollContainer;

  public final TextView toolbarTitle;

  private ArticleCommentsLayoutBinding(LinearLayout rootView, MaterialButton addComment,
      AddCommentView addCommentView, ViewFlipper commentsViewSwitcher, FrameLayout content,
      ImageButton dialogBack, LinearLayout progressMessage, RecyclerViewEx scrollContainer,
      TextView toolbarTitle) {
    this.rootView = rootView;
    this.addComment = addComment;
    this.addCommentView = addCommentView;
    this.commentsViewSwitcher = commentsViewSwitcher;
    this.content = content;
    this.dialogBack = dialogBack;
    this.progressMessage = progressMessage;
    this.scrollContainer = scrollContainer;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Returns the LinearLayout root, which is distinct from the content frame field.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ArticleCommentsLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ArticleCommentsLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params; attaching happens below, and attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.article_comments_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ArticleCommentsLayoutBinding bind(View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      // id is updated before every lookup, so the failure message names whichever of the eight ids
      // was checked first and not found.
      id = R.id.add_comment;
      MaterialButton addComment = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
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

      // content is searched for by id among the root's descendants, so the layout must give a
      // child the content id.
      id = R.id.content;
      FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_back;
      ImageButton dialogBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (dialogBack == null) {
        break missingId;
      }

      id = R.id.progressMessage;
      LinearLayout progressMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressMessage == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      RecyclerViewEx scrollContainer = (RecyclerViewEx) ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Runs only after all eight lookups pass; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ArticleCommentsLayoutBinding((LinearLayout) rootView, addComment, addCommentView,
          commentsViewSwitcher, content, dialogBack, progressMessage, scrollContainer,
          toolbarTitle);
    }
    // The message carries the full resource name of the id held at the point of the break.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
