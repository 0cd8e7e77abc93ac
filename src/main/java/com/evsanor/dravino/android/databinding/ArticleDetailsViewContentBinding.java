/*
 * Wraps the views of the article_details_view_content layout, whose root is a FrameLayout, in
 * typed fields. These cover ad views and frames, title texts, an ArticleToolsBlock, previous and
 * next image views, a bottom banner holder and toolbar, a hashtag text, an AnimatedPagePreview, a
 * progress bar, a Toolbar and a ViewPager2. The inflate methods inflate the layout and hand the
 * root to bind, which also accepts a root inflated elsewhere. bind looks up sixteen children by
 * id, casting each to its field type, and throws on the first one that is absent. The root field
 * is not looked up: bind fills it with the root view itself.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock;

import androidx.viewbinding.ViewBindings;

public final class ArticleDetailsViewContentBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public root field below refers to this same object.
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
  public final TextView articleTitleImg;

  /**
   * Custom view types are cast like the platform ones, so the layout must declare these classes or
   * subclasses of them under their ids.
   */
  @NonNull
  public final ArticleToolsBlock articleToolsBlock;

  @NonNull
  public final ImageView bNext;

  @NonNull
  public final ImageView bPrevious;

  @NonNull
  public final FrameLayout bannerHolderBottom;

  @NonNull
  public final ConstraintLayout bottomToolbar;

  @NonNull
  public final TextView hashtag;

  @NonNull
  public final AnimatedPagePreview pagePreview;

  @NonNull
  public final ProgressBar progress;

  /**
   * Set from rootView by bind, not found by id, so it is identical to what getRoot returns.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private: bind supplies every argument, passing the root twice, once as rootView and once as
   * root.
   */
  private ArticleDetailsViewContentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView adBackground, @NonNull ImageView adClose, @NonNull FrameLayout adFrame,
      @NonNull FrameLayout adFrameLayout, @NonNull TextView articleTitle,
      @NonNull TextView articleTitleImg, @NonNull ArticleToolsBlock articleToolsBlock,
      @NonNull ImageView bNext, @NonNull ImageView bPrevious,
      @NonNull FrameLayout bannerHolderBottom, @NonNull ConstraintLayout bottomToolbar,
      @NonNull TextView hashtag, @NonNull AnimatedPagePreview pagePreview,
      @NonNull ProgressBar progress, @NonNull FrameLayout root, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adBackground = adBackground;
    this.adClose = adClose;
    this.adFrame = adFrame;
    this.adFrameLayout = adFrameLayout;
    this.articleTitle = articleTitle;
    this.articleTitleImg = articleTitleImg;
    this.articleToolsBlock = articleToolsBlock;
    this.bNext = bNext;
    this.bPrevious = bPrevious;
    this.bannerHolderBottom = bannerHolderBottom;
    this.bottomToolbar = bottomToolbar;
    this.hashtag = hashtag;
    this.pagePreview = pagePreview;
    this.progress = progress;
    this.root = root;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root is returned detached, and its layout parameters are not built for
   * any container.
   */
  @NonNull
  public static ArticleDetailsViewContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleDetailsViewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout parameters here; attaching happens below by addView and requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.article_details_view_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after the optional attach, so a missing child throws while the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static ArticleDetailsViewContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Field names are camelCase while some ids are not, such as bNext under R.id.b_next; the
    // lookups below follow the field declaration order.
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

      id = R.id.article_title_img;
      TextView articleTitleImg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (articleTitleImg == null) {
        break missingId;
      }

      id = R.id.article_tools_block;
      // Cast before the null check, so another view type under article_tools_block throws
      // ClassCastException instead of the missing-id message.
      ArticleToolsBlock articleToolsBlock = (ArticleToolsBlock) ViewBindings.findChildViewById(rootView, id);
      if (articleToolsBlock == null) {
        break missingId;
      }

      id = R.id.b_next;
      ImageView bNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bNext == null) {
        break missingId;
      }

      id = R.id.b_previous;
      ImageView bPrevious = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bPrevious == null) {
        break missingId;
      }

      id = R.id.banner_holder_bottom;
      FrameLayout bannerHolderBottom = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerHolderBottom == null) {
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

      // The root is reused rather than searched for, so id is not reassigned here and this step
      // cannot reach the missing-id path; a root that is not a FrameLayout fails on this cast.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast a second time for the constructor's first argument, so both root
      // arguments are the same object.
      return new ArticleDetailsViewContentBinding((FrameLayout) rootView, adBackground, adClose,
          adFrame, adFrameLayout, articleTitle, articleTitleImg, articleToolsBlock, bNext,
          bPrevious, bannerHolderBottom, bottomToolbar, hashtag, pagePreview, progress, root,
          toolbar, viewPager);
    }
    // Example: if the layout has neither toolbar nor view_pager, the checks stop at toolbar, so
    // the message names only that id, as package:id/toolbar, and view_pager is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
