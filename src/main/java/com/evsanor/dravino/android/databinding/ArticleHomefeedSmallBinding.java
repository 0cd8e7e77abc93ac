/*
 * Binds the article_homefeed_small layout: a LinearLayout root with title, description and status
 * text, an image in a RoundedFrameLayout, a context-menu icon, an AvatarView, a TagsPanel, and a
 * placeholder kept as plain View. inflate builds the layout and hands it to bind. bind looks up
 * all nine children in a fixed order and constructs the object only after every one is found. bind
 * only casts to the app's own view classes and calls none of their methods.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.dravino.android.view.AvatarView;
import com.evsanor.dravino.android.view.RoundedFrameLayout;

import androidx.viewbinding.ViewBindings;

public final class ArticleHomefeedSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedFrameLayout imageContainer;

  @NonNull
  public final ImageView imageContextMenu;

  /**
   * Held as plain View, so bind applies no cast and the layout may use any view class for
   * paralax_placeholder.
   */
  @NonNull
  public final View paralaxPlaceholder;

  @NonNull
  public final TextView status;

  /**
   * AvatarView and TagsPanel are app view classes. The lookups cast straight to them, so the
   * layout must use these classes or subclasses for status_avatar and tags_panel.
   */
  @NonNull
  public final AvatarView statusAvatar;

  @NonNull
  public final TagsPanel tagsPanel;

  @NonNull
  public final TextView title;

  /**
   * Private; every instance comes from bind, with all ten references already checked non-null.
   */
  private ArticleHomefeedSmallBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull ImageView image,
      @NonNull RoundedFrameLayout imageContainer, @NonNull ImageView imageContextMenu,
      @NonNull View paralaxPlaceholder, @NonNull TextView status,
      @NonNull AvatarView statusAvatar, @NonNull TagsPanel tagsPanel, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.imageContainer = imageContainer;
    this.imageContextMenu = imageContextMenu;
    this.paralaxPlaceholder = paralaxPlaceholder;
    this.status = status;
    this.statusAvatar = statusAvatar;
    this.tagsPanel = tagsPanel;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHomefeedSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleHomefeedSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation. The root is added to it only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.article_homefeed_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleHomefeedSmallBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Order is description, image, image_container, image_contextMenu, paralax_placeholder,
    // status, status_avatar, tags_panel, title. If the layout lacked both status_avatar and
    // tags_panel, the block would exit at status_avatar, so the message names only that one.
    // tags_panel would surface only once status_avatar is found.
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

      // The root is cast to LinearLayout only here, after all nine lookups.
      return new ArticleHomefeedSmallBinding((LinearLayout) rootView, description, image,
          imageContainer, imageContextMenu, paralaxPlaceholder, status, statusAvatar, tagsPanel,
          title);
    }
    // id is the last one assigned before the break, so this resolves the name of the first missing
    // view in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
