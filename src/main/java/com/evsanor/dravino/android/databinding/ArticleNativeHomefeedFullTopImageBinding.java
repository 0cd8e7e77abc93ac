/*
 * Builds a typed holder for the views of the article_native_homefeed_full_top_image layout, either
 * by inflating that layout or by wrapping a root that is already inflated. Both inflate overloads
 * end in bind. bind looks up each required child by id in a fixed order and builds the bottom
 * panel as its own nested binding. If a child is absent, it throws a NullPointerException naming
 * the first id it could not find. The finished object only keeps the found views in final fields,
 * so callers read them directly and nothing is looked up again.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.RoundedFrameLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleNativeHomefeedFullTopImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the bottom panel, built from the panel's own view rather than from this
   * root, so the panel's inner views are reached through it.
   */
  @NonNull
  public final ArticleNativeHomefeedBottomPanelBinding bottomPanel;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView downloadedIcon;

  @NonNull
  public final ImageView image;

  /**
   * The field has this custom type because bind casts the found child to it; an image_container of
   * any other view class makes that cast throw ClassCastException.
   */
  @NonNull
  public final RoundedFrameLayout imageContainer;

  @NonNull
  public final View paralaxPlaceholder;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  @NonNull
  public static ArticleNativeHomefeedFullTopImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflater has no container from which to build layout
    // params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleNativeHomefeedFullTopImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater returns the parent
    // instead of the layout's own root, and bind needs that root. The parent is still passed so it
    // can supply layout params for the root.
    View root = inflater.inflate(R.layout.article_native_homefeed_full_top_image, parent, false);
    // A true flag requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ArticleNativeHomefeedFullTopImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArticleNativeHomefeedBottomPanelBinding bottomPanel,
      @NonNull TextView description, @NonNull ImageView downloadedIcon, @NonNull ImageView image,
      @NonNull RoundedFrameLayout imageContainer, @NonNull View paralaxPlaceholder,
      @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.description = description;
    this.downloadedIcon = downloadedIcon;
    this.image = image;
    this.imageContainer = imageContainer;
    this.paralaxPlaceholder = paralaxPlaceholder;
    this.status = status;
    this.title = title;
  }

  @NonNull
  public static ArticleNativeHomefeedFullTopImageBinding bind(@NonNull View rootView) {
    // The first missing child view's id is reported in the exception below.
    int id;
    // Each lookup sets id before searching, and any null breaks out of this labelled block to the
    // throw below with id still holding the failed lookup; only a complete set of views reaches
    // the return.
    missingId: {
      id = R.id.bottom_panel;
      View bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }
      // The panel is bound as soon as it is found, before the remaining children are checked, so
      // an exception from its bind surfaces ahead of any later missing id.
      ArticleNativeHomefeedBottomPanelBinding bindingBottomPanel = ArticleNativeHomefeedBottomPanelBinding.bind(bottomPanel);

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

      // rootView must itself be a ConstraintLayout; otherwise this cast throws ClassCastException
      // even though every child was found.
      return new ArticleNativeHomefeedFullTopImageBinding((ConstraintLayout) rootView,
          bindingBottomPanel, description, downloadedIcon, image, imageContainer,
          paralaxPlaceholder, status, title);
    }
    // For example, if title is the only absent child, every earlier lookup succeeds, id ends as
    // R.id.title, and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
