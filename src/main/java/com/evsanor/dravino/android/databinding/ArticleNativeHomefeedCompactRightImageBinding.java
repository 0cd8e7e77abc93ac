/*
 * Wraps one inflated article_native_homefeed_compact_right_image layout and exposes its ten
 * required child views as typed fields. The inflate overloads create the tree and pass its root to
 * bind, and bind also accepts a tree inflated elsewhere. bind resolves the children in a fixed
 * order, hands bottom_panel to ArticleNativeHomefeedBottomPanelBinding.bind, and builds the object
 * only after all lookups succeed. The first child that is absent stops the process with a
 * NullPointerException that names its resource.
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
import androidx.constraintlayout.widget.Guideline;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.RoundedFrameLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Because the constructor is private, every instance has passed bind's checks and none of its
 * fields is null.
 */
public final class ArticleNativeHomefeedCompactRightImageBinding implements ViewBinding {
  /**
   * Cast to ConstraintLayout in bind, so a different root type throws a ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout articleHolder;

  /**
   * Holds the nested panel binding, through which the panel's children are reached.
   */
  @NonNull
  public final ArticleNativeHomefeedBottomPanelBinding bottomPanel;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView downloadedIcon;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedFrameLayout imageContainer;

  @NonNull
  public final View paralaxPlaceholder;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  private ArticleNativeHomefeedCompactRightImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout articleHolder, @NonNull ArticleNativeHomefeedBottomPanelBinding bottomPanel,
      @NonNull TextView description, @NonNull ImageView downloadedIcon, @NonNull Guideline guideline,
      @NonNull ImageView image, @NonNull RoundedFrameLayout imageContainer,
      @NonNull View paralaxPlaceholder, @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.articleHolder = articleHolder;
    this.bottomPanel = bottomPanel;
    this.description = description;
    this.downloadedIcon = downloadedIcon;
    this.guideline = guideline;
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

  @NonNull
  public static ArticleNativeHomefeedCompactRightImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies LayoutParams. It may be null only when attachToParent is false, since addView
   * is called on it otherwise.
   */
  @NonNull
  public static ArticleNativeHomefeedCompactRightImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value as the card root. Attaching through the
    // inflater would return parent instead.
    View root = inflater.inflate(R.layout.article_native_homefeed_compact_right_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleNativeHomefeedCompactRightImageBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break carries the failing id to the throw. For
    // example, if everything up to guideline is present but image is not, the message names image
    // and status and title are never checked.
    missingId: {
      id = R.id.article_holder;
      LinearLayout articleHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (articleHolder == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      View bottomPanel_ = (View) ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel_ == null) {
        break missingId;
      }
      // The nested bind runs immediately, so a missing panel child throws before description is
      // looked up.
      ArticleNativeHomefeedBottomPanelBinding bottomPanel = ArticleNativeHomefeedBottomPanelBinding.bind(bottomPanel_);

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.downloadedIcon;
      ImageView downloadedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (downloadedIcon == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_container;
      RoundedFrameLayout imageContainer = (RoundedFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.paralax_placeholder;
      // No cast is applied, so this id may be on a view of any type.
      View paralaxPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (paralaxPlaceholder == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The construction runs only when all ten lookups returned non-null views.
      return new ArticleNativeHomefeedCompactRightImageBinding((ConstraintLayout) rootView,
          articleHolder, bottomPanel, description, downloadedIcon, guideline, image, imageContainer,
          paralaxPlaceholder, status, title);
    }
    // Only the first missing id is reported, as the name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
