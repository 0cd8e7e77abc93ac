/*
 * Binds the books_catalog layout: a CoordinatorLayout root containing a loading status view, a
 * recycler view, an inner CoordinatorLayout, a publications toolbar and a filter view. inflate
 * builds the layout and passes its root to bind; bind finds each of the five children in order and
 * either returns the binding or throws naming the first missing id.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.publications.view.PublicationsFilterView;
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar;
import com.evsanor.dravino.android.view.LoadingStatusView;

import androidx.viewbinding.ViewBindings;

public final class BooksCatalogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LoadingStatusView booksCatalogLoadingStatusView;

  @NonNull
  public final RecyclerView booksCatalogRecyclerView;

  /**
   * Separate from rootView: bind finds it with findChildViewById, which searches only beneath the
   * root's children, so the layout must nest a second view with the books_catalog_root id inside
   * the root.
   */
  @NonNull
  public final CoordinatorLayout booksCatalogRoot;

  @NonNull
  public final PublicationsListToolbar booksCatalogToolbar;

  @NonNull
  public final PublicationsFilterView filterView;

  private BooksCatalogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LoadingStatusView booksCatalogLoadingStatusView,
      @NonNull RecyclerView booksCatalogRecyclerView,
      @NonNull CoordinatorLayout booksCatalogRoot,
      @NonNull PublicationsListToolbar booksCatalogToolbar,
      @NonNull PublicationsFilterView filterView) {
    this.rootView = rootView;
    this.booksCatalogLoadingStatusView = booksCatalogLoadingStatusView;
    this.booksCatalogRecyclerView = booksCatalogRecyclerView;
    this.booksCatalogRoot = booksCatalogRoot;
    this.booksCatalogToolbar = booksCatalogToolbar;
    this.filterView = filterView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BooksCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BooksCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach off gives the root layout params for that parent; when
    // attachToParent is true, the addView call below needs parent to be non-null.
    View root = inflater.inflate(R.layout.books_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BooksCatalogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the throw below can name the view whose lookup failed; for
    // example, a layout lacking filter_view passes the first four checks and reports filter_view.
    int id;
    missingId: {
      id = R.id.books_catalog_loading_status_view;
      LoadingStatusView booksCatalogLoadingStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
      if (booksCatalogLoadingStatusView == null) {
        break missingId;
      }

      id = R.id.books_catalog_recycler_view;
      RecyclerView booksCatalogRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (booksCatalogRecyclerView == null) {
        break missingId;
      }

      id = R.id.books_catalog_root;
      CoordinatorLayout booksCatalogRoot = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (booksCatalogRoot == null) {
        break missingId;
      }

      id = R.id.books_catalog_toolbar;
      PublicationsListToolbar booksCatalogToolbar = (PublicationsListToolbar) ViewBindings.findChildViewById(rootView, id);
      if (booksCatalogToolbar == null) {
        break missingId;
      }

      id = R.id.filter_view;
      PublicationsFilterView filterView = (PublicationsFilterView) ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; rootView must itself be a CoordinatorLayout,
      // or this cast throws.
      return new BooksCatalogBinding((CoordinatorLayout) rootView, booksCatalogLoadingStatusView,
          booksCatalogRecyclerView, booksCatalogRoot, booksCatalogToolbar, filterView);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
