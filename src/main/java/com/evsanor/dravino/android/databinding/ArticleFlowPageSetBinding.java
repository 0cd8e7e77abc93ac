/*
 * Binds the article_flow_page_set layout into one object with four final view fields: an avatar, a
 * context-menu image, an owner label and a PageSetView, all under a LinearLayout root. The inflate
 * overloads build the tree and pass it to bind. bind finds the ids in the order avatar,
 * image_contextMenu, owner, pages_frame and throws on the first one missing. The constructor runs
 * only when all four exist.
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

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.PageSetView;
import com.evsanor.dravino.android.view.AvatarView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleFlowPageSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ImageView imageContextMenu;

  @NonNull
  public final TextView owner;

  /**
   * Held as a PageSetView, so a view of another class under pages_frame fails the cast in bind
   * with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final PageSetView pagesFrame;

  private ArticleFlowPageSetBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
      @NonNull ImageView imageContextMenu, @NonNull TextView owner,
      @NonNull PageSetView pagesFrame) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.imageContextMenu = imageContextMenu;
    this.owner = owner;
    this.pagesFrame = pagesFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowPageSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowPageSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation through addView, so the returned binding's root is
    // always the LinearLayout itself; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.article_flow_page_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowPageSetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.image_contextMenu;
      ImageView imageContextMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageContextMenu == null) {
        break missingId;
      }

      id = R.id.owner;
      TextView owner = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (owner == null) {
        break missingId;
      }

      id = R.id.pages_frame;
      PageSetView pagesFrame = (PageSetView) ViewBindings.findChildViewById(rootView, id);
      if (pagesFrame == null) {
        break missingId;
      }

      return new ArticleFlowPageSetBinding((LinearLayout) rootView, avatar, imageContextMenu, owner,
          pagesFrame);
    }
    // Reports only the first missing id, as a resource name, for example one ending in :id/owner
    // when owner is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
