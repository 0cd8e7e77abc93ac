/*
 * Wraps the article_toolbar_action layout, whose root is a single ImageView. There are no children
 * to look up, so bind only rejects a null root and casts it.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBinding;

public final class ArticleToolbarActionBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public static ArticleToolbarActionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the ImageView gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleToolbarActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the ImageView itself is returned; when requested it is added to
    // parent below, which must then be non-null.
    View root = inflater.inflate(R.layout.article_toolbar_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ImageView getRoot() {
    return rootView;
  }

  private ArticleToolbarActionBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ArticleToolbarActionBinding bind(@NonNull View rootView) {
    // An explicit check because no lookup would otherwise touch rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException here.
    return new ArticleToolbarActionBinding((ImageView) rootView);
  }
}
