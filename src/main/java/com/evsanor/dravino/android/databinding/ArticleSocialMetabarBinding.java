/*
 * Binds the article_social_metabar layout, a LinearLayout root holding an icon and a text. bind
 * resolves the icon and then the text by id. Between those two lookups it takes the root itself as
 * socialInfoInfo, and it throws a NullPointerException naming whichever of the two ids is absent.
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

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleSocialMetabarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView socialInfoIcon;

  /**
   * Same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final LinearLayout socialInfoInfo;

  @NonNull
  public final TextView socialInfoText;

  @NonNull
  public static ArticleSocialMetabarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleSocialMetabarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value the layout's root; the manual addView below does
    // the attaching, and needs a non-null parent.
    View root = inflater.inflate(R.layout.article_social_metabar, parent, false);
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

  private ArticleSocialMetabarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView socialInfoIcon, @NonNull LinearLayout socialInfoInfo,
      @NonNull TextView socialInfoText) {
    this.rootView = rootView;
    this.socialInfoIcon = socialInfoIcon;
    this.socialInfoInfo = socialInfoInfo;
    this.socialInfoText = socialInfoText;
  }

  @NonNull
  public static ArticleSocialMetabarBinding bind(@NonNull View rootView) {
    // The first missing child view's id is reported in the exception below.
    int id;
    missingId: {
      id = R.id.social_info_icon;
      ImageView socialInfoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (socialInfoIcon == null) {
        break missingId;
      }

      // No lookup is done for this view: the root is cast directly, so a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout socialInfoInfo = (LinearLayout) rootView;

      id = R.id.social_info_text;
      TextView socialInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (socialInfoText == null) {
        break missingId;
      }

      // The root appears twice, as rootView and as socialInfoInfo, both referring to one view.
      return new ArticleSocialMetabarBinding((LinearLayout) rootView, socialInfoIcon, socialInfoInfo,
          socialInfoText);
    }
    // E.g. if social_info_text is absent, id is R.id.social_info_text when the block is left, and
    // the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
