/*
 * Binds the article_flow_layout_text_video layout, a FrameLayout root with an image and a title,
 * into an object whose two view fields are final and never null. bind looks up image first and
 * then imageTitle, and throws on the first one that is absent.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleFlowLayoutTextVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView imageTitle;

  private ArticleFlowLayoutTextVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull TextView imageTitle) {
    this.rootView = rootView;
    this.image = image;
    this.imageTitle = imageTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowLayoutTextVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowLayoutTextVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_flow_layout_text_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowLayoutTextVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Uses the imageTitle id, which is a different resource from the image_title id that
      // ArticleFlowLayoutTextImageBinding looks up; renaming either id in its layout must be
      // matched in its own binding.
      id = R.id.imageTitle;
      TextView imageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imageTitle == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only after both lookups pass, so a root of another type
      // throws ClassCastException here.
      return new ArticleFlowLayoutTextVideoBinding((FrameLayout) rootView, image, imageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
