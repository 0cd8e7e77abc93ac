/*
 * Binds the article_image_thumbnail layout, whose RelativeLayout root holds an image, a
 * LinearLayout named more, and two TextViews, txtCount and txtMore. inflate creates the layout and
 * passes the root to bind, which checks those four ids in order before building the object.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

public final class ArticleImageThumbnailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Typed as LinearLayout, so the view with id more must be a LinearLayout or a subclass, or the
   * cast in bind fails.
   */
  @NonNull
  public final LinearLayout more;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtMore;

  private ArticleImageThumbnailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout more, @NonNull TextView txtCount, @NonNull TextView txtMore) {
    this.rootView = rootView;
    this.image = image;
    this.more = more;
    this.txtCount = txtCount;
    this.txtMore = txtMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleImageThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleImageThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching. The root is added afterwards
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.article_image_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleImageThumbnailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Checks image, more, txtCount, txtMore. If txtCount is missing, id is R.id.txtCount when the
    // block exits, and txtMore is never searched.
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.more;
      LinearLayout more = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.txtCount;
      TextView txtCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtMore;
      TextView txtMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMore == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; getRoot returns it with that type.
      return new ArticleImageThumbnailBinding((RelativeLayout) rootView, image, more, txtCount,
          txtMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
