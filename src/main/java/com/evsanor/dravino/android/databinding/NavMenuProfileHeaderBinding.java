/*
 * Binds the nav_menu_profile_header layout, a LinearLayout root with 26 required descendants of
 * several widget types, and exposes each one as a public field. Both inflate overloads hand the
 * tree to bind. bind resolves the 26 ids one by one in alphabetical order of their names and calls
 * the private constructor only after every one is found. A caller therefore gets either a binding
 * with all fields set or a NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.AvatarView;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("NullableProblems")
public final class NavMenuProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as AvatarView, so bind casts the view with id avatar to that class; a layout whose
   * avatar view has another class fails with ClassCastException.
   */
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView channelAddress;

  @NonNull
  public final ImageView channelCover;

  @NonNull
  public final TextView channelName;

  /**
   * Although its name suggests an image, this field is a FrameLayout; bind casts it to
   * FrameLayout, so replacing it with an ImageView in the layout breaks that cast.
   */
  @NonNull
  public final FrameLayout channelTopImage;

  @NonNull
  public final View divider;

  /**
   * follow is a LinearLayout, but followImage and followText are looked up separately from the
   * root by their own ids, not reached through this field.
   */
  @NonNull
  public final LinearLayout follow;

  @NonNull
  public final ImageView followImage;

  @NonNull
  public final TextView followText;

  /**
   * menuMy and menuOther are LinearLayouts; the my and other fields after them follow one pattern,
   * a LinearLayout entry paired with an ImageView icon.
   */
  @NonNull
  public final LinearLayout menuMy;

  @NonNull
  public final LinearLayout menuOther;

  @NonNull
  public final LinearLayout myFont;

  @NonNull
  public final ImageView myFontIcon;

  @NonNull
  public final LinearLayout myListen;

  @NonNull
  public final ImageView myListenIcon;

  @NonNull
  public final LinearLayout myTranslate;

  @NonNull
  public final ImageView myTranslateIcon;

  @NonNull
  public final LinearLayout newPost;

  @NonNull
  public final ImageView newPostIcon;

  @NonNull
  public final LinearLayout otherFont;

  @NonNull
  public final ImageView otherFontIcon;

  @NonNull
  public final LinearLayout otherListen;

  @NonNull
  public final ImageView otherListenIcon;

  @NonNull
  public final LinearLayout otherTranslate;

  @NonNull
  public final ImageView otherTranslateIcon;

  @NonNull
  public final LinearLayout toolsBlock;

  @NonNull
  public static NavMenuProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavMenuProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned root is this layout's LinearLayout, which
    // bind casts; attaching happens below only if asked.
    View root = inflater.inflate(R.layout.nav_menu_profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received; that is the view to show or add to a container.
    return rootView;
  }

  /**
   * Parameters are positional and many share a type, so the call in bind must list them in exactly
   * this order; swapping two LinearLayout arguments would compile and bind the wrong views to
   * fields.
   */
  private NavMenuProfileHeaderBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
      @NonNull TextView channelAddress, @NonNull ImageView channelCover,
      @NonNull TextView channelName, @NonNull FrameLayout channelTopImage, @NonNull View divider,
      @NonNull LinearLayout follow, @NonNull ImageView followImage, @NonNull TextView followText,
      @NonNull LinearLayout menuMy, @NonNull LinearLayout menuOther, @NonNull LinearLayout myFont,
      @NonNull ImageView myFontIcon, @NonNull LinearLayout myListen,
      @NonNull ImageView myListenIcon, @NonNull LinearLayout myTranslate,
      @NonNull ImageView myTranslateIcon, @NonNull LinearLayout newPost,
      @NonNull ImageView newPostIcon, @NonNull LinearLayout otherFont,
      @NonNull ImageView otherFontIcon, @NonNull LinearLayout otherListen,
      @NonNull ImageView otherListenIcon, @NonNull LinearLayout otherTranslate,
      @NonNull ImageView otherTranslateIcon, @NonNull LinearLayout toolsBlock) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.channelAddress = channelAddress;
    this.channelCover = channelCover;
    this.channelName = channelName;
    this.channelTopImage = channelTopImage;
    this.divider = divider;
    this.follow = follow;
    this.followImage = followImage;
    this.followText = followText;
    this.menuMy = menuMy;
    this.menuOther = menuOther;
    this.myFont = myFont;
    this.myFontIcon = myFontIcon;
    this.myListen = myListen;
    this.myListenIcon = myListenIcon;
    this.myTranslate = myTranslate;
    this.myTranslateIcon = myTranslateIcon;
    this.newPost = newPost;
    this.newPostIcon = newPostIcon;
    this.otherFont = otherFont;
    this.otherFontIcon = otherFontIcon;
    this.otherListen = otherListen;
    this.otherListenIcon = otherListenIcon;
    this.otherTranslate = otherTranslate;
    this.otherTranslateIcon = otherTranslateIcon;
    this.toolsBlock = toolsBlock;
  }

  @NonNull
  public static NavMenuProfileHeaderBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup and its last value is what the error path reports, so
    // the order of the 26 checks decides which id is named when several are missing.
    int id;
    missingId: {
      id = R.id.avatar;
      // Each lookup casts before the null check; casting null succeeds, so a missing view reaches
      // the break, while a present view of the wrong class throws ClassCastException at the cast.
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.channel_address;
      TextView channelAddress =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelAddress == null) {
        break missingId;
      }

      id = R.id.channel_cover;
      ImageView channelCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelCover == null) {
        break missingId;
      }

      id = R.id.channel_name;
      TextView channelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.channel_top_image;
      FrameLayout channelTopImage =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (channelTopImage == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is kept as a plain View, so a view of any class with this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.follow;
      LinearLayout follow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.follow_image;
      ImageView followImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (followImage == null) {
        break missingId;
      }

      id = R.id.follow_text;
      TextView followText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.menu_my;
      LinearLayout menuMy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuMy == null) {
        break missingId;
      }

      id = R.id.menu_other;
      LinearLayout menuOther =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      // For example, if menu_other is absent but everything checked before it exists, ten lookups
      // succeed, this one breaks with id set to menu_other, and the later lookups are skipped.
      if (menuOther == null) {
        break missingId;
      }

      id = R.id.my_font;
      LinearLayout myFont = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (myFont == null) {
        break missingId;
      }

      id = R.id.my_font_icon;
      ImageView myFontIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (myFontIcon == null) {
        break missingId;
      }

      id = R.id.my_listen;
      LinearLayout myListen =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (myListen == null) {
        break missingId;
      }

      id = R.id.my_listen_icon;
      ImageView myListenIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (myListenIcon == null) {
        break missingId;
      }

      id = R.id.my_translate;
      LinearLayout myTranslate =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (myTranslate == null) {
        break missingId;
      }

      id = R.id.my_translate_icon;
      ImageView myTranslateIcon =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (myTranslateIcon == null) {
        break missingId;
      }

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

      id = R.id.other_font;
      LinearLayout otherFont =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (otherFont == null) {
        break missingId;
      }

      id = R.id.other_font_icon;
      ImageView otherFontIcon =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (otherFontIcon == null) {
        break missingId;
      }

      id = R.id.other_listen;
      LinearLayout otherListen =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (otherListen == null) {
        break missingId;
      }

      id = R.id.other_listen_icon;
      ImageView otherListenIcon =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (otherListenIcon == null) {
        break missingId;
      }

      id = R.id.other_translate;
      LinearLayout otherTranslate =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (otherTranslate == null) {
        break missingId;
      }

      id = R.id.other_translate_icon;
      ImageView otherTranslateIcon =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (otherTranslateIcon == null) {
        break missingId;
      }

      id = R.id.tools_block;
      LinearLayout toolsBlock =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolsBlock == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null, so every field of the new binding is
      // set; the root cast throws ClassCastException if the view passed in is not a LinearLayout.
      return new NavMenuProfileHeaderBinding((LinearLayout) rootView, avatar, channelAddress,
          channelCover, channelName, channelTopImage, divider, follow, followImage, followText,
          menuMy, menuOther, myFont, myFontIcon, myListen, myListenIcon, myTranslate,
          myTranslateIcon, newPost, newPostIcon, otherFont, otherFontIcon, otherListen,
          otherListenIcon, otherTranslate, otherTranslateIcon, toolsBlock);
    }
    // getResourceName converts the failing id into its resource name for the message; the failure
    // surfaces as a NullPointerException, so code that wants to handle a missing view has to catch
    // that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
