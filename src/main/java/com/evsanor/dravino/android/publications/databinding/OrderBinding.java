/*
 * View binding for the order layout that gives callers typed references to the screen's views, so
 * they need no lookups by ID. inflate() builds R.layout.order and hands the root to bind(), which
 * finds each child by ID, casts it to its widget type and passes every reference to the private
 * constructor. Fields marked @NonNull were checked by bind() or taken from the root itself, so
 * they are set once a binding exists. Fields marked @Nullable may be missing from the inflated
 * layout and must be null-checked. The order_checkbox child is exposed as its own nested
 * OrderCheckboxesBinding rather than as a raw view.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.gesture.GestureOverlayView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.core.cobranding.presentation.CoBrandingBannerView;
import com.evsanor.dravino.android.core.cobranding.presentation.HotZoneLogoView;
import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.view.IssuesRemaining;
import com.evsanor.dravino.android.view.LogoLoaderLayout;
import com.evsanor.dravino.android.view.OrderImageView;
import com.evsanor.dravino.android.view.OrderScrollView;
import com.evsanor.dravino.android.view.ParallaxScrollView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class OrderBinding implements ViewBinding {
  /**
   * This is the same object as rootCoordinator: bind() casts the root once and passes it for both,
   * so getRoot() and rootCoordinator always refer to one CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoBrandingBannerView coBrandingBannerView;

  /**
   * Nullable fields like this one come from lookups that bind() allows to fail, so reading them
   * without a null check can throw at the call site.
   */
  @Nullable
  public final View detailDivider;

  @NonNull
  public final TextView headerCountryLanguage;

  @NonNull
  public final IssuesRemaining issuesRemaining;

  @NonNull
  public final ImageButton ivToolbarFavourite;

  @Nullable
  public final AppBarLayout orderAppbar;

  /**
   * This is a nested binding, not a view. It is set only when a view with the order_checkbox ID
   * was found, and in that case bind() has already been run on that view.
   */
  @Nullable
  public final OrderCheckboxesBinding orderCheckbox;

  @Nullable
  public final CollapsingToolbarLayout orderCollapsingToolbarLayout;

  @Nullable
  public final LinearLayout orderControlWrapper;

  @Nullable
  public final GestureOverlayView orderGestureOverlayView;

  @NonNull
  public final HotZoneLogoView orderHotZoneLogo;

  @Nullable
  public final LinearLayout orderIssueGridsHolder;

  @Nullable
  public final ParallaxScrollView orderRootScrollView;

  @Nullable
  public final OrderScrollView orderRootScrollViewLargeLand;

  @Nullable
  public final ScrollView orderScrollView;

  @NonNull
  public final LinearLayout orderSupplementContainer;

  @NonNull
  public final OrderImageView orderThumbnail;

  @Nullable
  public final FrameLayout orderThumbnailFrame;

  @Nullable
  public final LogoLoaderLayout orderThumbnailProgress;

  @Nullable
  public final View orderThumbnailRoot;

  @Nullable
  public final CardView orderThumbnailWrapper;

  @NonNull
  public final MaterialButton orderscreenFollowButton;

  @Nullable
  public final LinearLayout publicationDetailsExpandedToolbar;

  /**
   * It is not looked up by ID; it is the root view itself, cast in bind().
   */
  @NonNull
  public final CoordinatorLayout rootCoordinator;

  @NonNull
  public final Toolbar toolbar;

  @Nullable
  public final View toolbarExtender;

  @Nullable
  public final ImageButton toolbarListen;

  @NonNull
  public final TextView toolbarMasthead;

  @NonNull
  public final TextView tvBalance;

  /**
   * The constructor is private, so a binding can only be obtained through inflate() or bind(),
   * which check the required views before calling it. The constructor itself only copies
   * references.
   */
  private OrderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoBrandingBannerView coBrandingBannerView, @Nullable View detailDivider,
      @NonNull TextView headerCountryLanguage, @NonNull IssuesRemaining issuesRemaining,
      @NonNull ImageButton ivToolbarFavourite, @Nullable AppBarLayout orderAppbar,
      @Nullable OrderCheckboxesBinding orderCheckbox,
      @Nullable CollapsingToolbarLayout orderCollapsingToolbarLayout,
      @Nullable LinearLayout orderControlWrapper, @Nullable GestureOverlayView orderGestureOverlayView,
      @NonNull HotZoneLogoView orderHotZoneLogo, @Nullable LinearLayout orderIssueGridsHolder,
      @Nullable ParallaxScrollView orderRootScrollView,
      @Nullable OrderScrollView orderRootScrollViewLargeLand, @Nullable ScrollView orderScrollView,
      @NonNull LinearLayout orderSupplementContainer, @NonNull OrderImageView orderThumbnail,
      @Nullable FrameLayout orderThumbnailFrame, @Nullable LogoLoaderLayout orderThumbnailProgress,
      @Nullable View orderThumbnailRoot, @Nullable CardView orderThumbnailWrapper,
      @NonNull MaterialButton orderscreenFollowButton,
      @Nullable LinearLayout publicationDetailsExpandedToolbar,
      @NonNull CoordinatorLayout rootCoordinator, @NonNull Toolbar toolbar,
      @Nullable View toolbarExtender, @Nullable ImageButton toolbarListen,
      @NonNull TextView toolbarMasthead, @NonNull TextView tvBalance) {
    this.rootView = rootView;
    this.coBrandingBannerView = coBrandingBannerView;
    this.detailDivider = detailDivider;
    this.headerCountryLanguage = headerCountryLanguage;
    this.issuesRemaining = issuesRemaining;
    this.ivToolbarFavourite = ivToolbarFavourite;
    this.orderAppbar = orderAppbar;
    this.orderCheckbox = orderCheckbox;
    this.orderCollapsingToolbarLayout = orderCollapsingToolbarLayout;
    this.orderControlWrapper = orderControlWrapper;
    this.orderGestureOverlayView = orderGestureOverlayView;
    this.orderHotZoneLogo = orderHotZoneLogo;
    this.orderIssueGridsHolder = orderIssueGridsHolder;
    this.orderRootScrollView = orderRootScrollView;
    this.orderRootScrollViewLargeLand = orderRootScrollViewLargeLand;
    this.orderScrollView = orderScrollView;
    this.orderSupplementContainer = orderSupplementContainer;
    this.orderThumbnail = orderThumbnail;
    this.orderThumbnailFrame = orderThumbnailFrame;
    this.orderThumbnailProgress = orderThumbnailProgress;
    this.orderThumbnailRoot = orderThumbnailRoot;
    this.orderThumbnailWrapper = orderThumbnailWrapper;
    this.orderscreenFollowButton = orderscreenFollowButton;
    this.publicationDetailsExpandedToolbar = publicationDetailsExpandedToolbar;
    this.rootCoordinator = rootCoordinator;
    this.toolbar = toolbar;
    this.toolbarExtender = toolbarExtender;
    this.toolbarListen = toolbarListen;
    this.toolbarMasthead = toolbarMasthead;
    this.tvBalance = tvBalance;
  }

  /**
   * Returns the CoordinatorLayout that bind() received, not any parent it was attached to.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere; the caller must add getRoot() to a view hierarchy.
   */
  @NonNull
  public static OrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed to LayoutInflater only so the root's layout params are created from it.
    // Attaching is false so that inflate returns the layout root rather than the parent; the
    // attaching itself is done separately below.
    View root = inflater.inflate(R.layout.order, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so a layout missing a required view is already inside the
    // parent when bind() throws.
    return bind(root);
  }

  /**
   * Binds an existing view tree. rootView must be a CoordinatorLayout; otherwise the cast for
   * rootCoordinator throws ClassCastException partway through, after the earlier required lookups
   * have succeeded.
   */
  @NonNull
  public static OrderBinding bind(@NonNull View rootView) {
    // id holds the last required view looked up; a missing required view breaks out to the error below.
    int id;
    // Lookups run in a fixed order and stop at the first missing required view, so only that one
    // is reported even when several are absent. For example, a layout lacking both toolbar and
    // tvBalance reports toolbar.
    missingId: {
      id = R.id.coBrandingBannerView;
      CoBrandingBannerView coBrandingBannerView = (CoBrandingBannerView) ViewBindings.findChildViewById(rootView, id);
      if (coBrandingBannerView == null) {
        break missingId;
      }

      // This is an optional lookup: it neither updates id nor breaks out, so a missing divider
      // simply becomes a null field.
      View detailDivider = ViewBindings.findChildViewById(rootView, R.id.detail_divider);

      id = R.id.header_country_language;
      TextView headerCountryLanguage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerCountryLanguage == null) {
        break missingId;
      }

      id = R.id.issuesRemaining;
      IssuesRemaining issuesRemaining = (IssuesRemaining) ViewBindings.findChildViewById(rootView, id);
      if (issuesRemaining == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_favourite;
      ImageButton ivToolbarFavourite = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarFavourite == null) {
        break missingId;
      }

      // A view found under this ID but of another type fails the cast with ClassCastException
      // instead of being treated as missing. The same holds for every cast lookup in this method.
      AppBarLayout orderAppbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.order_appbar);

      View orderCheckboxes = ViewBindings.findChildViewById(rootView, R.id.order_checkbox);
      OrderCheckboxesBinding orderCheckbox;
      // Only a container that was found is handed to OrderCheckboxesBinding.bind; otherwise the
      // field stays null, as its @Nullable declaration allows.
      if (orderCheckboxes != null) {
        orderCheckbox = OrderCheckboxesBinding.bind(orderCheckboxes);
      } else {
        orderCheckbox = null;
      }

      CollapsingToolbarLayout orderCollapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, R.id.order_collapsing_toolbar_layout);

      LinearLayout orderControlWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.order_control_wrapper);

      GestureOverlayView orderGestureOverlayView = (GestureOverlayView) ViewBindings.findChildViewById(rootView, R.id.orderGestureOverlayView);

      id = R.id.orderHotZoneLogo;
      HotZoneLogoView orderHotZoneLogo = (HotZoneLogoView) ViewBindings.findChildViewById(rootView, id);
      if (orderHotZoneLogo == null) {
        break missingId;
      }

      LinearLayout orderIssueGridsHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.order_issue_grids_holder);

      ParallaxScrollView orderRootScrollView = (ParallaxScrollView) ViewBindings.findChildViewById(rootView, R.id.orderRootScrollView);

      // All three scroll containers looked up here are nullable and may be absent, so code that
      // uses them must check which ones were found.
      OrderScrollView orderRootScrollViewLargeLand = (OrderScrollView) ViewBindings.findChildViewById(rootView, R.id.orderRootScrollViewLargeLand);

      ScrollView orderScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.orderScrollView);

      id = R.id.order_supplement_container;
      LinearLayout orderSupplementContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (orderSupplementContainer == null) {
        break missingId;
      }

      id = R.id.order_thumbnail;
      OrderImageView orderThumbnail = (OrderImageView) ViewBindings.findChildViewById(rootView, id);
      if (orderThumbnail == null) {
        break missingId;
      }

      FrameLayout orderThumbnailFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.order_thumbnail_frame);

      LogoLoaderLayout orderThumbnailProgress = (LogoLoaderLayout) ViewBindings.findChildViewById(rootView, R.id.order_thumbnail_progress);

      View orderThumbnailRoot = ViewBindings.findChildViewById(rootView, R.id.orderThumbnailRoot);

      CardView orderThumbnailWrapper = (CardView) ViewBindings.findChildViewById(rootView, R.id.order_thumbnail_wrapper);

      id = R.id.orderscreen_follow_button;
      MaterialButton orderscreenFollowButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (orderscreenFollowButton == null) {
        break missingId;
      }

      LinearLayout publicationDetailsExpandedToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.publication_details_expanded_toolbar);

      // The root is cast directly rather than searched for, since the lookups here search inside
      // rootView. A root of another type throws ClassCastException at this line.
      CoordinatorLayout rootCoordinator = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      View toolbarExtender = ViewBindings.findChildViewById(rootView, R.id.toolbar_extender);

      ImageButton toolbarListen = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.toolbar_listen);

      id = R.id.toolbar_masthead;
      TextView toolbarMasthead = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarMasthead == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      // This is reached only when every required lookup succeeded. rootCoordinator is passed
      // twice, once as the binding's root and once as its own field.
      return new OrderBinding(rootCoordinator, coBrandingBannerView, detailDivider,
          headerCountryLanguage, issuesRemaining, ivToolbarFavourite, orderAppbar, orderCheckbox,
          orderCollapsingToolbarLayout, orderControlWrapper, orderGestureOverlayView,
          orderHotZoneLogo, orderIssueGridsHolder, orderRootScrollView,
          orderRootScrollViewLargeLand, orderScrollView, orderSupplementContainer, orderThumbnail,
          orderThumbnailFrame, orderThumbnailProgress, orderThumbnailRoot, orderThumbnailWrapper,
          orderscreenFollowButton, publicationDetailsExpandedToolbar, rootCoordinator, toolbar,
          toolbarExtender, toolbarListen, toolbarMasthead, tvBalance);
    }
    // id still holds the required ID that failed. getResourceName turns it into the
    // package:type/entry form, so a missing toolbar, for example, gives a name ending in
    // id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException here makes a layout that lacks a required view fail at bind
    // time with the view's name, rather than later at its first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
