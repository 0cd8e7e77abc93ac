/*
 * Binds search_list_item: a RelativeLayout row with an AvatarView, two nested RelativeLayouts, a
 * plain divider view and a title TextView. inflate builds the tree, attaches it on request and
 * passes it to bind. bind looks up all five children by id and throws on the first missing one, so
 * a returned binding has no null fields.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.AvatarView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SearchListItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * A view of another class under R.id.avatar fails with ClassCastException when the lookup result
   * is assigned to this type.
   */
  public final AvatarView avatar;

  public final RelativeLayout contentView;

  public final View divider;

  public final RelativeLayout imageParent;

  public final TextView title;

  public static SearchListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchListItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // root only supplies layout params; attachment is done by addView and requires a non-null
    // root.
    View root_ = inflater.inflate(R.layout.search_list_item, root, false);
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  private SearchListItemBinding(RelativeLayout rootView, AvatarView avatar,
      RelativeLayout contentView, View divider, RelativeLayout imageParent, TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentView = contentView;
    this.divider = divider;
    this.imageParent = imageParent;
    this.title = title;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Checks run in field order: avatar, contentView, divider, imageParent, title. That order
   * decides which id the exception names.
   */
  public static SearchListItemBinding bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.contentView;
      RelativeLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imageParent;
      RelativeLayout imageParent = ViewBindings.findChildViewById(rootView, id);
      if (imageParent == null) {
        break missingId;
      }

      // R.id.title is also used by other bindings in this package. The lookup searches only under
      // this rootView, so the shared constant does not mix up layouts.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a non-RelativeLayout root fails here
      // with ClassCastException.
      return new SearchListItemBinding((RelativeLayout) rootView, avatar, contentView, divider,
          imageParent, title);
    }
    // Example: if divider is missing, the avatar and contentView checks pass and the break leaves
    // id at R.id.divider for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
