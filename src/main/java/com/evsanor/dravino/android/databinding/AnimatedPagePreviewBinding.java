/*
 * Binds the animated_page_preview layout: two preview ImageViews and two CardView containers under
 * a FrameLayout root. bind checks the four children in a fixed order and stops at the first one
 * that is absent, so a single call reports one missing id. The root doubles as bottomToolbar, so
 * getRoot() and that field return the same FrameLayout.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

public final class AnimatedPagePreviewBinding implements ViewBinding {
  /**
   * This is not a child lookup. bind assigns the cast root here, so it is the same view as
   * getRoot().
   */
  @NonNull
  public final FrameLayout bottomToolbar;

  @NonNull
  public final ImageView pagePreview1;

  @NonNull
  public final ImageView pagePreview2;

  @NonNull
  public final CardView pagePreviewContainer1;

  @NonNull
  public final CardView pagePreviewContainer2;

  @NonNull
  private final FrameLayout rootView;

  private AnimatedPagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomToolbar, @NonNull ImageView pagePreview1,
      @NonNull ImageView pagePreview2, @NonNull CardView pagePreviewContainer1,
      @NonNull CardView pagePreviewContainer2) {
    this.rootView = rootView;
    this.bottomToolbar = bottomToolbar;
    this.pagePreview1 = pagePreview1;
    this.pagePreview2 = pagePreview2;
    this.pagePreviewContainer1 = pagePreviewContainer1;
    this.pagePreviewContainer2 = pagePreviewContainer2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedPagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimatedPagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root. Passing true to
    // LayoutInflater would return parent instead of the inflated tree.
    View root = inflater.inflate(R.layout.animated_page_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatedPagePreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException rather than the missing-view message.
      FrameLayout bottomToolbar = (FrameLayout) rootView;

      // Each id is stored before its lookup. If the lookup returns null, the break leaves id
      // pointing at that resource for the message below.
      id = R.id.page_preview_1;
      ImageView pagePreview1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pagePreview1 == null) {
        break missingId;
      }

      id = R.id.page_preview_2;
      ImageView pagePreview2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pagePreview2 == null) {
        break missingId;
      }

      id = R.id.page_preview_container_1;
      CardView pagePreviewContainer1 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (pagePreviewContainer1 == null) {
        break missingId;
      }

      id = R.id.page_preview_container_2;
      CardView pagePreviewContainer2 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (pagePreviewContainer2 == null) {
        break missingId;
      }

      return new AnimatedPagePreviewBinding((FrameLayout) rootView, bottomToolbar, pagePreview1,
          pagePreview2, pagePreviewContainer1, pagePreviewContainer2);
    }
    // A missing page_preview_2, for example, is reported by its qualified resource name, not by
    // its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
