/*
 * Binds the order_additional_issues layout, a LinearLayout root with an items list of type
 * RecyclerViewEx and a label view. The inflate overloads inflate the layout and hand it to bind.
 * bind resolves the list, then the label, and throws on the first one missing, so an instance
 * always has both fields set.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.view.RecyclerViewEx;

import androidx.viewbinding.ViewBindings;

public final class OrderAdditionalIssuesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerViewEx itemsGridlayout;

  /**
   * Typed as a plain View, so bind does no cast for it and any view class in the layout satisfies
   * the lookup.
   */
  @NonNull
  public final View itemsLabel;

  /**
   * Private, so instances come only from bind after both lookups succeed.
   */
  private OrderAdditionalIssuesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerViewEx itemsGridlayout, @NonNull View itemsLabel) {
    this.rootView = rootView;
    this.itemsGridlayout = itemsGridlayout;
    this.itemsLabel = itemsLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderAdditionalIssuesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderAdditionalIssuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout root is returned for bind. Attachment happens
    // below only when requested.
    View root = inflater.inflate(R.layout.order_additional_issues, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderAdditionalIssuesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // With both views absent, the block exits at items_gridlayout, and only that id is reported.
    missingId: {
      id = R.id.items_gridlayout;
      RecyclerViewEx itemsGridlayout = (RecyclerViewEx) ViewBindings.findChildViewById(rootView, id);
      if (itemsGridlayout == null) {
        break missingId;
      }

      id = R.id.items_label;
      View itemsLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemsLabel == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout's root is not a LinearLayout.
      return new OrderAdditionalIssuesBinding((LinearLayout) rootView, itemsGridlayout, itemsLabel);
    }
    // Produces a package:type/entry name, so a missing label reads "Missing required view with ID:
    // …:id/items_label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
