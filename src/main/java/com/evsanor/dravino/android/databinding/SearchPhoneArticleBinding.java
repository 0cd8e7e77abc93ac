/*
 * Binds search_phone_article, a LinearLayout row with eleven required children. These are
 * TextViews, ImageViews, a RoundedFrameLayout, an AvatarView inside a LinearLayout, a TagsPanel
 * and a plain View. inflate builds the tree and passes it to bind. bind checks the ids in field
 * order and throws on the first missing one. Any returned binding therefore has all eleven fields
 * non-null.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.dravino.android.view.AvatarView;
import com.evsanor.dravino.android.view.RoundedFrameLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SearchPhoneArticleBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView description;

  public final ImageView downloadedIcon;

  public final ImageView image;

  /**
   * Project view type; a view of another class under R.id.image_container fails with
   * ClassCastException at the lookup assignment.
   */
  public final RoundedFrameLayout imageContainer;

  public final ImageView imageContextMenu;

  /**
   * Declared as plain View, so any view class carrying the paralax_placeholder id is accepted.
   */
  public final View paralaxPlaceholder;

  public final TextView status;

  public final AvatarView statusAvatar;

  public final LinearLayout statusFrame;

  /**
   * Same rule as the other custom types: the view under R.id.tags_panel must be a TagsPanel or the
   * assignment throws ClassCastException.
   */
  public final TagsPanel tagsPanel;

  public final TextView title;

  public static SearchPhoneArticleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchPhoneArticleBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // root only supplies layout params; attaching happens through addView below and requires a
    // non-null root.
    View root_ = inflater.inflate(R.layout.search_phone_article, root, false);
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  private SearchPhoneArticleBinding(LinearLayout rootView, TextView description,
      ImageView downloadedIcon, ImageView image, RoundedFrameLayout imageContainer,
      ImageView imageContextMenu, View paralaxPlaceholder, TextView status,
      AvatarView statusAvatar, LinearLayout statusFrame, TagsPanel tagsPanel, TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.downloadedIcon = downloadedIcon;
    this.image = image;
    this.imageContainer = imageContainer;
    this.imageContextMenu = imageContextMenu;
    this.paralaxPlaceholder = paralaxPlaceholder;
    this.status = status;
    this.statusAvatar = statusAvatar;
    this.statusFrame = statusFrame;
    this.tagsPanel = tagsPanel;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * All eleven lookups are required. Their order, from description through title, decides which id
   * is reported when several are missing.
   */
  public static SearchPhoneArticleBinding bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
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

      // Resource names are case-sensitive, so this constant must match the mixed-case id exactly
      // as the layout spells it.
      id = R.id.image_contextMenu;
      ImageView imageContextMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageContextMenu == null) {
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

      id = R.id.status_avatar;
      AvatarView statusAvatar = ViewBindings.findChildViewById(rootView, id);
      if (statusAvatar == null) {
        break missingId;
      }

      id = R.id.status_frame;
      LinearLayout statusFrame = ViewBindings.findChildViewById(rootView, id);
      if (statusFrame == null) {
        break missingId;
      }

      id = R.id.tags_panel;
      TagsPanel tagsPanel = ViewBindings.findChildViewById(rootView, id);
      if (tagsPanel == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup has passed.
      return new SearchPhoneArticleBinding((LinearLayout) rootView, description, downloadedIcon,
          image, imageContainer, imageContextMenu, paralaxPlaceholder, status, statusAvatar,
          statusFrame, tagsPanel, title);
    }
    // Example: if status_avatar and tags_panel are both missing, the first seven checks pass. id
    // holds R.id.status_avatar at the break, and the message names only status_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
