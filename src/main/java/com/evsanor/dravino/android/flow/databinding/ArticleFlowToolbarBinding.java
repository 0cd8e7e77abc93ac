/*
 * Holds typed references to the views of the article_flow_toolbar layout, whose root is an
 * AppBarLayout. Both inflate overloads lead to bind. bind casts the root, looks up each required
 * child by id in a fixed order, and passes them all to the private constructor. Once built, every
 * field is final and non-null, so callers can use the views without further lookups or null
 * checks. If any required id is absent, bind throws instead of returning a partly filled binding.
 */
package com.evsanor.dravino.android.flow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evsanor.dravino.android.flow.R;
import com.evsanor.dravino.android.search.SearchView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private.
 */
public final class ArticleFlowToolbarBinding implements ViewBinding {
  /**
   * Same object as articleFlowAppbar, because bind passes the root view for both constructor
   * arguments.
   */
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Exposes the root under its layout name; it is not looked up by id, so the missing-view check
   * does not cover it.
   */
  @NonNull
  public final AppBarLayout articleFlowAppbar;

  @NonNull
  public final CollapsingToolbarLayout articleFlowCollapsingToolbarLayout;

  @NonNull
  public final LinearLayout articleFlowExpandedToolbar;

  @NonNull
  public final SearchView articleFlowSearchView;

  @NonNull
  public final ConstraintLayout categoryHeaderHolder;

  @NonNull
  public final ImageView changeCover;

  @NonNull
  public final Button followButton;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final RelativeLayout homeIconContainer;

  @NonNull
  public final ImageView homefeedLogo;

  @NonNull
  public final LinearLayout icons;

  @NonNull
  public final LinearLayout iconsWithSearch;

  @NonNull
  public final TextView interestTitle;

  @NonNull
  public final FrameLayout interestTitleContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView search;

  @NonNull
  public final TextView titleCurrentPosition;

  @NonNull
  public final LinearLayout titleHolder;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarBackgroundView;

  @NonNull
  public final View toolbarExtender;

  @NonNull
  public final ImageView toolbarMenuToc;

  @NonNull
  public final TextView toolbarSpinner;

  @NonNull
  public final ImageView toolbarSpinnerMasthead;

  @NonNull
  public final TextView toolbarText;

  @NonNull
  public final ImageView toolbarToc;

