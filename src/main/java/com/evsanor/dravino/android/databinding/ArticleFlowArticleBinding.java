/*
 * Binds the article_flow_article layout, whose top view is a LinearLayout, to typed references for
 * twelve child views: text, image, avatar, tag panel, frame and placeholder elements. Both inflate
 * overloads funnel into bind, which checks the ids in a fixed order and throws on the first absent
 * one, naming it by resource name. The divider and paralax_placeholder lookups take a plain View
 * without a cast, so any view type satisfies them, while the others must match their declared
 * classes. getRoot returns the LinearLayout itself rather than a plain View.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.dravino.android.view.AvatarView;
import com.evsanor.dravino.android.view.RoundedFrameLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleFlowArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedFrameLayout imageContainer;

  @NonNull
  public final ImageView imageContextMenu;

  @NonNull
  public final View paralaxPlaceholder;

  @NonNull
  public final FrameLayout socialInfoBody;

  @NonNull
  public final TextView status;

  @NonNull
  public final AvatarView statusAvatar;

  @NonNull
  public final LinearLayout statusFrame;

  @NonNull
  public final TagsPanel tagsPanel;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind once all twelve lookups succeed, so every field holds a view.
   */
  private ArticleFlowArticleBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull View divider, @NonNull ImageView image, @NonNull RoundedFrameLayout imageContainer,
      @NonNull ImageView imageContextMenu, @NonNull View paralaxPlaceholder,
      @NonNull FrameLayout socialInfoBody, @NonNull TextView status,
      @NonNull AvatarView statusAvatar, @NonNull LinearLayout statusFrame,
      @NonNull TagsPanel tagsPanel, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.divider = divider;
    this.image = image;
    this.imageContainer = imageContainer;
    this.imageContextMenu = imageContextMenu;
    this.paralaxPlaceholder = paralaxPlaceholder;
    this.socialInfoBody = socialInfoBody;
    this.status = status;
    this.statusAvatar = statusAvatar;
    this.statusFrame = statusFrame;
    this.tagsPanel = tagsPanel;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would otherwise return the parent instead of
    // the layout's own top view; the manual addView attaches it while bind still receives the
    // LinearLayout. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.article_flow_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowArticleBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast: the field is typed View, so whatever view carries this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_container;
      // The cast throws ClassCastException if the layout declares a different view type under
      // image_container.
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

      // The layout's top view must be a LinearLayout, or this cast throws ClassCastException.
      return new ArticleFlowArticleBinding((LinearLayout) rootView, description, divider, image,
          imageContainer, imageContextMenu, paralaxPlaceholder, socialInfoBody, status, statusAvatar,
          statusFrame, tagsPanel, title);
    }
    // Example: if every id through status is found but status_avatar is missing, the eight earlier
    // lookups succeed and id equals R.id.status_avatar. The exception names that resource, and
    // later ids such as title are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
