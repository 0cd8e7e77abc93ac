/*
 * Holds the views of the article_socialinfo_bookmark layout: an avatar, a header container, a post
 * date, the main text, a text-more view and a username under one LinearLayout root. Both inflate
 * overloads pass the new root to bind, which finds each child by id in a fixed order. bind throws
 * a NullPointerException naming the first id that is absent, so the binding exists only when all
 * six views are present.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.AvatarView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleSocialinfoBookmarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AvatarView; bind casts the found child to that class, so any other view class under
   * this id throws ClassCastException.
   */
  @NonNull
  public final AvatarView avatar;

  /**
   * A container inside the layout found by id, unlike the root, which is kept separately in
   * rootView.
   */
  @NonNull
  public final LinearLayout commentLayoutHeader;

  @NonNull
  public final TextView postDate;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textMore;

  @NonNull
  public final TextView username;

  @NonNull
  public static ArticleSocialinfoBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no container provides layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleSocialinfoBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call so that the layout root, not the parent, is returned for
    // bind; attaching happens on the next lines.
    View root = inflater.inflate(R.layout.article_socialinfo_bookmark, parent, false);
    // A true flag calls addView on parent, which must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private ArticleSocialinfoBookmarkBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView avatar, @NonNull LinearLayout commentLayoutHeader,
      @NonNull TextView postDate, @NonNull TextView text, @NonNull TextView textMore,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.commentLayoutHeader = commentLayoutHeader;
    this.postDate = postDate;
    this.text = text;
    this.textMore = textMore;
    this.username = username;
  }

  @NonNull
  public static ArticleSocialinfoBookmarkBinding bind(@NonNull View rootView) {
    // The first missing child view's id is reported in the exception below.
    int id;
    // id is updated before each search, so when a null result breaks out of this block, id names
    // the missing view.
    missingId: {
      id = R.id.avatar;
      // The avatar is checked first, so if it and later views are all absent, only avatar is
      // reported.
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment_layout_header;
      LinearLayout commentLayoutHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentLayoutHeader == null) {
        break missingId;
      }

      id = R.id.post_date;
      TextView postDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postDate == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_more;
      TextView textMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMore == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Only reached when all six lookups found views; the root must also be a LinearLayout, or
      // this cast throws.
      return new ArticleSocialinfoBookmarkBinding((LinearLayout) rootView, avatar,
          commentLayoutHeader, postDate, text, textMore, username);
    }
    // E.g. a layout without text_more passes avatar through text, leaves id as R.id.text_more, and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
