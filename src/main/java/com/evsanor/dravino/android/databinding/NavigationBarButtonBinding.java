/*
 * Binds the views of the navigation_bar_button layout to typed fields. inflate builds the view
 * tree from that layout and passes its root to bind. bind looks up the badge, icon and title views
 * by id and throws on the first one that is missing. The root LinearLayout is reachable both
 * through getRoot and through the public rootView field, and both hold the same object.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class NavigationBarButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  private NavigationBarButtonBinding(@NonNull LinearLayout rootView_, @NonNull ImageView badge,
      @NonNull ImageView icon, @NonNull LinearLayout rootView, @NonNull AppCompatTextView title) {
    this.rootView_ = rootView_;
    this.badge = badge;
    this.icon = icon;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static NavigationBarButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationBarButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // done by hand below, so attachToParent true with a null parent makes parent.addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.navigation_bar_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBarButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.badge;
      ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast after the badge and icon lookups but before title. A root that is not a
      // LinearLayout therefore throws ClassCastException only once both earlier views were found.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.title;
      AppCompatTextView title =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The same rootView_ fills both the private root and the public rootView field.
      return new NavigationBarButtonBinding(rootView_, badge, icon, rootView_, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
