/*
 * Binds the article_flow_page_set_horizontal_images layout, whose root is a ScrollView around a
 * LinearLayout, into an object with both as fields. bind searches only for page_holder_frame and
 * takes the scroll field from the root itself.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleFlowPageSetHorizontalImagesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout pageHolderFrame;

  /**
   * Refers to the same object as rootView, so this field and getRoot() return the same ScrollView.
   */
  @NonNull
  public final ScrollView pageHolderFrameScroll;

  private ArticleFlowPageSetHorizontalImagesBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout pageHolderFrame, @NonNull ScrollView pageHolderFrameScroll) {
    this.rootView = rootView;
    this.pageHolderFrame = pageHolderFrame;
    this.pageHolderFrameScroll = pageHolderFrameScroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowPageSetHorizontalImagesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowPageSetHorizontalImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_flow_page_set_horizontal_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowPageSetHorizontalImagesBinding bind(@NonNull View rootView) {
    // Holds the id being checked so the throw below can name it; with a single lookup it can only
    // be page_holder_frame.
    int id;
    missingId: {
      id = R.id.page_holder_frame;
      LinearLayout pageHolderFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pageHolderFrame == null) {
        break missingId;
      }

      // The root is used directly instead of being looked up, so this cast needs no null check; a
      // root that is not a ScrollView throws ClassCastException here.
      ScrollView pageHolderFrameScroll = (ScrollView) rootView;
      return new ArticleFlowPageSetHorizontalImagesBinding((ScrollView) rootView, pageHolderFrame,
          pageHolderFrameScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
