/*
 * Binds the articles_view layout, a FrameLayout root holding a RecyclerView of articles, top and
 * bottom toolbars, a title and hashtag, a progress bar, a page preview, a tools block and an ad
 * area with a background, frame and close image. Both inflate overloads produce the view tree and
 * hand it to bind. bind resolves every child by ID, casts it to its declared class, including the
 * app's own ArticleToolsBlock and AnimatedPagePreview, and builds the binding. A missing child
 * ends binding with a NullPointerException naming its ID, so every field of a returned binding is
 * non-null.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticlesViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same FrameLayout as rootFrameView.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adBackground;

  @NonNull
  public final ImageView adClose;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final FrameLayout adFrameLayout;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final ArticleToolsBlock articleToolsBlock;

  @NonNull
  public final ConstraintLayout bottomToolbar;

  @NonNull
  public final TextView hashtag;

  @NonNull
  public final AnimatedPagePreview pagePreview;

  @NonNull
  public final ProgressBar progress;

  /**
   * Same object as rootView and getRoot's result; bind fills it by casting the root, not by an ID
   * lookup.
   */
  @NonNull
  public final FrameLayout rootFrameView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView vpArticles;

  private ArticlesViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView adBackground,
      @NonNull ImageView adClose, @NonNull FrameLayout adFrame, @NonNull FrameLayout adFrameLayout,
      @NonNull TextView articleTitle, @NonNull ArticleToolsBlock articleToolsBlock,
      @NonNull ConstraintLayout bottomToolbar, @NonNull TextView hashtag,
      @NonNull AnimatedPagePreview pagePreview, @NonNull ProgressBar progress,
      @NonNull FrameLayout rootFrameView, @NonNull Toolbar toolbar,
      @NonNull RecyclerView vpArticles) {
    this.rootView = rootView;
    this.adBackground = adBackground;
    this.adClose = adClose;
    this.adFrame = adFrame;
    this.adFrameLayout = adFrameLayout;
    this.articleTitle = articleTitle;
    this.articleToolsBlock = articleToolsBlock;
    this.bottomToolbar = bottomToolbar;
    this.hashtag = hashtag;
    this.pagePreview = pagePreview;
    this.progress = progress;
    this.rootFrameView = rootFrameView;
    this.toolbar = toolbar;
    this.vpArticles = vpArticles;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticlesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticlesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the articles_view root itself, while the
    // parent still shapes its layout params.
    View root = inflater.inflate(R.layout.articles_view, parent, false);
    // A true flag needs a non-null parent, because addView is called on it with no null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the twelve ID-based children in a fixed order and reports only the first one missing:
   * if adClose and vp_articles are both absent, the message names adClose. The root is never
   * searched for by ID; it is cast directly.
   */
  @NonNull
  public static ArticlesViewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing view is reported by its own ID.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the exception below.
    missingId: {
      id = R.id.adBackground;
      ImageView adBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (adBackground == null) {
        break missingId;
      }

      id = R.id.adClose;
      ImageView adClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (adClose == null) {
        break missingId;
      }

      id = R.id.adFrame;
      FrameLayout adFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.adFrameLayout;
      FrameLayout adFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adFrameLayout == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView articleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.article_tools_block;
      ArticleToolsBlock articleToolsBlock = (ArticleToolsBlock) ViewBindings.findChildViewById(rootView, id);
      if (articleToolsBlock == null) {
        break missingId;
      }

      id = R.id.bottom_toolbar;
      ConstraintLayout bottomToolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.hashtag;
      TextView hashtag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hashtag == null) {
        break missingId;
      }

      id = R.id.page_preview;
      AnimatedPagePreview pagePreview = (AnimatedPagePreview) ViewBindings.findChildViewById(rootView, id);
      if (pagePreview == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // This cast has no null check; a root that is not a FrameLayout throws ClassCastException
      // here, before toolbar and vp_articles are looked up.
      FrameLayout rootFrameView = (FrameLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vp_articles;
      RecyclerView vpArticles = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (vpArticles == null) {
        break missingId;
      }

      // rootView is cast again and also passed as rootFrameView, so both fields end up holding the
      // same FrameLayout.
      return new ArticlesViewBinding((FrameLayout) rootView, adBackground, adClose, adFrame,
          adFrameLayout, articleTitle, articleToolsBlock, bottomToolbar, hashtag, pagePreview,
          progress, rootFrameView, toolbar, vpArticles);
    }
    // getResourceName maps the failing ID, still held in id, to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
