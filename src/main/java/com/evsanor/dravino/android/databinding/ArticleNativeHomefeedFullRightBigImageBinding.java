/*
 * Gives typed access to the views of the article_native_homefeed_full_right_big_image layout.
 * Either inflate overload loads the layout and forwards its root to bind. bind checks nine
 * required children in a fixed order and wraps the bottom panel in its own binding. It then
 * creates the instance through the private constructor. Any missing child stops bind with an
 * exception, so a returned instance has every field set.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.RoundedFrameLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Fields are final and set once in the private constructor; bind is the only way to get an
 * instance.
 */
public final class ArticleNativeHomefeedFullRightBigImageBinding implements ViewBinding {
  /**
   * Layout root, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout articleHolder;

  /**
   * Wraps the bottom_panel child in ArticleNativeHomefeedBottomPanelBinding, whose fields give
   * access to the panel's inner views.
   */
  @NonNull
  public final ArticleNativeHomefeedBottomPanelBinding bottomPanel;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView downloadedIcon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedFrameLayout imageContainer;

  /**
   * Plain View type, so bind accepts any view class with the paralax_placeholder id.
   */
  @NonNull
  public final View paralaxPlaceholder;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  private ArticleNativeHomefeedFullRightBigImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout articleHolder, @NonNull ArticleNativeHomefeedBottomPanelBinding bottomPanel,
      @NonNull TextView description, @NonNull ImageView downloadedIcon, @NonNull ImageView image,
      @NonNull RoundedFrameLayout imageContainer, @NonNull View paralaxPlaceholder,
      @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.articleHolder = articleHolder;
    this.bottomPanel = bottomPanel;
    this.description = description;
    this.downloadedIcon = downloadedIcon;
    this.image = image;
    this.imageContainer = imageContainer;
    this.paralaxPlaceholder = paralaxPlaceholder;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root gets no parent-derived layout
   * params.
   */
  @NonNull
  public static ArticleNativeHomefeedFullRightBigImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating unattached and then calling addView when attachToParent is true keeps the parent's
   * layout params in use without attaching during inflation; a null parent with true throws a
   * NullPointerException.
   */
  @NonNull
  public static ArticleNativeHomefeedFullRightBigImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_native_homefeed_full_right_big_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are searched below rootView in order from article_holder to title, and the first
   * absent id ends the search, so only that one is reported even if others are also missing. The
   * root must be a ConstraintLayout or the final cast fails.
   */
  @NonNull
  public static ArticleNativeHomefeedFullRightBigImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Breaking out of this block keeps id at the value that failed, so the code after it reports
    // that view.
    missingId: {
      id = R.id.article_holder;
      LinearLayout articleHolder = ViewBindings.findChildViewById(rootView, id);
      if (articleHolder == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      View bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }
      // The panel is bound before description is searched, so errors from inside the panel surface
      // first.
      ArticleNativeHomefeedBottomPanelBinding binding_bottomPanel = ArticleNativeHomefeedBottomPanelBinding.bind(bottomPanel);

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.downloadedIcon;
      ImageView downloadedIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadedIcon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_container;
      RoundedFrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.paralax_placeholder;
      View paralaxPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (paralaxPlaceholder == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups have found their views.
      return new ArticleNativeHomefeedFullRightBigImageBinding((ConstraintLayout) rootView,
          articleHolder, binding_bottomPanel, description, downloadedIcon, image, imageContainer,
          paralaxPlaceholder, status, title);
    }
    // The resource name has the form package:type/entry, so a missing status view ends the message
    // with ":id/status" after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
