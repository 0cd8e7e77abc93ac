/*
 * Binds the article_homefeed_section_interest_cell layout, whose FrameLayout root holds one
 * TextView for the cell's text. inflate creates the layout and forwards the root to bind, which
 * requires homefeed_interest_cell_text to be present.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

public final class ArticleHomefeedSectionInterestCellBinding implements ViewBinding {
  /**
   * Declared as FrameLayout so getRoot can return that type; bind casts the given root to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView homefeedInterestCellText;

  private ArticleHomefeedSectionInterestCellBinding(@NonNull FrameLayout rootView,
      @NonNull TextView homefeedInterestCellText) {
    this.rootView = rootView;
    this.homefeedInterestCellText = homefeedInterestCellText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHomefeedSectionInterestCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleHomefeedSectionInterestCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The following check adds the root to parent only
    // when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.article_homefeed_section_interest_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleHomefeedSectionInterestCellBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Only one id is checked, so when the exception is thrown, its message always names
    // homefeed_interest_cell_text.
    missingId: {
      id = R.id.homefeed_interest_cell_text;
      TextView homefeedInterestCellText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (homefeedInterestCellText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the child was
      // found.
      return new ArticleHomefeedSectionInterestCellBinding((FrameLayout) rootView,
          homefeedInterestCellText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
