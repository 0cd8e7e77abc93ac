/*
 * Inflates or wraps the article_homefeed_invert layout and keeps ten child views as final typed
 * fields beside the LinearLayout root. Unlike the compact variants, it has no status frame,
 * divider or downloaded icon, but it does have a social info body. Both inflate overloads lead to
 * bind, which finds each child in order. bind returns a binding only when every one exists, and
 * otherwise throws naming the first absent id.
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
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.dravino.android.view.AvatarView;
import com.evsanor.dravino.android.view.RoundedFrameLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleHomefeedInvertBinding implements ViewBinding {
  /**
   * Exposed through getRoot; its type follows from the LinearLayout cast in bind.
   */
  private final LinearLayout rootView;

  public final TextView description;

  public final ImageView image;

  public final RoundedFrameLayout imageContainer;

  public final ImageView imageContextMenu;

  public final View paralaxPlaceholder;

  public final FrameLayout socialInfoBody;

  public final TextView status;

  public final AvatarView statusAvatar;

  public final TagsPanel tagsPanel;

  public final TextView title;

  /**
   * Private so that only bind, after all ten lookups succeed, can create an instance.
   */
  private ArticleHomefeedInvertBinding(LinearLayout rootView, TextView description,
      ImageView image, RoundedFrameLayout imageContainer, ImageView imageContextMenu,
      View paralaxPlaceholder, FrameLayout socialInfoBody, TextView status, AvatarView statusAvatar,
      TagsPanel tagsPanel, TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.imageContainer = imageContainer;
    this.imageContextMenu = imageContextMenu;
    this.paralaxPlaceholder = paralaxPlaceholder;
    this.socialInfoBody = socialInfoBody;
    this.status = status;
    this.statusAvatar = statusAvatar;
    this.tagsPanel = tagsPanel;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ArticleHomefeedInvertBinding inflate(LayoutInflater inflater) {
    // Uses no parent, so the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  public static ArticleHomefeedInvertBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches. The parent only shapes layout params, and addView below attaches
    // on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.article_homefeed_invert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ArticleHomefeedInvertBinding bind(View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it naming the first missing child in this
    // order; a layout without social_info_body would end with id equal to R.id.social_info_body.
    missingId: {
      id = R.id.description;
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

      // Reached only when every lookup found its view; the root must be a LinearLayout for this
      // cast.
      return new ArticleHomefeedInvertBinding((LinearLayout) rootView, description, image,
          imageContainer, imageContextMenu, paralaxPlaceholder, socialInfoBody, status, statusAvatar,
          tagsPanel, title);
    }
    // Maps the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
