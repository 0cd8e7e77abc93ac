/*
 * Wraps the article_native_homefeed_no_image_no_desc layout, the card variant with neither an
 * image nor a description view. Inflating goes through bind, which finds the bottom panel,
 * downloaded icon, placeholder, status and title in that order. It builds the panel's nested
 * binding on the way and throws a NullPointerException with the name of the first id it cannot
 * find. The resulting fields are final and set once, so they stay tied to the one inflated
 * hierarchy.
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

public final class ArticleNativeHomefeedNoImageNoDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the bottom panel, created from that child view by its own bind.
   */
  @NonNull
  public final ArticleNativeHomefeedBottomPanelBinding bottomPanel;

  @NonNull
  public final ImageView downloadedIcon;

  /**
   * Declared as View, so no cast is applied and the child may be of any view class.
   */
  @NonNull
  public final View paralaxPlaceholder;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  @NonNull
  public static ArticleNativeHomefeedNoImageNoDescBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means no container-derived layout params for the root and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleNativeHomefeedNoImageNoDescBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root, which bind needs;
    // parent only informs the root's layout params here.
    View root = inflater.inflate(R.layout.article_native_homefeed_no_image_no_desc, parent, false);
    // Calling addView requires parent to be non-null when this flag is true.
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

  private ArticleNativeHomefeedNoImageNoDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArticleNativeHomefeedBottomPanelBinding bottomPanel,
      @NonNull ImageView downloadedIcon, @NonNull View paralaxPlaceholder,
      @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.downloadedIcon = downloadedIcon;
    this.paralaxPlaceholder = paralaxPlaceholder;
    this.status = status;
    this.title = title;
  }

  @NonNull
  public static ArticleNativeHomefeedNoImageNoDescBinding bind(@NonNull View rootView) {
    // The first missing child view's id is reported in the exception below.
    int id;
    // Every required lookup assigns id first; a null result breaks to the code after the block,
    // where id names the view that was not found.
    missingId: {
      id = R.id.bottom_panel;
      View bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }
      // Building the nested binding here means an error from it comes before any missing
      // downloadedIcon, status or title is detected.
      ArticleNativeHomefeedBottomPanelBinding bindingBottomPanel = ArticleNativeHomefeedBottomPanelBinding.bind(bottomPanel);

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

      // Reached only when all five children exist; the root must also be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new ArticleNativeHomefeedNoImageNoDescBinding((ConstraintLayout) rootView,
          bindingBottomPanel, downloadedIcon, paralaxPlaceholder, status, title);
    }
    // For instance, a missing downloadedIcon leaves id at R.id.downloadedIcon, whose full resource
    // name ends up in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
