/*
 * Binds the loading_status_view layout, a LinearLayout root holding a button, a progress bar and a
 * text view. inflate builds that tree and defers to bind. bind resolves the three children in the
 * order button, progress, text and builds the instance only when all three exist. A missing child
 * aborts with a NullPointerException naming the first one not found, so the public fields are
 * never null.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LoadingStatusViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MaterialButton loadingStatusViewButton;

  public final ProgressBar loadingStatusViewProgress;

  public final TextView loadingStatusViewText;

  private LoadingStatusViewBinding(LinearLayout rootView, MaterialButton loadingStatusViewButton,
      ProgressBar loadingStatusViewProgress, TextView loadingStatusViewText) {
    this.rootView = rootView;
    this.loadingStatusViewButton = loadingStatusViewButton;
    this.loadingStatusViewProgress = loadingStatusViewProgress;
    this.loadingStatusViewText = loadingStatusViewText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LoadingStatusViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoadingStatusViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching and adds to parent afterwards, so the root is what gets bound.
    // attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.loading_status_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingStatusViewBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // On a failed lookup, control breaks out of this block before the constructor, and id still
    // holds that child's ID. For example, with the button present and the progress bar absent, the
    // message names loading_status_view_progress and the text view is never searched.
    missingId: {
      id = com.evsanor.dravino.android.R.id.loading_status_view_button;
      MaterialButton loadingStatusViewButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (loadingStatusViewButton == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.loading_status_view_progress;
      ProgressBar loadingStatusViewProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingStatusViewProgress == null) {
        break missingId;
      }

      id = com.evsanor.dravino.android.R.id.loading_status_view_text;
      TextView loadingStatusViewText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingStatusViewText == null) {
        break missingId;
      }

      return new LoadingStatusViewBinding((LinearLayout) rootView, loadingStatusViewButton,
          loadingStatusViewProgress, loadingStatusViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
