/*
 * Binds the homefeed_video_carousel_section layout, a FrameLayout root holding one RecyclerView
 * that callers reach through recyclerView. The inflate overloads build the tree and pass it to
 * bind. bind throws a NullPointerException naming recycler_view if that child is absent, so an
 * instance always has a non-null recyclerView.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class HomefeedVideoCarouselSectionBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RecyclerView recyclerView;

  private HomefeedVideoCarouselSectionBinding(FrameLayout rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static HomefeedVideoCarouselSectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomefeedVideoCarouselSectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately still gives the root parent's layout params,
    // while the root itself is what gets bound.
    View root = inflater.inflate(R.layout.homefeed_video_carousel_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomefeedVideoCarouselSectionBinding bind(View rootView) {
    // Looks up the required child; a missing one is reported by its resource name.
    int id;
    missingId: {
      id = com.evsanor.dravino.android.R.id.recycler_view;
      // findChildViewById searches only below rootView, so a root that itself carries this ID does
      // not count. A child of another class under this ID throws ClassCastException rather than
      // the missing-view error.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new HomefeedVideoCarouselSectionBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
