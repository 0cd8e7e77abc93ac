/*
 * Binds the carousel layout, whose root is a NestedScrollableHost wrapping a RecyclerView for
 * carousel items. inflate defers to bind, which finds the RecyclerView among the root's children
 * with ViewBindings.findChildViewById and throws a NullPointerException naming the ID when it is
 * absent.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.reading.nativeflow.views.NestedScrollableHost;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PublicationsViewpager2NestedCarouselViewBinding implements ViewBinding {
  private final NestedScrollableHost rootView;

  public final RecyclerView publicationsCarouselItemsView;

  public static PublicationsViewpager2NestedCarouselViewBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PublicationsViewpager2NestedCarouselViewBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root, not the parent, so
    // bind gets the view it expects; addView then attaches it when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.publications_viewpager2_nested_carousel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public NestedScrollableHost getRoot() {
    return rootView;
  }

  private PublicationsViewpager2NestedCarouselViewBinding(NestedScrollableHost rootView,
      RecyclerView publicationsCarouselItemsView) {
    this.rootView = rootView;
    this.publicationsCarouselItemsView = publicationsCarouselItemsView;
  }

  public static PublicationsViewpager2NestedCarouselViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.publications_carousel_items_view;
      RecyclerView publicationsCarouselItemsView = (RecyclerView) ViewBindings.findChildViewById(
          rootView, id);
      if (publicationsCarouselItemsView == null) {
        break missingId;
      }

      return new PublicationsViewpager2NestedCarouselViewBinding((NestedScrollableHost) rootView,
          publicationsCarouselItemsView);
    }
    // getResourceName turns the failed ID into its full resource name, in package:type/entry form,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
