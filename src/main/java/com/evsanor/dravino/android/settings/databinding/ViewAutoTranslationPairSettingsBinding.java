/*
 * Binds the auto-translation pair settings row: a ConstraintLayout root with a pair text view and
 * a delete image view. The inflate overloads inflate the row and pass its root to bind. bind
 * requires both ids and otherwise throws a NullPointerException naming the missing one.
 */
package com.evsanor.dravino.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsanor.dravino.android.settings.R;

import util.ViewFinder;

import androidx.viewbinding.ViewBinding;

public final class ViewAutoTranslationPairSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView deleteImageView;

  @NonNull
  public final AppCompatTextView pairTextView;

  @NonNull
  public static ViewAutoTranslationPairSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for LayoutParams unless attachToParent is true; in that case the row is
   * added with addView and parent must be non-null.
   */
  @NonNull
  public static ViewAutoTranslationPairSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_auto_translation_pair_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ViewAutoTranslationPairSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView deleteImageView, @NonNull AppCompatTextView pairTextView) {
    this.rootView = rootView;
    this.deleteImageView = deleteImageView;
    this.pairTextView = pairTextView;
  }

  @NonNull
  public static ViewAutoTranslationPairSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so if both views are absent the error names delete_image_view.
      id = R.id.delete_image_view;
      AppCompatImageView deleteImageView = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.id.pair_text_view;
      AppCompatTextView pairTextView = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (pairTextView == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException only when every id was found.
      return new ViewAutoTranslationPairSettingsBinding((ConstraintLayout) rootView, deleteImageView,
          pairTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
