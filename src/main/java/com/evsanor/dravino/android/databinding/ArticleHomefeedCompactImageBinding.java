/*
 * Inflates or wraps the article_homefeed_compact_image layout and exposes the same twelve child
 * views as the compact binding, from description to title, as final typed fields next to the
 * LinearLayout root. The two inflate overloads both finish in bind. bind looks each child up in
 * declaration order and constructs the holder only if all are present. Otherwise it throws a
 * NullPointerException naming the first id it could not find. The fields never change after
 * construction.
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

public final class ArticleHomefeedCompactImageBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; bind casts the incoming view to LinearLayout to fill it.
   */
  private final LinearLayout rootView;

  public final TextView description;

  public final View divider;

  public final ImageView downloadedIcon;

  public final ImageView image;

  public final RoundedFrameLayout imageContainer;

  public final ImageView imageContextMenu;

  public final View paralaxPlaceholder;

  public final TextView status;

  public final AvatarView statusAvatar;

  public final LinearLayout statusFrame;

  public final TagsPanel tagsPanel;

  public final TextView title;

  /**
   * Reachable only from bind, so no field is ever null once an instance exists.
   */
  private ArticleHomefeedCompactImageBinding(LinearLayout rootView, TextView description,
      View divider, ImageView downloadedIcon, ImageView image, RoundedFrameLayout imageContainer,
      ImageView imageContextMenu, View paralaxPlaceholder, TextView status, AvatarView statusAvatar,
      LinearLayout statusFrame, TagsPanel tagsPanel, TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.divider = divider;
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

  public static ArticleHomefeedCompactImageBinding inflate(LayoutInflater inflater) {
    // A null parent means no layout params are derived from a container, and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  public static ArticleHomefeedCompactImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater only borrows the parent's layout params. Attaching
    // is left to addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.article_homefeed_compact_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ArticleHomefeedCompactImageBinding bind(View rootView) {
    int id;
    // Because id is assigned before each lookup, breaking out of this block carries the id of the
    // first missing child to the error path. For example, a layout lacking only tags_panel ends
    // with id equal to R.id.tags_panel.
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.downloadedIcon;
      // A view present under this id but not an ImageView causes ClassCastException instead of the
      // missing-view error.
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

      id = R.id.image_contextMenu;
      ImageView imageContextMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageContextMenu == null) {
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

      id = R.id.status_avatar;
      AvatarView statusAvatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (statusAvatar == null) {
        break missingId;
      }

      id = R.id.status_frame;
      LinearLayout statusFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusFrame == null) {
        break missingId;
      }

      id = R.id.tags_panel;
      TagsPanel tagsPanel = (TagsPanel) ViewBindings.findChildViewById(rootView, id);
      if (tagsPanel == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when all twelve lookups returned views; the root cast requires a LinearLayout
      // at the top of the layout.
      return new ArticleHomefeedCompactImageBinding((LinearLayout) rootView, description, divider,
          downloadedIcon, image, imageContainer, imageContextMenu, paralaxPlaceholder, status,
          statusAvatar, statusFrame, tagsPanel, title);
    }
    // Looks up the name of the id recorded by the failed step so the exception tells which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
