/*
 * Provides typed fields for R.layout.newsfeed_nav_menu_multiline_navigation_item, a LinearLayout
 * root holding an AvatarView, an ImageView and three text views. The inflate overloads build the
 * view tree and finish in bind, and bind can also wrap a view inflated elsewhere. On both paths
 * every field is resolved once, in a fixed order, and construction fails if any child is absent.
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
import com.evsanor.dravino.android.view.AvatarView;

import androidx.viewbinding.ViewBindings;

public final class NewsfeedNavMenuMultilineNavigationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView image;

  @NonNull
  public final ImageView navigate;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private NewsfeedNavMenuMultilineNavigationItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView image, @NonNull ImageView navigate, @NonNull TextView status,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.navigate = navigate;
    this.status = status;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedNavMenuMultilineNavigationItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the addView branch in the other
    // overload is never taken from here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedNavMenuMultilineNavigationItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_nav_menu_multiline_navigation_item, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedNavMenuMultilineNavigationItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Five required children are resolved. If image, navigate and status are found but sub_title
    // is not, id equals R.id.sub_title at the break, the exception names it, and title is never
    // looked up.
    missingId: {
      id = R.id.image;
      AvatarView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.navigate;
      ImageView navigate = ViewBindings.findChildViewById(rootView, id);
      if (navigate == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NewsfeedNavMenuMultilineNavigationItemBinding((LinearLayout) rootView, image,
          navigate, status, subTitle, title);
    }
    // The thrown NullPointerException carries the resource name, in the package:type/entry form,
    // rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
