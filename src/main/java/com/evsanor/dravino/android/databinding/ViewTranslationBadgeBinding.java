/*
 * Binds the view_translation_badge layout, a FrameLayout root whose children are a
 * LinearLayoutCompat badge container, an AppCompatImageView, a ProgressBar and an
 * AppCompatTextView. inflate creates the tree and delegates to bind, and bind resolves the four
 * ids in that order, casting each to its declared type. A binding exists only when all four are
 * found, so callers can use every field without null checks.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ViewTranslationBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat badgeContainer;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public static ViewTranslationBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTranslationBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout params come from parent when one is given; the addView call is the only
    // place the root joins parent.
    View root = inflater.inflate(R.layout.view_translation_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  private ViewTranslationBadgeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat badgeContainer, @NonNull AppCompatImageView imageView,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.textView = textView;
  }

  @NonNull
  public static ViewTranslationBadgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // badge_container is looked up from the root like the other three, not from inside the
      // container, so the ids resolve wherever they sit beneath the FrameLayout.
      id = R.id.badge_container;
      LinearLayoutCompat badgeContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.image_view;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_view;
      AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // If the root were not a FrameLayout, this cast would throw only after all four child
      // lookups had succeeded.
      return new ViewTranslationBadgeBinding((FrameLayout) rootView, badgeContainer, imageView,
          progressBar, textView);
    }
    // For example, a layout lacking progress_bar leaves id at R.id.progress_bar, so the message
    // ends with that resource's name and text_view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
