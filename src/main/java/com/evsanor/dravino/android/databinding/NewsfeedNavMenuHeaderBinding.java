/*
 * Binds the newsfeed_nav_menu_header layout, whose LinearLayout root holds four containers (font,
 * listen, new_post and translate), each paired with its own icon ImageView. inflate builds the
 * tree from the layout and hands its root to bind. bind checks the eight views by id, one
 * container then its icon, and throws on the first one missing. getRoot returns the LinearLayout.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class NewsfeedNavMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each container field pairs with the icon field that follows it: font with fontIcon, listen
   * with listenIcon, newPost with newPostIcon, and translate with translateIcon.
   */
  @NonNull
  public final LinearLayout font;

  @NonNull
  public final ImageView fontIcon;

  @NonNull
  public final LinearLayout listen;

  @NonNull
  public final ImageView listenIcon;

  @NonNull
  public final LinearLayout newPost;

  @NonNull
  public final ImageView newPostIcon;

  @NonNull
  public final LinearLayout translate;

  @NonNull
  public final ImageView translateIcon;

  private NewsfeedNavMenuHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout font, @NonNull ImageView fontIcon, @NonNull LinearLayout listen,
      @NonNull ImageView listenIcon, @NonNull LinearLayout newPost, @NonNull ImageView newPostIcon,
      @NonNull LinearLayout translate, @NonNull ImageView translateIcon) {
    this.rootView = rootView;
    this.font = font;
    this.fontIcon = fontIcon;
    this.listen = listen;
    this.listenIcon = listenIcon;
    this.newPost = newPost;
    this.newPostIcon = newPostIcon;
    this.translate = translate;
    this.translateIcon = translateIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedNavMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedNavMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. addView runs below when attachToParent is true,
    // and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.newsfeed_nav_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedNavMenuHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups go font, font_icon, listen, listen_icon, new_post, new_post_icon, translate,
    // translate_icon. Only the first gap is reported. For example, if listen_icon and translate
    // are both missing, the message names R.id.listen_icon.
    missingId: {
      id = R.id.font;
      // The four containers must be LinearLayouts and the four icons ImageViews. A mismatch throws
      // ClassCastException, not a missing-view error.
      LinearLayout font = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (font == null) {
        break missingId;
      }

      id = R.id.font_icon;
      ImageView fontIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fontIcon == null) {
        break missingId;
      }

      id = R.id.listen;
      LinearLayout listen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listen == null) {
        break missingId;
      }

      id = R.id.listen_icon;
      ImageView listenIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (listenIcon == null) {
        break missingId;
      }

      // The resource ids use underscores (new_post, new_post_icon) while the fields are camel
      // case. Renaming one does not rename the other.
      id = R.id.new_post;
      LinearLayout newPost =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (newPost == null) {
        break missingId;
      }

      id = R.id.new_post_icon;
      ImageView newPostIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (newPostIcon == null) {
        break missingId;
      }

      id = R.id.translate;
      LinearLayout translate =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (translate == null) {
        break missingId;
      }

      id = R.id.translate_icon;
      ImageView translateIcon =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (translateIcon == null) {
        break missingId;
      }

      // The root is cast only after all eight children were found, so a root that is not a
      // LinearLayout fails last with ClassCastException.
      return new NewsfeedNavMenuHeaderBinding((LinearLayout) rootView, font, fontIcon, listen,
          listenIcon, newPost, newPostIcon, translate, translateIcon);
    }
    // The message carries the resource name of whichever id was stored last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
