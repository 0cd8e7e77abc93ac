/*
 * Wraps one inflated article_native_homefeed_full_big layout and exposes its six required children
 * as typed fields. This layout has no article_holder, guideline, image or image_container. The
 * inflate overloads create the tree and delegate to bind, which can also bind an existing tree.
 * bind checks the ids in order, binds bottom_panel through
 * ArticleNativeHomefeedBottomPanelBinding, and throws a NullPointerException naming the first
 * child it cannot find.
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

/**
 * Only bind creates instances, so each field refers to a view found in the bound tree.
 */
public final class ArticleNativeHomefeedFullBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding whose fields reach the panel's children.
   */
  @NonNull
  public final ArticleNativeHomefeedBottomPanelBinding bottomPanel;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView downloadedIcon;

  @NonNull
  public final View paralaxPlaceholder;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  private ArticleNativeHomefeedFullBigBinding(@NonNull ConstraintLayout rootView,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleNativeHomefeedFullBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. It is otherwise optional and only
   * supplies LayoutParams.
   */
  @NonNull
  public static ArticleNativeHomefeedFullBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the result is the card root, which bind then searches.
    View root = inflater.inflate(R.layout.article_native_homefeed_full_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleNativeHomefeedFullBigBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and falls to the throw with id still holding the failing lookup.
    // For example, a tree missing status reports status after the first four children were found.
    missingId: {
      id = R.id.bottom_panel;
      View bottomPanel_ = (View) ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel_ == null) {
        break missingId;
      }
      // The panel is bound first, so its own missing children are reported before this card's
      // remaining ones.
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

      id = R.id.paralax_placeholder;
      // No cast, so any view type with this id is accepted.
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

      // The root cast throws a ClassCastException if the layout's root is not a ConstraintLayout.
      return new ArticleNativeHomefeedFullBigBinding((ConstraintLayout) rootView, bottomPanel,
          description, downloadedIcon, paralaxPlaceholder, status, title);
    }
    // getResourceName makes the message show the id's name instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
