/*
 * Wraps one inflated article_native_homefeed_bottom_panel layout and exposes its four required
 * children as typed fields. The article cards' bindings call bind on their bottom_panel child, and
 * inflate can also create a panel on its own. bind checks each child id in order, wraps
 * article_status_line in a nested ArticleStatusLineBinding, and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.dravino.android.view.AvatarView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleNativeHomefeedBottomPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding over the article_status_line subtree, built by ArticleStatusLineBinding.bind
   * during this class's bind.
   */
  @NonNull
  public final ArticleStatusLineBinding articleStatusLine;

  @NonNull
  public final ImageView imageContextMenu;

  @NonNull
  public final AvatarView statusAvatar;

  @NonNull
  public final TagsPanel tagsPanel;

  private ArticleNativeHomefeedBottomPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArticleStatusLineBinding articleStatusLine, @NonNull ImageView imageContextMenu,
      @NonNull AvatarView statusAvatar, @NonNull TagsPanel tagsPanel) {
    this.rootView = rootView;
    this.articleStatusLine = articleStatusLine;
    this.imageContextMenu = imageContextMenu;
    this.statusAvatar = statusAvatar;
    this.tagsPanel = tagsPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleNativeHomefeedBottomPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleNativeHomefeedBottomPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for LayoutParams. Attaching happens afterwards, so the
    // returned view is always the panel root itself.
    View root = inflater.inflate(R.layout.article_native_homefeed_bottom_panel, parent, false);
    // When this is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleNativeHomefeedBottomPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the missing view's id for the message. If
    // image_contextMenu is absent, for example, the message names it and the later two lookups are
    // skipped.
    missingId: {
      id = R.id.article_status_line;
      View articleStatusLine_ = (View) ViewBindings.findChildViewById(rootView, id);
      if (articleStatusLine_ == null) {
        break missingId;
      }
      // This runs before the other three lookups, so a failure inside the status line surfaces
      // before image_contextMenu is checked.
      ArticleStatusLineBinding articleStatusLine = ArticleStatusLineBinding.bind(articleStatusLine_);

      id = R.id.image_contextMenu;
      ImageView imageContextMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageContextMenu == null) {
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

      // The cast fails with a ClassCastException if the layout's root is not a ConstraintLayout.
      return new ArticleNativeHomefeedBottomPanelBinding((ConstraintLayout) rootView,
          articleStatusLine, imageContextMenu, statusAvatar, tagsPanel);
    }
    // Only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
