/*
 * Binds the article_tools_block layout: a LinearLayout root holding six icon ImageViews (bookmark,
 * comment, font, listen, more, share). bind finds the icons by id in that order and takes the root
 * itself as toolsRoot between the more and share lookups. It throws a NullPointerException naming
 * the first icon id that is absent. Every field is final and set once from that single hierarchy.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleToolsBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toolsBookmarkIcon;

  @NonNull
  public final ImageView toolsCommentIcon;

  @NonNull
  public final ImageView toolsFontIcon;

  @NonNull
  public final ImageView toolsListenIcon;

  @NonNull
  public final ImageView toolsMoreIcon;

  /**
   * The root view under a second name, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout toolsRoot;

  @NonNull
  public final ImageView toolsShareIcon;

  @NonNull
  public static ArticleToolsBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout params come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleToolsBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the layout root for bind; attaching, if asked,
    // is done next with addView on a parent that must be non-null.
    View root = inflater.inflate(R.layout.article_tools_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private ArticleToolsBlockBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView toolsBookmarkIcon, @NonNull ImageView toolsCommentIcon,
      @NonNull ImageView toolsFontIcon, @NonNull ImageView toolsListenIcon,
      @NonNull ImageView toolsMoreIcon, @NonNull LinearLayout toolsRoot,
      @NonNull ImageView toolsShareIcon) {
    this.rootView = rootView;
    this.toolsBookmarkIcon = toolsBookmarkIcon;
    this.toolsCommentIcon = toolsCommentIcon;
    this.toolsFontIcon = toolsFontIcon;
    this.toolsListenIcon = toolsListenIcon;
    this.toolsMoreIcon = toolsMoreIcon;
    this.toolsRoot = toolsRoot;
    this.toolsShareIcon = toolsShareIcon;
  }

  @NonNull
  public static ArticleToolsBlockBinding bind(@NonNull View rootView) {
    // The first missing child view's id is reported in the exception below.
    int id;
    // Each icon lookup first stores its id; a null breaks to the throw after the block with id
    // naming that icon.
    missingId: {
      id = R.id.tools_bookmark_icon;
      ImageView toolsBookmarkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolsBookmarkIcon == null) {
        break missingId;
      }

      id = R.id.tools_comment_icon;
      ImageView toolsCommentIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolsCommentIcon == null) {
        break missingId;
      }

      id = R.id.tools_font_icon;
      ImageView toolsFontIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolsFontIcon == null) {
        break missingId;
      }

      id = R.id.tools_listen_icon;
      ImageView toolsListenIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolsListenIcon == null) {
        break missingId;
      }

      id = R.id.tools_more_icon;
      ImageView toolsMoreIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolsMoreIcon == null) {
        break missingId;
      }

      // Taken by cast and not by lookup, so it never breaks the block; a non-LinearLayout root
      // throws ClassCastException at this point, after the first five icons are found.
      LinearLayout toolsRoot = (LinearLayout) rootView;

      id = R.id.tools_share_icon;
      ImageView toolsShareIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolsShareIcon == null) {
        break missingId;
      }

      // toolsRoot and rootView are passed as the same LinearLayout.
      return new ArticleToolsBlockBinding((LinearLayout) rootView, toolsBookmarkIcon,
          toolsCommentIcon, toolsFontIcon, toolsListenIcon, toolsMoreIcon, toolsRoot, toolsShareIcon);
    }
    // E.g. if only tools_share_icon is absent, the five earlier icons and the root cast succeed,
    // id is R.id.tools_share_icon, and its full resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
