/*
 * Binds the tooltip_sf layout, a RelativeLayout root that holds two ToolTipView children from the
 * app's tooltips package. Both inflate overloads end in bind, which looks up tipsActionMenu and
 * then tipsExpandGesture and builds the binding only when both are present.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.tooltips.ToolTipView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class TooltipSfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolTipView tipsActionMenu;

  @NonNull
  public final ToolTipView tipsExpandGesture;

  @NonNull
  public static TooltipSfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipSfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tooltip_sf, parent, false);
    // A true attachToParent with a null parent reaches addView on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private TooltipSfBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolTipView tipsActionMenu, @NonNull ToolTipView tipsExpandGesture) {
    this.rootView = rootView;
    this.tipsActionMenu = tipsActionMenu;
    this.tipsExpandGesture = tipsExpandGesture;
  }

  @NonNull
  public static TooltipSfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tipsActionMenu;
      // The cast to ToolTipView assumes the view under this id is of that type; a layout that
      // places another widget here fails with a ClassCastException rather than the missing-view
      // error.
      ToolTipView tipsActionMenu = (ToolTipView) ViewBindings.findChildViewById(rootView, id);
      if (tipsActionMenu == null) {
        break missingId;
      }

      id = R.id.tipsExpandGesture;
      ToolTipView tipsExpandGesture = (ToolTipView) ViewBindings.findChildViewById(rootView, id);
      if (tipsExpandGesture == null) {
        break missingId;
      }

      // Reached only after both lookups succeed, so both fields of the new instance are non-null.
      return new TooltipSfBinding((RelativeLayout) rootView, tipsActionMenu, tipsExpandGesture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