  @NonNull
  public final TextView tvBookmarkSection;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has returned non-null; it stores the
   * references and checks nothing itself.
   */
  private ArticleFlowToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout articleFlowAppbar,
      @NonNull CollapsingToolbarLayout articleFlowCollapsingToolbarLayout,
      @NonNull LinearLayout articleFlowExpandedToolbar, @NonNull SearchView articleFlowSearchView,
      @NonNull ConstraintLayout categoryHeaderHolder, @NonNull ImageView changeCover,
      @NonNull Button followButton, @NonNull ImageView homeIcon,
      @NonNull RelativeLayout homeIconContainer, @NonNull ImageView homefeedLogo,
      @NonNull LinearLayout icons, @NonNull LinearLayout iconsWithSearch,
      @NonNull TextView interestTitle, @NonNull FrameLayout interestTitleContainer,
      @NonNull ImageView ivIcon, @NonNull ImageView menu, @NonNull ProgressBar progress,
      @NonNull ImageView search, @NonNull TextView titleCurrentPosition,
      @NonNull LinearLayout titleHolder, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout toolbarBackgroundView, @NonNull View toolbarExtender,
      @NonNull ImageView toolbarMenuToc, @NonNull TextView toolbarSpinner,
      @NonNull ImageView toolbarSpinnerMasthead, @NonNull TextView toolbarText,
      @NonNull ImageView toolbarToc, @NonNull TextView tvBookmarkSection,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.articleFlowAppbar = articleFlowAppbar;
    this.articleFlowCollapsingToolbarLayout = articleFlowCollapsingToolbarLayout;
    this.articleFlowExpandedToolbar = articleFlowExpandedToolbar;
    this.articleFlowSearchView = articleFlowSearchView;
    this.categoryHeaderHolder = categoryHeaderHolder;
    this.changeCover = changeCover;
    this.followButton = followButton;
    this.homeIcon = homeIcon;
    this.homeIconContainer = homeIconContainer;
    this.homefeedLogo = homefeedLogo;
    this.icons = icons;
    this.iconsWithSearch = iconsWithSearch;
    this.interestTitle = interestTitle;
    this.interestTitleContainer = interestTitleContainer;
    this.ivIcon = ivIcon;
    this.menu = menu;
    this.progress = progress;
    this.search = search;
    this.titleCurrentPosition = titleCurrentPosition;
    this.titleHolder = titleHolder;
    this.toolbar = toolbar;
    this.toolbarBackgroundView = toolbarBackgroundView;
    this.toolbarExtender = toolbarExtender;
    this.toolbarMenuToc = toolbarMenuToc;
    this.toolbarSpinner = toolbarSpinner;
    this.toolbarSpinnerMasthead = toolbarSpinnerMasthead;
    this.toolbarText = toolbarText;
    this.toolbarToc = toolbarToc;
    this.tvBookmarkSection = tvBookmarkSection;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    // Returns the AppBarLayout handed to bind. The caller must add it to a hierarchy unless
    // inflate already attached it.
    return rootView;
  }

  @NonNull
  public static ArticleFlowToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params from the layout's root attributes are not applied,
    // and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent but
    // leaves attaching to the explicit addView below. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.article_flow_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required view is missing, the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ArticleFlowToolbarBinding bind(@NonNull View rootView) {
    // Id of the view currently looked up; reported if that view is missing.
    int id;
    // The labeled block is left by break only when a required lookup returns null; that reaches
    // the throw below, while a full success returns from inside the block.
    missingId: {
      // The root serves as the articleFlowAppbar view. A root that is not an AppBarLayout fails
      // here with a ClassCastException rather than the missing-view error.
      AppBarLayout articleFlowAppbar = (AppBarLayout) rootView;

      // Each step records its id before the lookup so that the throw can name it. Lookups run in
      // this order and the first absent one is reported: if both follow_button and menu are
      // missing, the message names follow_button and menu is never searched.
      id = R.id.article_flow_collapsing_toolbar_layout;
      // If a view exists under this id but has a different type, the cast throws
      // ClassCastException, not the missing-view error; the same holds for every cast lookup
      // below.
      CollapsingToolbarLayout articleFlowCollapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (articleFlowCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.article_flow_expanded_toolbar;
      LinearLayout articleFlowExpandedToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (articleFlowExpandedToolbar == null) {
        break missingId;
      }

      id = R.id.articleFlowSearchView;
      SearchView articleFlowSearchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (articleFlowSearchView == null) {
        break missingId;
      }

      id = R.id.category_header_holder;
      ConstraintLayout categoryHeaderHolder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoryHeaderHolder == null) {
        break missingId;
      }

      id = R.id.change_cover;
      ImageView changeCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (changeCover == null) {
        break missingId;
      }

      id = R.id.follow_button;
      Button followButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.homeIcon;
      ImageView homeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.homeIcon_container;
      RelativeLayout homeIconContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeIconContainer == null) {
        break missingId;
      }

      id = R.id.homefeed_logo;
      ImageView homefeedLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (homefeedLogo == null) {
        break missingId;
      }

      id = R.id.icons;
      LinearLayout icons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (icons == null) {
        break missingId;
      }

      id = R.id.iconsWithSearch;
      LinearLayout iconsWithSearch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (iconsWithSearch == null) {
        break missingId;
      }

      id = R.id.interest_title;
      TextView interestTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (interestTitle == null) {
        break missingId;
      }

      id = R.id.interest_title_container;
      FrameLayout interestTitleContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (interestTitleContainer == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.title_current_position;
      TextView titleCurrentPosition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleCurrentPosition == null) {
        break missingId;
      }

      id = R.id.title_holder;
      LinearLayout titleHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleHolder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBackgroundView;
      RelativeLayout toolbarBackgroundView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackgroundView == null) {
        break missingId;
      }

      id = R.id.toolbar_extender;
      // No cast here, because the field is a plain View, so any view type with this id is
      // accepted.
      View toolbarExtender = ViewBindings.findChildViewById(rootView, id);
      if (toolbarExtender == null) {
        break missingId;
      }

      id = R.id.toolbar_menu_toc;
      ImageView toolbarMenuToc = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenuToc == null) {
        break missingId;
      }

      id = R.id.toolbar_spinner;
      TextView toolbarSpinner = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar_spinner_masthead;
      ImageView toolbarSpinnerMasthead = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSpinnerMasthead == null) {
        break missingId;
      }

      id = R.id.toolbar_text;
      TextView toolbarText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      id = R.id.toolbar_toc;
      ImageView toolbarToc = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarToc == null) {
        break missingId;
      }

      id = R.id.tv_bookmark_section;
      TextView tvBookmarkSection = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookmarkSection == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after every required lookup above returned non-null, which is what backs the
      // @NonNull contract of each field.
      return new ArticleFlowToolbarBinding((AppBarLayout) rootView, articleFlowAppbar,
          articleFlowCollapsingToolbarLayout, articleFlowExpandedToolbar, articleFlowSearchView,
          categoryHeaderHolder, changeCover, followButton, homeIcon, homeIconContainer, homefeedLogo,
          icons, iconsWithSearch, interestTitle, interestTitleContainer, ivIcon, menu, progress,
          search, titleCurrentPosition, titleHolder, toolbar, toolbarBackgroundView, toolbarExtender,
          toolbarMenuToc, toolbarSpinner, toolbarSpinnerMasthead, toolbarText, toolbarToc,
          tvBookmarkSection, tvSubtitle, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // follow_button is reported by name rather than as a raw number. Callers see a
    // NullPointerException, so that is the type to catch when a layout lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
