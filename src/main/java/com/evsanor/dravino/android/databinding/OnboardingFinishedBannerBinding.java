/*
 * Gives typed access to the nine child views of R.layout.onboarding_finished_banner under its
 * LinearLayout root. Callers obtain the binding through inflate, which inflates the layout and
 * ends in bind, or by calling bind on an existing view. bind resolves every child once in a fixed
 * order and exposes it as a final public field. A missing child stops construction with an
 * exception naming its id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

public final class OnboardingFinishedBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final LinearLayout centerLinearLayout;

  @NonNull
  public final ImageView closeButton;

  /**
   * Typed as the Material Components button, so the layout must declare a MaterialButton or a
   * subclass under got_it_button.
   */
  @NonNull
  public final MaterialButton gotItButton;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed RelativeLayout; the view under onboarding_finished_container must be of that class, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout onboardingFinishedContainer;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * This is the androidx.appcompat Toolbar, not the platform android.widget.Toolbar, and the
   * layout must use the matching class for bind's assignment to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  private OnboardingFinishedBannerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bgImage, @NonNull LinearLayout centerLinearLayout,
      @NonNull ImageView closeButton, @NonNull MaterialButton gotItButton,
      @NonNull ImageView imageView, @NonNull RelativeLayout onboardingFinishedContainer,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.centerLinearLayout = centerLinearLayout;
    this.closeButton = closeButton;
    this.gotItButton = gotItButton;
    this.imageView = imageView;
    this.onboardingFinishedContainer = onboardingFinishedContainer;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingFinishedBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingFinishedBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the layout params. Attachment is left to the explicit addView,
    // which dereferences parent and so requires it whenever attachToParent is true.
    View root = inflater.inflate(R.layout.onboarding_finished_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingFinishedBannerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Nine lookups run in the order the fields are declared, and the break leaves id at the
    // failing child. For example, if only toolbar is absent, all eight earlier lookups succeed and
    // the message names toolbar.
    missingId: {
      id = R.id.bgImage;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.centerLinearLayout;
      LinearLayout centerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLinearLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.got_it_button;
      MaterialButton gotItButton = ViewBindings.findChildViewById(rootView, id);
      if (gotItButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.onboarding_finished_container;
      RelativeLayout onboardingFinishedContainer = ViewBindings.findChildViewById(rootView, id);
      if (onboardingFinishedContainer == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new OnboardingFinishedBannerBinding((LinearLayout) rootView, bgImage,
          centerLinearLayout, closeButton, gotItButton, imageView, onboardingFinishedContainer,
          textView3, textView4, toolbar);
    }
    // Runs only after a break, when id is always one of the nine ids above because each check sets
    // id before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
