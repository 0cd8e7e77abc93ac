/*
 * Holds typed references to the views of the article flow bookmarks toolbar layout, whose root is
 * an AppBarLayout, so callers skip repeated id lookups. Both inflate overloads inflate that layout
 * and pass the new root to bind. bind finds each child by id in a fixed order, stops at the first
 * one that is absent and throws a NullPointerException naming that id. Only when all lookups
 * succeed does bind call the private constructor, which stores the views in final fields; after
 * that the object keeps no other state.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evsanor.dravino.android.flow.R;
import com.evsanor.dravino.android.search.SearchView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances exist only through bind, since the constructor is private, and every view field is
 * final, so a binding always refers to the one view tree it was built from.
 */
public final class ArticleFlowBookmarksToolbarBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind sets it to the same object as articleFlowAppbar.
   */
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Same instance as rootView, exposed as a public field so callers can reach the app bar without
   * calling getRoot.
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
  public final TextView interestTitle;

  @NonNull
  public final FrameLayout interestTitleContainer;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView search;

  @NonNull
  public final TextView titleCurrentPosition;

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
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvBookmarkSection;

  @NonNull
  public final TextView tvTitle;

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and the view stays detached until the caller adds it.
   */
  @NonNull
  public static ArticleFlowBookmarksToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToParent false lets the inflater build layout parameters for that
   * parent while still returning the layout's own root, which bind needs; attaching is then done
   * by hand with addView, so a true flag with a null parent throws a NullPointerException there.
   */
  @NonNull
  public static ArticleFlowBookmarksToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_flow_bookmarks_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Overrides the ViewBinding method with the narrower AppBarLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  /**
   * Only bind calls this, after confirming each view is present; many parameters share a type, so
   * the argument order in bind must match this parameter order exactly, because a swap would still
   * compile and bind the wrong views to fields.
   */
  private ArticleFlowBookmarksToolbarBinding(AppBarLayout rootView,
      AppBarLayout articleFlowAppbar, CollapsingToolbarLayout articleFlowCollapsingToolbarLayout,
      LinearLayout articleFlowExpandedToolbar, SearchView articleFlowSearchView,
      ConstraintLayout categoryHeaderHolder, ImageView changeCover, Button followButton,
      ImageView homeIcon, RelativeLayout homeIconContainer, ImageView homefeedLogo,
      LinearLayout icons, TextView interestTitle, FrameLayout interestTitleContainer,
      ImageView menu, ProgressBar progress, ImageView search, TextView titleCurrentPosition,
      Toolbar toolbar, RelativeLayout toolbarBackgroundView, View toolbarExtender,
      ImageView toolbarMenuToc, TextView toolbarSpinner, ImageView toolbarSpinnerMasthead,
      TextView toolbarText, TextView toolbarTitle, TextView tvBookmarkSection, TextView tvTitle) {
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
    this.interestTitle = interestTitle;
    this.interestTitleContainer = interestTitleContainer;
    this.menu = menu;
    this.progress = progress;
    this.search = search;
    this.titleCurrentPosition = titleCurrentPosition;
    this.toolbar = toolbar;
    this.toolbarBackgroundView = toolbarBackgroundView;
    this.toolbarExtender = toolbarExtender;
    this.toolbarMenuToc = toolbarMenuToc;
    this.toolbarSpinner = toolbarSpinner;
    this.toolbarSpinnerMasthead = toolbarSpinnerMasthead;
    this.toolbarText = toolbarText;
    this.toolbarTitle = toolbarTitle;
    this.tvBookmarkSection = tvBookmarkSection;
    this.tvTitle = tvTitle;
  }

  /**
   * Throws ClassCastException if rootView is not an AppBarLayout or a found view does not match
   * its field's type, and NullPointerException if any required id is not found beneath rootView.
   */
  @NonNull
  public static ArticleFlowBookmarksToolbarBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    // The labeled block is the single failure exit: each break skips the constructor call and
    // falls through to the code after the block, which reports whichever id was stored last.
    missingId: {
      // The root needs no lookup; it is cast directly and later passed twice, as rootView and as
      // articleFlowAppbar.
      AppBarLayout root = (AppBarLayout) rootView;
      id = R.id.article_flow_collapsing_toolbar_layout;
      // findChildViewById searches the views beneath rootView, and a null result means the
      // inflated layout has no view with this id.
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
      // toolbarExtender is kept as a plain View, so this lookup needs no cast and accepts any view
      // type.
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

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_bookmark_section;
      TextView tvBookmarkSection = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookmarkSection == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned non-null; root fills both the rootView
      // and articleFlowAppbar slots.
      return new ArticleFlowBookmarksToolbarBinding(root, root, articleFlowCollapsingToolbarLayout,
          articleFlowExpandedToolbar, articleFlowSearchView, categoryHeaderHolder, changeCover,
          followButton, homeIcon, homeIconContainer, homefeedLogo, icons, interestTitle,
          interestTitleContainer, menu, progress, search, titleCurrentPosition, toolbar,
          toolbarBackgroundView, toolbarExtender, toolbarMenuToc, toolbarSpinner,
          toolbarSpinnerMasthead, toolbarText, toolbarTitle, tvBookmarkSection, tvTitle);
    }
    // id still holds the value whose lookup failed, and getResourceName turns it into the
    // resource's full name for the message; lookups after the failing one never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
