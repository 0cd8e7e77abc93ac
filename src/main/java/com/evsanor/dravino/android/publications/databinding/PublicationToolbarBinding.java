/*
 * Wraps the publication_toolbar layout, whose root is a CollapsingToolbarLayout, and exposes its
 * required children as typed fields. inflate builds the tree and calls bind. bind looks up each
 * child by id in a fixed order and throws on the first one that is absent; otherwise it passes
 * them all to the private constructor. The root can be reached through getRoot and also through
 * the public publicationsCollapsingToolbarLayout field.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.view.SearchView;

import androidx.viewbinding.ViewBindings;

public final class PublicationToolbarBinding implements ViewBinding {
  @NonNull
  public final TextView bEdit;

  @NonNull
  public final LinearLayout expandedToolbar;

  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final ImageView iconTools;

  /**
   * Typed as a plain View, so bind accepts whatever class the layout places under this id without
   * casting.
   */
  @NonNull
  public final View publicationFiltersPadding;

  @NonNull
  public final TextView publicationToolbarFixedTitle;

  @NonNull
  public final TextView publicationToolbarTitle;

  /**
   * Holds the root itself, which bind casts instead of searching for.
   */
  @NonNull
  public final CollapsingToolbarLayout publicationsCollapsingToolbarLayout;

  @NonNull
  public final SearchView search;

  @NonNull
  public final FrameLayout searchContainer;

  /**
   * Same object as publicationsCollapsingToolbarLayout. This private reference is the one getRoot
   * returns.
   */
  @NonNull
  private final CollapsingToolbarLayout rootView;

  /**
   * Also a plain View, so its lookup can fail only when the id is absent.
   */
  @NonNull
  public final View toolbarBackgroundToHideFiltersBelow;

  @NonNull
  public final Toolbar tools;

  @NonNull
  public final RelativeLayout webViewContainer;

  private PublicationToolbarBinding(@NonNull CollapsingToolbarLayout rootView,
      @NonNull TextView bEdit, @NonNull LinearLayout expandedToolbar,
      @NonNull ImageView iconSearch, @NonNull ImageView iconTools,
      @NonNull View publicationFiltersPadding, @NonNull TextView publicationToolbarFixedTitle,
      @NonNull TextView publicationToolbarTitle,
      @NonNull CollapsingToolbarLayout publicationsCollapsingToolbarLayout,
      @NonNull SearchView search, @NonNull FrameLayout searchContainer,
      @NonNull View toolbarBackgroundToHideFiltersBelow, @NonNull Toolbar tools,
      @NonNull RelativeLayout webViewContainer) {
    this.rootView = rootView;
    this.bEdit = bEdit;
    this.expandedToolbar = expandedToolbar;
    this.iconSearch = iconSearch;
    this.iconTools = iconTools;
    this.publicationFiltersPadding = publicationFiltersPadding;
    this.publicationToolbarFixedTitle = publicationToolbarFixedTitle;
    this.publicationToolbarTitle = publicationToolbarTitle;
    this.publicationsCollapsingToolbarLayout = publicationsCollapsingToolbarLayout;
    this.search = search;
    this.searchContainer = searchContainer;
    this.toolbarBackgroundToHideFiltersBelow = toolbarBackgroundToHideFiltersBelow;
    this.tools = tools;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public CollapsingToolbarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicationToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root carries no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicationToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root manually. If attachToParent is true while
    // parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.publication_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every child listed below must be present beneath rootView and of the cast type. The first
   * absent id ends the method with a NullPointerException, and a wrong class throws a
   * ClassCastException at its cast.
   */
  @NonNull
  public static PublicationToolbarBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.b_edit;
      TextView bEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bEdit == null) {
        break missingId;
      }

      id = R.id.expanded_toolbar;
      LinearLayout expandedToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandedToolbar == null) {
        break missingId;
      }

      id = R.id.icon_search;
      ImageView iconSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.icon_tools;
      ImageView iconTools = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTools == null) {
        break missingId;
      }

      id = R.id.publication_filters_padding;
      // No cast here, unlike the typed lookups around it.
      View publicationFiltersPadding = ViewBindings.findChildViewById(rootView, id);
      if (publicationFiltersPadding == null) {
        break missingId;
      }

      id = R.id.publication_toolbar_fixed_title;
      TextView publicationToolbarFixedTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (publicationToolbarFixedTitle == null) {
        break missingId;
      }

      id = R.id.publication_toolbar_title;
      TextView publicationToolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (publicationToolbarTitle == null) {
        break missingId;
      }

      // Cast directly because findChildViewById skips rootView itself. Seven lookups have already
      // succeeded by this point, so a root of another class throws a ClassCastException only after
      // they ran.
      CollapsingToolbarLayout publicationsCollapsingToolbarLayout = (CollapsingToolbarLayout) rootView;

      id = R.id.search;
      SearchView search = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_container;
      FrameLayout searchContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_background_to_hide_filters_below;
      View toolbarBackgroundToHideFiltersBelow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackgroundToHideFiltersBelow == null) {
        break missingId;
      }

      id = R.id.tools;
      Toolbar tools = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (tools == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      RelativeLayout webViewContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The root goes to the constructor twice: once as the private rootView and once, through the
      // local cast, as publicationsCollapsingToolbarLayout.
      return new PublicationToolbarBinding((CollapsingToolbarLayout) rootView, bEdit,
          expandedToolbar, iconSearch, iconTools, publicationFiltersPadding,
          publicationToolbarFixedTitle, publicationToolbarTitle, publicationsCollapsingToolbarLayout,
          search, searchContainer, toolbarBackgroundToHideFiltersBelow, tools, webViewContainer);
    }
    // id is whichever lookup broke out. If search_container is missing, for instance, the message
    // ends with its resource name in package:id/search_container form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
