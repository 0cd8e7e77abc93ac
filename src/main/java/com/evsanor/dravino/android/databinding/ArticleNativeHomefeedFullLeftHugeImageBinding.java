/*
 * Gives typed access to the views of the article_native_homefeed_full_left_huge_image layout, so
 * callers avoid repeated id lookups. Both inflate overloads load the layout and pass its root to
 * bind. bind finds each required child by id and binds the nested bottom panel through its own
 * binding class. Only after all of that does it build an instance through the private constructor.
 * If any child is absent, bind throws rather than returning a partly filled object, so every
 * public field is non-null once an instance exists.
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
 * Instances cannot change: each field is assigned once in the private constructor, and bind is the
 * only place that calls it.
 */
public final class ArticleNativeHomefeedFullLeftHugeImageBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot with its
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout articleHolder;

  /**
   * Holds a nested binding rather than a raw view: the bottom_panel child is wrapped by
   * ArticleNativeHomefeedBottomPanelBinding.bind, and its inner views are reached through this
   * field.
   */
  @NonNull
  public final ArticleNativeHomefeedBottomPanelBinding bottomPanel;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView downloadedIcon;

  /**
   * Looked up by id like the visible views, so a layout that lacks this guideline fails bind even
   * though a Guideline draws nothing itself.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedFrameLayout imageContainer;

  /**
   * Typed as a plain View, so any view class carrying the paralax_placeholder id satisfies bind.
   */
  @NonNull
  public final View paralaxPlaceholder;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  private ArticleNativeHomefeedFullLeftHugeImageBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Shorthand for the three-argument overload with no parent and no attaching, so the root gets no
   * layout params from a parent.
   */
  @NonNull
  public static ArticleNativeHomefeedFullLeftHugeImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; a supplied parent still lets it build matching
   * layout params, and the view is then added by hand when attachToParent is true. Passing true
   * with a null parent fails at parent.addView with a NullPointerException.
   */
  @NonNull
  public static ArticleNativeHomefeedFullLeftHugeImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_native_homefeed_full_left_huge_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, from article_holder to title, and stop at the first absent id,
   * so when several views are missing only the earliest is named. Children are searched below
   * rootView, and the root itself must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static ArticleNativeHomefeedFullLeftHugeImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Every break leaves this labeled block with id still holding the lookup that failed, which
    // the code after the block turns into the error message.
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
      // The nested bind runs as soon as bottom_panel is found, so a fault inside the panel
      // surfaces from that binding before description and later ids are checked.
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

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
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

      // Reached only when all ten lookups succeed.
      return new ArticleNativeHomefeedFullLeftHugeImageBinding((ConstraintLayout) rootView,
          articleHolder, binding_bottomPanel, description, downloadedIcon, guideline, image,
          imageContainer, paralaxPlaceholder, status, title);
    }
    // getResourceName returns the package:type/entry form, so a missing title gives a message
    // ending in the package name followed by ":id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
