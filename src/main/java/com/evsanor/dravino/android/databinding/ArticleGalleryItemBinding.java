/*
 * Binds the article_gallery_item layout into one object with six final, non-null view fields: an
 * image, a progress bar, a data LinearLayout and author, index and title text views, under a
 * RelativeLayout root. Each inflate overload builds the tree and calls bind. bind looks up the ids
 * in the order author, dataLayout, image, index, progressBar, title and throws on the first one
 * missing.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.TouchImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleGalleryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final LinearLayout dataLayout;

  /**
   * Typed as TouchImageView; a plain ImageView under the image id fails the cast in bind before
   * the null check is reached.
   */
  @NonNull
  public final TouchImageView image;

  @NonNull
  public final TextView index;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  private ArticleGalleryItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView author,
      @NonNull LinearLayout dataLayout, @NonNull TouchImageView image, @NonNull TextView index,
      @NonNull ProgressBar progressBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.dataLayout = dataLayout;
    this.image = image;
    this.index = index;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the root are ignored and the caller must
    // add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, so inflate returns this layout's root
    // rather than the parent; the addView below does the attaching.
    View root = inflater.inflate(R.layout.article_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleGalleryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.author;
      TextView author = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.dataLayout;
      LinearLayout dataLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.image;
      TouchImageView image = (TouchImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only after all six lookups pass; the RelativeLayout cast of rootView is the last
      // check that can fail.
      return new ArticleGalleryItemBinding((RelativeLayout) rootView, author, dataLayout, image,
          index, progressBar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
