/*
 * Wraps an inflated device-management row so callers get its ConstraintLayout root and three
 * TextViews as fields instead of searching by id each time. Either inflate method builds the view
 * tree and passes it to bind. bind finds the three children and only then calls the private
 * constructor, so every instance holds non-null views.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for viewholder layout '@layout/device_management_view_holder'.
 */
public final class DeviceManagementViewHolderBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deauthorize;

  @NonNull
  public final TextView lastActive;

  @NonNull
  public final TextView name;

  @NonNull
  public static DeviceManagementViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached and gets
    // no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceManagementViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // and the addView below does the attaching. parent must be non-null whenever attachToParent is
    // true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.device_management_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private DeviceManagementViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deauthorize, @NonNull TextView lastActive, @NonNull TextView name) {
    this.rootView = rootView;
    this.deauthorize = deauthorize;
    this.lastActive = lastActive;
    this.name = name;
  }

  @NonNull
  public static DeviceManagementViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves id holding the missing
    // view's id. For example, if deauthorize is found but last_active is not, the loop stops
    // there, name is never searched, and the message names last_active.
    missingId: {
      id = R.id.deauthorize;
      TextView deauthorize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deauthorize == null) {
        break missingId;
      }

      id = R.id.last_active;
      TextView lastActive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lastActive == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only when all three children were found; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new DeviceManagementViewHolderBinding((ConstraintLayout) rootView, deauthorize,
          lastActive, name);
    }
    // getResourceName turns the int id into its readable resource name, so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
