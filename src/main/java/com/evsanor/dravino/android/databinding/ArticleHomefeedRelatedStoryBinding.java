/*
 * Holds typed references to the views of the article_homefeed_related_story layout: a LinearLayout
 * root with an image, its RoundedFrameLayout container, a context-menu icon, four TextViews and a
 * Space. Either inflate overload builds the layout and hands the root to bind. bind looks up every
 * child by id in a fixed order and calls the private constructor only after all of them are found,
 * so a returned object has all nine references set. A layout that lacks one of these ids, or uses
 * another view class for one, fails inside bind rather than later when a field is read.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.RoundedFrameLayout;

import androidx.viewbinding.ViewBindings;

public final class ArticleHomefeedRelatedStoryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * the plain View declared by ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedFrameLayout imageContainer;

  @NonNull
  public final ImageView relatedContextMenu;

  @NonNull
  public final TextView relatedDescription;

  @NonNull
  public final TextView relatedStatus;

  @NonNull
  public final TextView relatedTime;

  @NonNull
  public final TextView relatedTitle;

  @NonNull
  public final Space space;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check there.
   */
  private ArticleHomefeedRelatedStoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView image, @NonNull RoundedFrameLayout imageContainer,
      @NonNull ImageView relatedContextMenu, @NonNull TextView relatedDescription,
      @NonNull TextView relatedStatus, @NonNull TextView relatedTime,
      @NonNull TextView relatedTitle, @NonNull Space space) {
    this.rootView = rootView;
    this.image = image;
    this.imageContainer = imageContainer;
    this.relatedContextMenu = relatedContextMenu;
    this.relatedDescription = relatedDescription;
    this.relatedStatus = relatedStatus;
    this.relatedTime = relatedTime;
    this.relatedTitle = relatedTitle;
    this.space = space;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHomefeedRelatedStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleHomefeedRelatedStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use parent for the root's layout
    // params without adding it. Attaching happens only in the next step, so a null parent is fine
    // when attachToParent is false but not when it is true.
    View root = inflater.inflate(R.layout.article_homefeed_related_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleHomefeedRelatedStoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id still holds the
    // one that failed. For example, if image and image_container are found but related_contextMenu
    // is not, the message ends with the resource name of related_contextMenu. Each result is cast
    // to its field's class, so a child of another class throws ClassCastException here instead.
    missingId: {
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

      id = R.id.related_contextMenu;
      ImageView relatedContextMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (relatedContextMenu == null) {
        break missingId;
      }

      id = R.id.related_description;
      TextView relatedDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (relatedDescription == null) {
        break missingId;
      }

      id = R.id.related_status;
      TextView relatedStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (relatedStatus == null) {
        break missingId;
      }

      id = R.id.related_time;
      TextView relatedTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (relatedTime == null) {
        break missingId;
      }

      id = R.id.related_title;
      TextView relatedTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (relatedTitle == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new ArticleHomefeedRelatedStoryBinding((LinearLayout) rootView, image, imageContainer,
          relatedContextMenu, relatedDescription, relatedStatus, relatedTime, relatedTitle, space);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
