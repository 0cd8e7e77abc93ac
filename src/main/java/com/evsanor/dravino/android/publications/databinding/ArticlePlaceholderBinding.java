/*
 * Wraps the article_placeholder layout, whose root FrameLayout is exposed both through getRoot and
 * as articlePlaceholderImage, so the two refer to the same view. Both inflate overloads end in
 * bind.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;

public final class ArticlePlaceholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout articlePlaceholderImage;

  private ArticlePlaceholderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout articlePlaceholderImage) {
    this.rootView = rootView;
    this.articlePlaceholderImage = articlePlaceholderImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticlePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticlePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so the inflater can build layout params, and attach is forced off; the
    // addView below attaches when asked, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.article_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticlePlaceholderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made: the root itself serves as the image container, and a root that is
    // not a FrameLayout fails this cast with ClassCastException.
    FrameLayout articlePlaceholderImage = (FrameLayout) rootView;

    return new ArticlePlaceholderBinding((FrameLayout) rootView, articlePlaceholderImage);
  }
}
