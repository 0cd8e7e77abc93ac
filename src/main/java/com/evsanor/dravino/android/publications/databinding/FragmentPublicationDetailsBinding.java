/*
 * Binds the publication-details layout, whose CoordinatorLayout root includes app bar and toolbar
 * views, toolbar buttons, a tab layout and view pager, loading and no-connection views, hotspot
 * views, and follow and subscribe buttons. inflate creates the tree and passes it to bind. bind
 * looks up eighteen children in a fixed order and fails on the first absent one, so every field in
 * a returned binding is non-null. publicationDetailsRoot is the root itself, not a child.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.evsanor.dravino.android.core.hotzone.ui.HotSpotFloatingButton;
import com.evsanor.dravino.android.core.hotzone.ui.HotspotBannerView;
import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.view.LoadingStatusView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FragmentPublicationDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot and the same object as publicationDetailsRoot; both come from casting the
   * view passed to bind.
   */
  private final CoordinatorLayout rootView;

  public final TextView errorNoInternetConnection;

  public final MaterialButton followButton;

  public final HotSpotFloatingButton hotSpot;

  public final HotspotBannerView hotspotBanner;

  public final AppBarLayout publicationDetailsAppbar;

  public final CollapsingToolbarLayout publicationDetailsCollapsingToolbarLayout;

  public final LinearLayout publicationDetailsExpandedToolbar;

  public final LoadingStatusView publicationDetailsLoadingStatusView;

  public final TextView publicationDetailsMasthead;

  public final CoordinatorLayout publicationDetailsRoot;

  public final TabLayout publicationDetailsTabLayout;

  public final Toolbar publicationDetailsToolbar;

  public final ImageButton publicationDetailsToolbarCalendar;

  public final ImageButton publicationDetailsToolbarListen;

  public final ImageButton publicationDetailsToolbarMore;

  public final ViewPager publicationDetailsViewpager;

  public final MaterialButton subscribeToReadButton;

  public final FrameLayout subscribeToReadButtonContainer;

  /**
   * Declared as plain View, so bind accepts any view class under toolbar_extender, and callers get
   * only View methods unless they cast.
   */
  public final View toolbarExtender;

  /**
   * Inflates detached from any parent; the caller must add getRoot() to a hierarchy itself.
   */
  public static FragmentPublicationDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPublicationDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, supplies layout params. The inflater never attaches, and addView below
    // runs only for a true attachToParent, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_publication_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout so callers need no cast.
   */
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so instances come only from bind after every required view has been found.
   */
  private FragmentPublicationDetailsBinding(CoordinatorLayout rootView,
      TextView errorNoInternetConnection, MaterialButton followButton, HotSpotFloatingButton hotSpot,
      HotspotBannerView hotspotBanner, AppBarLayout publicationDetailsAppbar,
      CollapsingToolbarLayout publicationDetailsCollapsingToolbarLayout,
      LinearLayout publicationDetailsExpandedToolbar,
      LoadingStatusView publicationDetailsLoadingStatusView, TextView publicationDetailsMasthead,
      CoordinatorLayout publicationDetailsRoot, TabLayout publicationDetailsTabLayout,
      Toolbar publicationDetailsToolbar, ImageButton publicationDetailsToolbarCalendar,
      ImageButton publicationDetailsToolbarListen, ImageButton publicationDetailsToolbarMore,
      ViewPager publicationDetailsViewpager, MaterialButton subscribeToReadButton,
      FrameLayout subscribeToReadButtonContainer, View toolbarExtender) {
    this.rootView = rootView;
    this.errorNoInternetConnection = errorNoInternetConnection;
    this.followButton = followButton;
    this.hotSpot = hotSpot;
    this.hotspotBanner = hotspotBanner;
    this.publicationDetailsAppbar = publicationDetailsAppbar;
    this.publicationDetailsCollapsingToolbarLayout = publicationDetailsCollapsingToolbarLayout;
    this.publicationDetailsExpandedToolbar = publicationDetailsExpandedToolbar;
    this.publicationDetailsLoadingStatusView = publicationDetailsLoadingStatusView;
    this.publicationDetailsMasthead = publicationDetailsMasthead;
    this.publicationDetailsRoot = publicationDetailsRoot;
    this.publicationDetailsTabLayout = publicationDetailsTabLayout;
    this.publicationDetailsToolbar = publicationDetailsToolbar;
    this.publicationDetailsToolbarCalendar = publicationDetailsToolbarCalendar;
    this.publicationDetailsToolbarListen = publicationDetailsToolbarListen;
    this.publicationDetailsToolbarMore = publicationDetailsToolbarMore;
    this.publicationDetailsViewpager = publicationDetailsViewpager;
    this.subscribeToReadButton = subscribeToReadButton;
    this.subscribeToReadButtonContainer = subscribeToReadButtonContainer;
    this.toolbarExtender = toolbarExtender;
  }

  public static FragmentPublicationDetailsBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the missing view. Only the first
    // missing view in this order is reported: if both follow_button and hotSpot are absent, the
    // message names follow_button.
    missingId: {
      id = R.id.error_no_internet_connection;
      // findChildViewById searches only the descendants of rootView; a root that is not a
      // ViewGroup finds nothing and fails at this first check.
      TextView errorNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (errorNoInternetConnection == null) {
        break missingId;
      }

      id = R.id.follow_button;
      // The result's type is inferred from the variable, so a view of another class under this ID
      // throws ClassCastException at the assignment rather than returning null.
      MaterialButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.hotSpot;
      HotSpotFloatingButton hotSpot = ViewBindings.findChildViewById(rootView, id);
      if (hotSpot == null) {
        break missingId;
      }

      id = R.id.hotspot_banner;
      HotspotBannerView hotspotBanner = ViewBindings.findChildViewById(rootView, id);
      if (hotspotBanner == null) {
        break missingId;
      }

      id = R.id.publication_details_appbar;
      AppBarLayout publicationDetailsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (publicationDetailsAppbar == null) {
        break missingId;
      }

      id = R.id.publication_details_collapsing_toolbar_layout;
      CollapsingToolbarLayout publicationDetailsCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (publicationDetailsCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.publication_details_expanded_toolbar;
      LinearLayout publicationDetailsExpandedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (publicationDetailsExpandedToolbar == null) {
        break missingId;
      }

      id = R.id.publication_details_loading_status_view;
      LoadingStatusView publicationDetailsLoadingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (publicationDetailsLoadingStatusView == null) {
        break missingId;
      }

      id = R.id.publication_details_masthead;
      TextView publicationDetailsMasthead = ViewBindings.findChildViewById(rootView, id);
      if (publicationDetailsMasthead == null) {
        break missingId;
      }

      // The root is taken by cast because findChildViewById skips the root itself. id is not
      // updated, since a cast cannot produce null, and a root that is not a CoordinatorLayout
      // throws ClassCastException.
      CoordinatorLayout publicationDetailsRoot = (CoordinatorLayout) rootView;

      id = R.id.publication_details_tab_layout;
      TabLayout publicationDetailsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (publicationDetailsTabLayout == null) {
        break missingId;
      }

      id = R.id.publication_details_toolbar;
      Toolbar publicationDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (publicationDetailsToolbar == null) {
        break missingId;
      }

      id = R.id.publication_details_toolbar_calendar;
      ImageButton publicationDetailsToolbarCalendar = ViewBindings.findChildViewById(rootView, id);
      if (publicationDetailsToolbarCalendar == null) {
        break missingId;
      }

      id = R.id.publication_details_toolbar_listen;
      ImageButton publicationDetailsToolbarListen = ViewBindings.findChildViewById(rootView, id);
      if (publicationDetailsToolbarListen == null) {
        break missingId;
      }

      id = R.id.publication_details_toolbar_more;
      ImageButton publicationDetailsToolbarMore = ViewBindings.findChildViewById(rootView, id);
      if (publicationDetailsToolbarMore == null) {
        break missingId;
      }

      id = R.id.publication_details_viewpager;
      ViewPager publicationDetailsViewpager = ViewBindings.findChildViewById(rootView, id);
      if (publicationDetailsViewpager == null) {
        break missingId;
      }

      // The button and its container are each required, so a layout that keeps one without the
      // other fails at one of these two checks.
      id = R.id.subscribe_to_read_button;
      MaterialButton subscribeToReadButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeToReadButton == null) {
        break missingId;
      }

      id = R.id.subscribe_to_read_button_container;
      FrameLayout subscribeToReadButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscribeToReadButtonContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_extender;
      // As the last lookup, this ID is reported only when every earlier view exists; passing it
      // completes the set.
      View toolbarExtender = ViewBindings.findChildViewById(rootView, id);
      if (toolbarExtender == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the root is cast again for rootView,
      // which gives the same object as publicationDetailsRoot.
      return new FragmentPublicationDetailsBinding((CoordinatorLayout) rootView,
          errorNoInternetConnection, followButton, hotSpot, hotspotBanner, publicationDetailsAppbar,
          publicationDetailsCollapsingToolbarLayout, publicationDetailsExpandedToolbar,
          publicationDetailsLoadingStatusView, publicationDetailsMasthead, publicationDetailsRoot,
          publicationDetailsTabLayout, publicationDetailsToolbar, publicationDetailsToolbarCalendar,
          publicationDetailsToolbarListen, publicationDetailsToolbarMore, publicationDetailsViewpager,
          subscribeToReadButton, subscribeToReadButtonContainer, toolbarExtender);
    }
    // Runs only after a break. getResourceName turns the integer ID into package:type/name text,
    // and the missing view is reported as a NullPointerException instead of null being returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
