/*
 * Binds the my-library layout, a CoordinatorLayout root whose descendants include an app bar, a
 * collapsing toolbar, a toolbar-actions view, a downloads view, filter panel views with their own
 * search and menu, and a view stub. inflate creates the tree and passes it to bind. bind requires
 * four views and accepts the rest as absent. Required fields are never null in a returned binding;
 * the eleven optional fields must be null-checked before use.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evsanor.dravino.android.mylibrary.DownloadedFilterPanelView;
import com.evsanor.dravino.android.mylibrary.DownloadedView;
import com.evsanor.dravino.android.mylibrary.ToolbarActionsView;
import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.search.SearchView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FragmentMylibraryBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot; every other field is one of its descendants.
   */
  private final CoordinatorLayout rootView;

  public final ToolbarActionsView actionsToolbar;

  public final AppBarLayout appbar;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final DownloadedView downloadsView;

  /**
   * Null when the bound layout has no filter_panel descendant; the same holds for each field
   * declared after this one.
   */
  public final DownloadedFilterPanelView filterPanel;

  public final ConstraintLayout filterPanelContainer;

  public final FrameLayout filterPanelFullscreenContainer;

  public final ImageView filterPanelMenu;

  public final SearchView filterPanelSearch;

  public final ImageView ivClose;

  public final Toolbar mainToolbar;

  public final ImageView menu;

  public final ImageView search;

  public final TextView tvAllDownloaded;

  /**
   * Refers to the stub found at bind time; inflating a ViewStub replaces it in its parent, so
   * afterwards this field no longer points to an attached view.
   */
  public final ViewStub viewStubNativeSmartFlow;

  public static FragmentMylibraryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMylibraryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Layout params come from parent if given, but the view is added only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mylibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  private FragmentMylibraryBinding(CoordinatorLayout rootView, ToolbarActionsView actionsToolbar,
      AppBarLayout appbar, CollapsingToolbarLayout collapsingToolbar, DownloadedView downloadsView,
      DownloadedFilterPanelView filterPanel, ConstraintLayout filterPanelContainer,
      FrameLayout filterPanelFullscreenContainer, ImageView filterPanelMenu,
      SearchView filterPanelSearch, ImageView ivClose, Toolbar mainToolbar, ImageView menu,
      ImageView search, TextView tvAllDownloaded, ViewStub viewStubNativeSmartFlow) {
    this.rootView = rootView;
    this.actionsToolbar = actionsToolbar;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.downloadsView = downloadsView;
    this.filterPanel = filterPanel;
    this.filterPanelContainer = filterPanelContainer;
    this.filterPanelFullscreenContainer = filterPanelFullscreenContainer;
    this.filterPanelMenu = filterPanelMenu;
    this.filterPanelSearch = filterPanelSearch;
    this.ivClose = ivClose;
    this.mainToolbar = mainToolbar;
    this.menu = menu;
    this.search = search;
    this.tvAllDownloaded = tvAllDownloaded;
    this.viewStubNativeSmartFlow = viewStubNativeSmartFlow;
  }

  public static FragmentMylibraryBinding bind(View rootView) {
    int id;
    // Only the four lookups before the optional section can break out of this block. The order
    // actions_toolbar, appbar, collapsing_toolbar, downloads_view decides which ID is reported
    // when several are absent.
    missingId: {
      id = R.id.actions_toolbar;
      ToolbarActionsView actionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (actionsToolbar == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.downloads_view;
      DownloadedView downloadsView = ViewBindings.findChildViewById(rootView, id);
      if (downloadsView == null) {
        break missingId;
      }

      // The remaining views are optional and may be null.
      DownloadedFilterPanelView filterPanel = ViewBindings.findChildViewById(rootView, R.id.filter_panel);

      // The optional lookups pass their IDs directly and never update id, because a null result
      // here never leaves the block; id stays at downloads_view.
      ConstraintLayout filterPanelContainer = ViewBindings.findChildViewById(rootView, R.id.filter_panel_container);

      FrameLayout filterPanelFullscreenContainer = ViewBindings.findChildViewById(rootView, R.id.filter_panel_fullscreen_container);

      ImageView filterPanelMenu = ViewBindings.findChildViewById(rootView, R.id.filter_panel_menu);

      SearchView filterPanelSearch = ViewBindings.findChildViewById(rootView, R.id.filterPanelSearch);

      ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);

      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, R.id.main_toolbar);

      ImageView menu = ViewBindings.findChildViewById(rootView, R.id.menu);

      ImageView search = ViewBindings.findChildViewById(rootView, R.id.search);

      TextView tvAllDownloaded = ViewBindings.findChildViewById(rootView, R.id.tv_all_downloaded);

      ViewStub viewStubNativeSmartFlow = ViewBindings.findChildViewById(rootView, R.id.viewStubNativeSmartFlow);

      // Null optional views are stored as they are; the cast requires the root to be a
      // CoordinatorLayout.
      return new FragmentMylibraryBinding((CoordinatorLayout) rootView, actionsToolbar, appbar,
          collapsingToolbar, downloadsView, filterPanel, filterPanelContainer,
          filterPanelFullscreenContainer, filterPanelMenu, filterPanelSearch, ivClose, mainToolbar,
          menu, search, tvAllDownloaded, viewStubNativeSmartFlow);
    }
    // Reached only when one of the four required views is missing; getResourceName gives the
    // package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
