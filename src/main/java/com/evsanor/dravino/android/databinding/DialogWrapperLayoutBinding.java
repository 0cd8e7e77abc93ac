/*
 * Binds the dialog wrapper layout: a RoundedFrameLayout root around a FragmentContainerView.
 * inflate builds the tree and calls bind. bind finds the container by id and throws, naming the
 * id, if it is absent; otherwise it wraps the root and the container.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.RoundedFrameLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout '@layout/dialog_wrapper_layout'.
 */
public final class DialogWrapperLayoutBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  /**
   * The FragmentContainerView found under the root by R.id.container; bind requires it, so it is
   * never null.
   */
  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public static DialogWrapperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWrapperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without being modified.
    // The explicit addView does the attaching and requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_wrapper_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  private DialogWrapperLayoutBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull FragmentContainerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @NonNull
  public static DialogWrapperLayoutBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break always means R.id.container is missing, and that is the
    // name reported below.
    missingId: {
      id = R.id.container;
      FragmentContainerView container = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RoundedFrameLayout.
      return new DialogWrapperLayoutBinding((RoundedFrameLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
