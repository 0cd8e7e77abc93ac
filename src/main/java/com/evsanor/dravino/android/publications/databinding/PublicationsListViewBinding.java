/*
 * Inflates the publications_list_view layout and wraps its root RecyclerView; both inflate
 * overloads funnel into bind, which only casts the root, so a root of any other type fails with
 * ClassCastException.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBinding;

public final class PublicationsListViewBinding implements ViewBinding {
  private final RecyclerView rootView;

  /**
   * The same RecyclerView as rootView: bind passes the one root view for both constructor
   * arguments, so there is no separate child lookup.
   */
  public final RecyclerView publicationsDetailedItemsView;

  public static PublicationsListViewBinding inflate(LayoutInflater
      inflater) {
    return inflate(inflater, null, false);
  }

  public static PublicationsListViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root rather than the parent, and addView
    // then attaches it by hand.
    View root = inflater.inflate(R.layout.publications_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  private PublicationsListViewBinding(RecyclerView rootView,
      RecyclerView publicationsDetailedItemsView) {
    this.rootView = rootView;
    this.publicationsDetailedItemsView = publicationsDetailedItemsView;
  }

  public static PublicationsListViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView publicationsDetailedItemsView = (RecyclerView) rootView;

    return new PublicationsListViewBinding((RecyclerView) rootView,
        publicationsDetailedItemsView);
  }
}
