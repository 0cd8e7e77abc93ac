/*
 * Binds the local_store_featured layout, a RelativeLayout holding four ListLayoutRecyclerView
 * children with IDs filter, grid, gridBottom and top. inflate builds the tree and passes it to
 * bind, which finds each list by ID in that order. The binding is built only when all four exist.
 * Each instance is created through bind and its fields are final, so they point at the same views
 * for the binding's whole life.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.view.ListLayoutRecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LocalStoreFeaturedBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ListLayoutRecyclerView filter;

  public final ListLayoutRecyclerView grid;

  public final ListLayoutRecyclerView gridBottom;

  public final ListLayoutRecyclerView top;

  public static LocalStoreFeaturedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LocalStoreFeaturedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // A non-null parent sets the root's layout params. Passing null, as the one-argument inflate
    // does, leaves the params unset.
    View root = inflater.inflate(R.layout.local_store_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LocalStoreFeaturedBinding.bind(root);
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private LocalStoreFeaturedBinding(RelativeLayout rootView, ListLayoutRecyclerView filter,
      ListLayoutRecyclerView grid, ListLayoutRecyclerView gridBottom, ListLayoutRecyclerView top) {
    this.rootView = rootView;
    this.filter = filter;
    this.grid = grid;
    this.gridBottom = gridBottom;
    this.top = top;
  }

  public static LocalStoreFeaturedBinding bind(View rootView) {
    int id;
    // The four lookups share one exit: a missing list breaks out with its ID still in id. For
    // example, if grid is found but gridBottom is missing, gridBottom is reported and top is
    // skipped.
    missingId: {
      id = R.id.filter;
      // Each result is cast unchecked, so a view of another type under one of these IDs throws
      // ClassCastException.
      ListLayoutRecyclerView filter = (ListLayoutRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.grid;
      ListLayoutRecyclerView grid = (ListLayoutRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.gridBottom;
      ListLayoutRecyclerView gridBottom = (ListLayoutRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (gridBottom == null) {
        break missingId;
      }

      id = R.id.top;
      ListLayoutRecyclerView top = (ListLayoutRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      return new LocalStoreFeaturedBinding((RelativeLayout) rootView, filter, grid, gridBottom,
          top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
