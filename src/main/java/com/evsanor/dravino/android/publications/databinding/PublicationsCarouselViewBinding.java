/*
 * Wraps the publications_carousel_view layout, whose root is itself the RecyclerView. bind does no
 * child lookups, so it cannot fail for a missing id. The private root and the public
 * publicationsCarouselItemsView field refer to the same RecyclerView.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;

public final class PublicationsCarouselViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView publicationsCarouselItemsView;

  private PublicationsCarouselViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView publicationsCarouselItemsView) {
    this.rootView = rootView;
    this.publicationsCarouselItemsView = publicationsCarouselItemsView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicationsCarouselViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicationsCarouselViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.publications_carousel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicationsCarouselViewBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException carrying the message "rootView" before any cast is
    // tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RecyclerView throws a ClassCastException here.
    RecyclerView publicationsCarouselItemsView = (RecyclerView) rootView;

    return new PublicationsCarouselViewBinding((RecyclerView) rootView,
        publicationsCarouselItemsView);
  }
}
