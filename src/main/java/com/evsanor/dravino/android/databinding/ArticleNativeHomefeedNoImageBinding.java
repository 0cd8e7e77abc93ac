/*
 * Holds the views of the article_native_homefeed_no_image layout. It is the same card as the full
 * top image binding but without the image and its rounded container. inflate creates the hierarchy
 * and hands its root to bind. bind resolves six children in order (bottom panel, description,
 * downloaded icon, placeholder, status, title), and the first one missing aborts with a
 * NullPointerException that names its id.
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

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleNativeHomefeedNoImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding built from the bottom_panel child; its own views are accessed through this
   * object.
   */
  @NonNull
  public final ArticleNativeHomefeedBottomPanelBinding bottomPanel;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView downloadedIcon;

  /**
   * Kept as a plain View, so bind does no cast for it and any view class with this id is accepted.
   */
  @NonNull
  public final View paralaxPlaceholder;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  @NonNull
  public static ArticleNativeHomefeedNoImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleNativeHomefeedNoImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so the returned view is always the layout's root and not
    // the parent; attaching, when requested, is done by hand just after.
    View root = inflater.inflate(R.layout.article_native_homefeed_no_image, parent, false);
    // parent must be non-null whenever attachToParent is true.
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

  private ArticleNativeHomefeedNoImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArticleNativeHomefeedBottomPanelBinding bottomPanel,
      @NonNull TextView description, @NonNull ImageView downloadedIcon,
      @NonNull View paralaxPlaceholder, @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.description = description;
    this.downloadedIcon = downloadedIcon;
    this.paralaxPlaceholder = paralaxPlaceholder;
    this.status = status;
    this.title = title;
  }

  @NonNull
  public static ArticleNativeHomefeedNoImageBinding bind(@NonNull View rootView) {
    // The first missing child view's id is reported in the exception below.
    int id;
    // The labelled block exits early on the first null lookup, leaving id set to the view that was
    // not found; falling through the block is impossible once every check passes, because the
    // block ends in a return.
    missingId: {
      id = R.id.bottom_panel;
      View bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }
      // The nested bind runs right after the panel is found, so a failure inside it happens before
      // description and the later ids are checked.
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

      // The root is cast to ConstraintLayout here, after all children are found.
      return new ArticleNativeHomefeedNoImageBinding((ConstraintLayout) rootView, bindingBottomPanel,
          description, downloadedIcon, paralaxPlaceholder, status, title);
    }
    // E.g. a layout lacking status stops after paralax_placeholder succeeds, with id equal to
    // R.id.status, and that id's full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
