/*
 * Binds the my_library_toolbar_layout layout, a LinearLayout root that holds a Toolbar, two
 * ImageViews and two TextViews. inflate creates the tree and passes it to bind. bind resolves
 * main_toolbar, menu, search, toolbar_title and tv_filter_panel in that order and throws on the
 * first one it cannot find. Each returned instance therefore has all five public fields set, with
 * the root reachable through getRoot.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

public final class MyLibraryToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Here the Toolbar is a child found by id, not the root. The root stays the LinearLayout
   * returned by getRoot.
   */
  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final ImageView search;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvFilterPanel;

  /**
   * Private, so bind is the only way to get an instance, and only after all five lookups succeed.
   */
  private MyLibraryToolbarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar mainToolbar, @NonNull ImageView menu, @NonNull ImageView search,
      @NonNull TextView toolbarTitle, @NonNull TextView tvFilterPanel) {
    this.rootView = rootView;
    this.mainToolbar = mainToolbar;
    this.menu = menu;
    this.search = search;
    this.toolbarTitle = toolbarTitle;
    this.tvFilterPanel = tvFilterPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyLibraryToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLibraryToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params, and the inflated view itself
    // comes back for bind.
    View root = inflater.inflate(R.layout.my_library_toolbar_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLibraryToolbarLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Stops at the first missing id in field order. With menu and tv_filter_panel both absent,
    // only menu is reported.
    missingId: {
      id = R.id.main_toolbar;
      Toolbar mainToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_filter_panel;
      TextView tvFilterPanel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFilterPanel == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout's root is not a LinearLayout.
      return new MyLibraryToolbarLayoutBinding((LinearLayout) rootView, mainToolbar, menu, search,
          toolbarTitle, tvFilterPanel);
    }
    // Builds the message from the id's package:type/entry name, for example …:id/toolbar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
