/*
 * Binds the filter edit text layout: a RelativeLayout root holding a cancel ImageView, a
 * FilterEditText, a filter icon ImageView and a ProgressBar. inflate builds the view tree and
 * hands it to bind. bind resolves the four children in order and throws with the resource name of
 * the first one absent; otherwise it builds a binding whose fields are all non-null.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.FilterEditText;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout '@layout/filter_edit_text'.
 */
public final class FilterEditTextBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancel;

  /**
   * The custom FilterEditText found by R.id.filter, cast to that subtype so its own methods are
   * callable without a further cast.
   */
  @NonNull
  public final FilterEditText filter;

  @NonNull
  public final ImageView filterIcon;

  /**
   * The ProgressBar found by R.id.progress; like the others, it is required by bind.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public static FilterEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; addView attaches the view when
    // requested and needs a non-null parent then.
    View root = inflater.inflate(R.layout.filter_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private FilterEditTextBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cancel,
      @NonNull FilterEditText filter, @NonNull ImageView filterIcon, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.filter = filter;
    this.filterIcon = filterIcon;
    this.progress = progress;
  }

  @NonNull
  public static FilterEditTextBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so the reported id is the first missing view in
    // the order cancel, filter, filter_icon, progress. For example, if cancel and filter exist but
    // filter_icon does not, the message names filter_icon and progress is never searched.
    missingId: {
      id = R.id.cancel;
      ImageView cancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.filter;
      FilterEditText filter = (FilterEditText) ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filter_icon;
      ImageView filterIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new FilterEditTextBinding((RelativeLayout) rootView, cancel, filter, filterIcon,
          progress);
    }
    // Maps the int id left by the break to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
