/*
 * Binds the article layout, a LinearLayout holding title, subTitle, author and text TextViews, an
 * image with its imageTitle, an ArticleImages view and a plain View named toolBarExtra. bind looks
 * each one up by id in declaration order and throws, naming the first one missing. All eight are
 * required, so every public field is non-null once a binding exists.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.newspaperview.R;
import com.evsanor.dravino.android.reading.simple.ArticleImages;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArticleImages articleImages;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView imageTitle;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Bound as a plain View, so callers get no type-specific methods without a cast.
   */
  @NonNull
  public final View toolBarExtra;

  /**
   * Inflates with no parent, so the returned root is detached.
   */
  @NonNull
  public static ArticleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so the returned view is the layout root that bind
    // expects, not the parent.
    View root = inflater.inflate(R.layout.article_layout, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private ArticleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ArticleImages articleImages, @NonNull TextView author, @NonNull ImageView image,
      @NonNull TextView imageTitle, @NonNull TextView subTitle, @NonNull TextView text,
      @NonNull TextView title, @NonNull View toolBarExtra) {
    this.rootView = rootView;
    this.articleImages = articleImages;
    this.author = author;
    this.image = image;
    this.imageTitle = imageTitle;
    this.subTitle = subTitle;
    this.text = text;
    this.title = title;
    this.toolBarExtra = toolBarExtra;
  }

  @NonNull
  public static ArticleLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if only subTitle is missing, articleImages, author, image and imageTitle are
    // found, id is set to R.id.subTitle, the null check breaks, and the message names subTitle.
    missingId: {
      id = R.id.articleImages;
      ArticleImages articleImages = (ArticleImages) ViewBindings.findChildViewById(rootView, id);
      if (articleImages == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageTitle;
      TextView imageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imageTitle == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolBarExtra;
      // No cast here, so a view of any type under this id satisfies the binding.
      View toolBarExtra = ViewBindings.findChildViewById(rootView, id);
      if (toolBarExtra == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ArticleLayoutBinding((LinearLayout) rootView, articleImages, author, image,
          imageTitle, subTitle, text, title, toolBarExtra);
    }
    // getResourceName expands the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
