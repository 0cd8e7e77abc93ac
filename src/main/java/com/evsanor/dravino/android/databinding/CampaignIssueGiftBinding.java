/*
 * Holds typed references to the views of the campaign_issue_gift layout so callers can reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, both of which end in bind, or call bind on a view hierarchy they already have. bind
 * resolves eighteen child views by id in a fixed order, takes the root itself as the gift
 * container, and hands everything to the private constructor. The first id that cannot be found
 * stops the process with a NullPointerException naming it.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.thumbnail.NewspaperThumbnailView;
import com.evsanor.dravino.android.view.AvatarView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class CampaignIssueGiftBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; bind also stores it as giftContainer, so both refer to
   * the same RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final AvatarView avatarCustom;

  public final AvatarView avatarDefault;

  public final RelativeLayout customLayout;

  public final View customShadow;

  public final LinearLayout defaultLayout;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the same object
   * getRoot returns.
   */
  public final RelativeLayout giftContainer;

  public final ImageView imageBackground;

  public final Button openButton;

  public final Button shareButton;

  public final Button shareButtonNotClaimed;

  public final TextView shareDescription;

  public final LinearLayout shareParent;

  public final TextView text;

  public final NewspaperThumbnailView thumbnail;

  public final TextView thumbnailTitle;

  public final TextView user;

  public final TextView userCustom;

  public final TextView userDescription;

  public final TextView userDescriptionCustom;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null; the
   * references stay fixed for the binding's lifetime.
   */
  private CampaignIssueGiftBinding(RelativeLayout rootView,
      AvatarView avatarCustom, AvatarView avatarDefault,
      RelativeLayout customLayout, View customShadow,
      LinearLayout defaultLayout, RelativeLayout giftContainer,
      ImageView imageBackground, Button openButton, Button shareButton,
      Button shareButtonNotClaimed, TextView shareDescription,
      LinearLayout shareParent, TextView text,
      NewspaperThumbnailView thumbnail, TextView thumbnailTitle,
      TextView user, TextView userCustom, TextView userDescription,
      TextView userDescriptionCustom) {
    this.rootView = rootView;
    this.avatarCustom = avatarCustom;
    this.avatarDefault = avatarDefault;
    this.customLayout = customLayout;
    this.customShadow = customShadow;
    this.defaultLayout = defaultLayout;
    this.giftContainer = giftContainer;
    this.imageBackground = imageBackground;
    this.openButton = openButton;
    this.shareButton = shareButton;
    this.shareButtonNotClaimed = shareButtonNotClaimed;
    this.shareDescription = shareDescription;
    this.shareParent = shareParent;
    this.text = text;
    this.thumbnail = thumbnail;
    this.thumbnailTitle = thumbnailTitle;
    this.user = user;
    this.userCustom = userCustom;
    this.userDescription = userDescription;
    this.userDescriptionCustom = userDescriptionCustom;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  public static CampaignIssueGiftBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws a NullPointerException.
   */
  public static CampaignIssueGiftBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value as the new layout root; if the inflater attached
    // it, inflate would return parent instead, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.campaign_issue_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a RelativeLayout root holding these ids. A view whose id matches but whose class
   * differs fails at its cast with a ClassCastException.
   */
  public static CampaignIssueGiftBinding bind(View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Each lookup breaks out of this block on null and skips the rest, so only the first missing
    // id in this order is reported; e.g. if both avatarDefault and user are missing, the message
    // names avatarDefault.
    missingId: {
      id = R.id.avatarCustom;
      AvatarView avatarCustom = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatarCustom == null) {
        break missingId;
      }

      id = R.id.avatarDefault;
      AvatarView avatarDefault = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatarDefault == null) {
        break missingId;
      }

      id = R.id.customLayout;
      RelativeLayout customLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (customLayout == null) {
        break missingId;
      }

      id = R.id.customShadow;
      // Kept as a plain View, so any view class under this id is accepted without a cast.
      View customShadow = ViewBindings.findChildViewById(rootView, id);
      if (customShadow == null) {
        break missingId;
      }

      id = R.id.defaultLayout;
      LinearLayout defaultLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }

      // The gift container is the root itself, so there is no id to look up and no null check;
      // this cast runs after the first five lookups, so a root that is not a RelativeLayout fails
      // here only once those five views were found.
      RelativeLayout giftContainer = (RelativeLayout) rootView;

      id = R.id.imageBackground;
      ImageView imageBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.open_button;
      Button openButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_button_not_claimed;
      Button shareButtonNotClaimed = (Button) ViewBindings.findChildViewById(rootView, id);
      if (shareButtonNotClaimed == null) {
        break missingId;
      }

      id = R.id.share_description;
      TextView shareDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shareDescription == null) {
        break missingId;
      }

      id = R.id.share_parent;
      LinearLayout shareParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareParent == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      NewspaperThumbnailView thumbnail = (NewspaperThumbnailView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnailTitle;
      TextView thumbnailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailTitle == null) {
        break missingId;
      }

      id = R.id.user;
      TextView user = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.userCustom;
      TextView userCustom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userCustom == null) {
        break missingId;
      }

      id = R.id.userDescription;
      TextView userDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userDescription == null) {
        break missingId;
      }

      id = R.id.userDescriptionCustom;
      TextView userDescriptionCustom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userDescriptionCustom == null) {
        break missingId;
      }

      // Reaching this line means all eighteen lookups found a view.
      return new CampaignIssueGiftBinding((RelativeLayout) rootView, avatarCustom, avatarDefault,
          customLayout, customShadow, defaultLayout, giftContainer, imageBackground, openButton,
          shareButton, shareButtonNotClaimed, shareDescription, shareParent, text, thumbnail,
          thumbnailTitle, user, userCustom, userDescription, userDescriptionCustom);
    }
    // id still holds the lookup that failed, because each break happens right after its id is
    // assigned; getResourceName turns it into a name of the form package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so callers never see a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
