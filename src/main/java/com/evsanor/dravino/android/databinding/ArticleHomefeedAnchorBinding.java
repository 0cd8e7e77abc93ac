/*
 * Inflates or wraps the article_homefeed_anchor layout and keeps typed references to twelve of its
 * child views plus the LinearLayout root, so callers reach each view through a field instead of
 * repeated id lookups. Both inflate overloads end in bind. bind resolves every child in a fixed
 * order and builds the holder only once all twelve are found. The first absent id aborts binding
 * with an exception naming that id. Beyond these final references the object holds no state, so
 * its fields are stable for its whole life.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.RelatedStoriesView;
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.dravino.android.view.AvatarView;
import com.evsanor.dravino.android.view.RoundedFrameLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleHomefeedAnchorBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which the ViewBinding contract requires; it is typed
   * as LinearLayout because bind casts the view it receives to that class.
   */
  private final LinearLayout rootView;

  public final TextView description;

  public final ImageView image;

  public final RoundedFrameLayout imageContainer;

  public final ImageView imageContextMenu;

  public final View paralaxPlaceholder;

  public final RelatedStoriesView relatedStories;

  public final FrameLayout socialInfoBody;

  public final TextView status;

  public final AvatarView statusAvatar;

  public final LinearLayout statusFrame;

  public final TagsPanel tagsPanel;

  public final TextView title;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   */
  private ArticleHomefeedAnchorBinding(LinearLayout rootView, TextView description,
      ImageView image, RoundedFrameLayout imageContainer, ImageView imageContextMenu,
      View paralaxPlaceholder, RelatedStoriesView relatedStories, FrameLayout socialInfoBody,
      TextView status, AvatarView statusAvatar, LinearLayout statusFrame, TagsPanel tagsPanel,
      TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.imageContainer = imageContainer;
    this.imageContextMenu = imageContextMenu;
    this.paralaxPlaceholder = paralaxPlaceholder;
    this.relatedStories = relatedStories;
    this.socialInfoBody = socialInfoBody;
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

  public static ArticleHomefeedAnchorBinding inflate(LayoutInflater inflater) {
    // With no parent, the root receives no parent-supplied layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  public static ArticleHomefeedAnchorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // False is passed even when attaching, so the parent only supplies layout params here. The
    // addView below does the actual attaching, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.article_homefeed_anchor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ArticleHomefeedAnchorBinding bind(View rootView) {
    int id;
    // Each step writes its id before searching. A break out of this labelled block therefore
    // leaves id holding the first missing view in this order; for example, if description is found
    // but image is not, id is R.id.image.
    missingId: {
      id = R.id.description;
      // A view found under this id but of another class throws ClassCastException here, rather
      // than taking the missing-view path.
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      id = R.id.related_stories;
      RelatedStoriesView relatedStories = (RelatedStoriesView) ViewBindings.findChildViewById(rootView, id);
      if (relatedStories == null) {
        break missingId;
      }

      id = R.id.social_info_body;
      FrameLayout socialInfoBody = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (socialInfoBody == null) {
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

      // Reached only when every lookup above succeeded; the root cast assumes the layout's top
      // element is a LinearLayout.
      return new ArticleHomefeedAnchorBinding((LinearLayout) rootView, description, image,
          imageContainer, imageContextMenu, paralaxPlaceholder, relatedStories, socialInfoBody,
          status, statusAvatar, statusFrame, tagsPanel, title);
    }
    // Converts the numeric id left by the failed lookup into its resource name, so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
