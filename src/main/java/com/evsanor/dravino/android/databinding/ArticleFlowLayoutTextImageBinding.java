package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.VerticalTextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleFlowLayoutTextImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerticalTextView copyright;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView imageTitle;

  private ArticleFlowLayoutTextImageBinding(@NonNull RelativeLayout rootView,
      @NonNull VerticalTextView copyright, @NonNull ImageView image, @NonNull TextView imageTitle) {
    this.rootView = rootView;
    this.copyright = copyright;
    this.image = image;
    this.imageTitle = imageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowLayoutTextImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowLayoutTextImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params but attaches only through the addView below;
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.article_flow_layout_text_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowLayoutTextImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.copyright;
      VerticalTextView copyright = (VerticalTextView) ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_title;
      TextView imageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imageTitle == null) {
        break missingId;
      }

      return new ArticleFlowLayoutTextImageBinding((RelativeLayout) rootView, copyright, image,
          imageTitle);
    }
    // Converts the failing id to its resource name, so if image_title is the first missing view
    // the message ends in :id/image_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
