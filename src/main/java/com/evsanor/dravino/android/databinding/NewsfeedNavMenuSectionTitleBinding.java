/*
 * Exposes the three text children of R.layout.newsfeed_nav_menu_section_title under its
 * LinearLayout root. inflate produces the views and delegates to bind, which fetches the children
 * in order and builds the binding only once all of them are present.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

public final class NewsfeedNavMenuSectionTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from R.id.see_all. It is the first child bind checks, so a layout missing it reports
   * see_all even if other children are also absent.
   */
  @NonNull
  public final TextView seeAll;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  private NewsfeedNavMenuSectionTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView seeAll, @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.seeAll = seeAll;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedNavMenuSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedNavMenuSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params. The view joins the parent
    // solely through addView when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.newsfeed_nav_menu_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedNavMenuSectionTitleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.see_all;
      TextView seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All three lookups passed, so the constructor receives non-null views; the cast requires
      // the bound root to be a LinearLayout.
      return new NewsfeedNavMenuSectionTitleBinding((LinearLayout) rootView, seeAll, status, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
