/*
 * Binds article_comments_add_video_url: a FrameLayout root with one required EditText,
 * commentsVideoUrl. The inflate overloads build the tree and delegate to bind. bind either finds
 * the field or throws with the missing resource name.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

public final class ArticleCommentsAddVideoUrlBinding implements ViewBinding {
  /**
   * This view is found below the root by id; the root itself is held separately in rootView.
   */
  @NonNull
  public final EditText commentsVideoUrl;

  @NonNull
  private final FrameLayout rootView;

  private ArticleCommentsAddVideoUrlBinding(@NonNull FrameLayout rootView,
      @NonNull EditText commentsVideoUrl) {
    this.rootView = rootView;
    this.commentsVideoUrl = commentsVideoUrl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleCommentsAddVideoUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleCommentsAddVideoUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own root rather than parent. addView attaches it
    // afterwards when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.article_comments_add_video_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleCommentsAddVideoUrlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the search so the failure path can report which resource was absent.
      id = R.id.comments_video_url;
      EditText commentsVideoUrl = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (commentsVideoUrl == null) {
        break missingId;
      }

      return new ArticleCommentsAddVideoUrlBinding((FrameLayout) rootView, commentsVideoUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
