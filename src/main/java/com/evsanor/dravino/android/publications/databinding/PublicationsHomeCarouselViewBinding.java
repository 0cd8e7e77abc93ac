/*
 * Wraps the publications_home_carousel_view layout, whose root is a FrameLayout holding a
 * MaterialButton, a LinearLayout and a RecyclerView found by id. inflate builds the tree and calls
 * bind. bind checks the three children in order and throws on the first one missing; otherwise it
 * passes them to the private constructor. publicationsCarouselRootView is the root itself, the
 * same object that getRoot returns.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

public final class PublicationsHomeCarouselViewBinding implements ViewBinding {
  @NonNull
  public final MaterialButton publicationsCarouselEmptyBtnChoosePublications;

  @NonNull
  public final LinearLayout publicationsCarouselEmptyView;

  @NonNull
  public final RecyclerView publicationsCarouselItemsView;

  /**
   * Alias of the root, filled by a cast in bind and never by a lookup.
   */
  @NonNull
  public final FrameLayout publicationsCarouselRootView;

  /**
   * Same object as publicationsCarouselRootView.
   */
  @NonNull
  private final FrameLayout rootView;

  private PublicationsHomeCarouselViewBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton publicationsCarouselEmptyBtnChoosePublications,
      @NonNull LinearLayout publicationsCarouselEmptyView,
      @NonNull RecyclerView publicationsCarouselItemsView,
      @NonNull FrameLayout publicationsCarouselRootView) {
    this.rootView = rootView;
    this.publicationsCarouselEmptyBtnChoosePublications = publicationsCarouselEmptyBtnChoosePublications;
    this.publicationsCarouselEmptyView = publicationsCarouselEmptyView;
    this.publicationsCarouselItemsView = publicationsCarouselItemsView;
    this.publicationsCarouselRootView = publicationsCarouselRootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicationsHomeCarouselViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params and detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicationsHomeCarouselViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached afterwards with addView, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.publications_home_carousel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs all three ids beneath rootView, each of the cast type. The first missing id throws a
   * NullPointerException naming it, and a wrong class throws a ClassCastException.
   */
  @NonNull
  public static PublicationsHomeCarouselViewBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.publications_carousel_empty_btn_choose_publications;
      MaterialButton publicationsCarouselEmptyBtnChoosePublications = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (publicationsCarouselEmptyBtnChoosePublications == null) {
        break missingId;
      }

      id = R.id.publications_carousel_empty_view;
      LinearLayout publicationsCarouselEmptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (publicationsCarouselEmptyView == null) {
        break missingId;
      }

      id = R.id.publications_carousel_items_view;
      RecyclerView publicationsCarouselItemsView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (publicationsCarouselItemsView == null) {
        break missingId;
      }

      // Cast last, after all three lookups succeeded, because findChildViewById does not match the
      // root itself. A root that is not a FrameLayout therefore fails only here.
      FrameLayout publicationsCarouselRootView = (FrameLayout) rootView;

      return new PublicationsHomeCarouselViewBinding((FrameLayout) rootView,
          publicationsCarouselEmptyBtnChoosePublications, publicationsCarouselEmptyView,
          publicationsCarouselItemsView, publicationsCarouselRootView);
    }
    // If publications_carousel_items_view is absent, for example, id still holds that id and the
    // message ends with its package:id/publications_carousel_items_view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
