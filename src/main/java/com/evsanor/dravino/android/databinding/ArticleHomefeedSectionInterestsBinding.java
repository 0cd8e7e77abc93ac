/*
 * Binds the article_homefeed_section_interests layout, a FrameLayout root holding one
 * RecyclerView, interestsCarousel. The inflate overloads build the layout and pass it to bind,
 * which finds the carousel by id before constructing the object.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

public final class ArticleHomefeedSectionInterestsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only the reference is held; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView interestsCarousel;

  private ArticleHomefeedSectionInterestsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView interestsCarousel) {
    this.rootView = rootView;
    this.interestsCarousel = interestsCarousel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHomefeedSectionInterestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleHomefeedSectionInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only if attachToParent is true;
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.article_homefeed_section_interests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleHomefeedSectionInterestsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // A missing interests_carousel exits here with id still set to it. A child of another class
    // fails at the RecyclerView cast instead.
    missingId: {
      id = R.id.interests_carousel;
      RecyclerView interestsCarousel = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (interestsCarousel == null) {
        break missingId;
      }

      return new ArticleHomefeedSectionInterestsBinding((FrameLayout) rootView, interestsCarousel);
    }
    // The resource name, not the raw integer, goes into the message, so the failing id can be read
    // directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
