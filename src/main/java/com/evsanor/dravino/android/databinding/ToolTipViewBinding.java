/*
 * Binds the tool_tip_view layout: a RelativeLayout root with four arrow ImageViews, one per
 * direction, and the txtTip text. Construction goes only through bind, reached either directly
 * with an existing view or via inflate, and bind requires all five children before it returns.
 * Callers then work through the public final fields; the binding holds view references only and
 * keeps no other state.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ToolTipViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView toolTipArrowDown;

  @NonNull
  public final ImageView toolTipArrowLeft;

  @NonNull
  public final ImageView toolTipArrowRight;

  @NonNull
  public final ImageView toolTipArrowUp;

  @NonNull
  public final TextView txtTip;

  @NonNull
  public static ToolTipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolTipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false gives the root layout params generated by the
    // parent without adding it; the explicit addView below then attaches it only on request.
    View root = inflater.inflate(R.layout.tool_tip_view, parent, false);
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

  private ToolTipViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView toolTipArrowDown,
      @NonNull ImageView toolTipArrowLeft, @NonNull ImageView toolTipArrowRight,
      @NonNull ImageView toolTipArrowUp, @NonNull TextView txtTip) {
    this.rootView = rootView;
    this.toolTipArrowDown = toolTipArrowDown;
    this.toolTipArrowLeft = toolTipArrowLeft;
    this.toolTipArrowRight = toolTipArrowRight;
    this.toolTipArrowUp = toolTipArrowUp;
    this.txtTip = txtTip;
  }

  @NonNull
  public static ToolTipViewBinding bind(@NonNull View rootView) {
    int id;
    // Checks go down, left, right, up, then text; if for example toolTipArrowRight is absent, id
    // is R.id.toolTipArrowRight when the block is left, and the message names that resource.
    missingId: {
      id = R.id.toolTipArrowDown;
      ImageView toolTipArrowDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolTipArrowDown == null) {
        break missingId;
      }

      id = R.id.toolTipArrowLeft;
      ImageView toolTipArrowLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolTipArrowLeft == null) {
        break missingId;
      }

      id = R.id.toolTipArrowRight;
      ImageView toolTipArrowRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolTipArrowRight == null) {
        break missingId;
      }

      id = R.id.toolTipArrowUp;
      ImageView toolTipArrowUp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolTipArrowUp == null) {
        break missingId;
      }

      id = R.id.txtTip;
      TextView txtTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTip == null) {
        break missingId;
      }

      return new ToolTipViewBinding((RelativeLayout) rootView, toolTipArrowDown, toolTipArrowLeft,
          toolTipArrowRight, toolTipArrowUp, txtTip);
    }
    // getResourceName turns the int id back into its package:type/name form for a readable
    // message; it is reached only on failure, so the success path does no resource-name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
