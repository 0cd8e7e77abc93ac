/*
 * Binds the hotspot-not-found dialog layout: a ConstraintLayout root holding a close
 * MaterialButton, a background ImageView, a Guideline and a description TextView. inflate builds
 * the view tree and hands it to bind. bind looks up the four children in a fixed order and stops
 * at the first one that is absent, throwing with that view's resource name. The private
 * constructor is reached only after all four lookups succeed.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout '@layout/dialog_hotspot_not_found'.
 */
public final class DialogHotspotNotFoundBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ConstraintLayout rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final ImageView ivBackground;

  /**
   * A Guideline is a ConstraintLayout positioning helper, yet bind requires it like the visible
   * views, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public static DialogHotspotNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHotspotNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout params; addView attaches only on
    // request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.dialog_hotspot_not_found, parent, false);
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

  private DialogHotspotNotFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnClose, @NonNull ImageView ivBackground,
      @NonNull Guideline topGuideline, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivBackground = ivBackground;
    this.topGuideline = topGuideline;
    this.tvDescription = tvDescription;
  }

  @NonNull
  public static DialogHotspotNotFoundBinding bind(@NonNull View rootView) {
    int id;
    // The order of these steps sets which id is reported. If btnClose and ivBackground exist but
    // topGuideline does not, the break leaves id as R.id.topGuideline, and tvDescription is never
    // searched.
    missingId: {
      id = R.id.btnClose;
      MaterialButton btnClose = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new DialogHotspotNotFoundBinding((ConstraintLayout) rootView, btnClose, ivBackground,
          topGuideline, tvDescription);
    }
    // Turns the int id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
