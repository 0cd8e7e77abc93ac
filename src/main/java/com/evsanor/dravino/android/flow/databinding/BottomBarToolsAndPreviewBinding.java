/*
 * Holds typed references to the views of the bottom_bar_tools_and_preview layout, whose root is a
 * FrameLayout. inflate hands the inflated root to bind. bind checks the required children by id,
 * collects two optional children without checking them, and builds the binding. A missing required
 * id makes bind throw, while the optional fields may be null and need null checks before use.
 */
package com.evsanor.dravino.android.flow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.flow.R;
import com.evsanor.dravino.android.reading.nativeflow.TranslationBadgeView;
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class BottomBarToolsAndPreviewBinding implements ViewBinding {
  /**
   * Same object as bottomToolbar, because bind passes the root view for both constructor
   * arguments.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout articleToolsBlock;

  @NonNull
  public final FrameLayout bottomToolbar;

  @NonNull
  public final ImageView ivToolsFont;

  @NonNull
  public final ImageView ivToolsListen;

  @NonNull
  public final AnimatedPagePreview pagePreview;

  @NonNull
  public final ImageView toolsFavorite;

  /**
   * Null when the inflated layout has no tools_more view; bind does not treat its absence as an
   * error.
   */
  @Nullable
  public final ImageView toolsMore;

  /**
   * Likewise null when tools_translate is absent from the inflated layout.
   */
  @Nullable
  public final ImageView toolsTranslate;

  @NonNull
  public final TranslationBadgeView translationBadgeView;

  private BottomBarToolsAndPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout articleToolsBlock, @NonNull FrameLayout bottomToolbar,
      @NonNull ImageView ivToolsFont, @NonNull ImageView ivToolsListen,
      @NonNull AnimatedPagePreview pagePreview, @NonNull ImageView toolsFavorite,
      @Nullable ImageView toolsMore, @Nullable ImageView toolsTranslate,
      @NonNull TranslationBadgeView translationBadgeView) {
    this.rootView = rootView;
    this.articleToolsBlock = articleToolsBlock;
    this.bottomToolbar = bottomToolbar;
    this.ivToolsFont = ivToolsFont;
    this.ivToolsListen = ivToolsListen;
    this.pagePreview = pagePreview;
    this.toolsFavorite = toolsFavorite;
    this.toolsMore = toolsMore;
    this.toolsTranslate = toolsTranslate;
    this.translationBadgeView = translationBadgeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomBarToolsAndPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomBarToolsAndPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_bar_tools_and_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomBarToolsAndPreviewBinding bind(@NonNull View rootView) {
    // Id of the view currently looked up; reported if that view is missing.
    int id;
    // Left by break on the first absent required view, which falls through to the throw; success
    // returns from inside the block.
    missingId: {
      id = R.id.article_tools_block;
      LinearLayout articleToolsBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (articleToolsBlock == null) {
        break missingId;
      }

      // The root itself serves as bottomToolbar, so it needs no lookup or null check. Because this
      // line comes after the first lookup, a missing article_tools_block is reported before a root
      // of the wrong type raises ClassCastException.
      FrameLayout bottomToolbar = (FrameLayout) rootView;

      id = R.id.iv_tools_font;
      ImageView ivToolsFont = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivToolsFont == null) {
        break missingId;
      }

      id = R.id.iv_tools_listen;
      ImageView ivToolsListen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivToolsListen == null) {
        break missingId;
      }

      id = R.id.page_preview;
      AnimatedPagePreview pagePreview = (AnimatedPagePreview) ViewBindings.findChildViewById(rootView, id);
      if (pagePreview == null) {
        break missingId;
      }

      id = R.id.tools_favorite;
      ImageView toolsFavorite = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolsFavorite == null) {
        break missingId;
      }

      // Optional views: these may be null.
      ImageView toolsMore = (ImageView) ViewBindings.findChildViewById(rootView, R.id.tools_more);

      // Like toolsMore, this lookup does not assign id, so it can never be the view named in the
      // error.
      ImageView toolsTranslate = (ImageView) ViewBindings.findChildViewById(rootView, R.id.tools_translate);

      // id is set again here so that a missing badge is reported under its own name.
      id = R.id.translation_badge_view;
      TranslationBadgeView translationBadgeView = (TranslationBadgeView) ViewBindings.findChildViewById(rootView, id);
      if (translationBadgeView == null) {
        break missingId;
      }

      return new BottomBarToolsAndPreviewBinding((FrameLayout) rootView, articleToolsBlock,
          bottomToolbar, ivToolsFont, ivToolsListen, pagePreview, toolsFavorite, toolsMore,
          toolsTranslate, translationBadgeView);
    }
    // Reports the last id assigned before the break. The optional ids are never assigned, so they
    // never appear in this message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
