/*
 * Binds search_results_all_status_view, a LinearLayout that holds a button, a progress bar and a
 * text label. inflate loads the layout and calls bind, which locates the three children with
 * ViewBindings.findChildViewById in the order button, progress, text. Only when all three are
 * present does it build the binding; otherwise it throws a NullPointerException carrying the
 * resource name of the first missing ID.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SearchResultsAllStatusViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MaterialButton loadingStatusViewButton;

  public final ProgressBar loadingStatusViewProgress;

  public final TextView loadingStatusViewText;

  public static SearchResultsAllStatusViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchResultsAllStatusViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not the parent, comes back for bind; addView then
    // attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.search_results_all_status_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private SearchResultsAllStatusViewBinding(LinearLayout rootView,
      MaterialButton loadingStatusViewButton,
      ProgressBar loadingStatusViewProgress, TextView loadingStatusViewText) {
    this.rootView = rootView;
    this.loadingStatusViewButton = loadingStatusViewButton;
    this.loadingStatusViewProgress = loadingStatusViewProgress;
    this.loadingStatusViewText = loadingStatusViewText;
  }

  public static SearchResultsAllStatusViewBinding bind(View rootView) {
    int id;
    // On any break, id still holds the ID of the failed lookup; if only the text view is absent,
    // the button and progress lookups succeed, id is R.id.loading_status_view_text, and the
    // message names that resource.
    missingId: {
      id = R.id.loading_status_view_button;
      MaterialButton loadingStatusViewButton = (MaterialButton) ViewBindings.findChildViewById(
          rootView, id);
      if (loadingStatusViewButton == null) {
        break missingId;
      }

      id = R.id.loading_status_view_progress;
      ProgressBar loadingStatusViewProgress = (ProgressBar) ViewBindings.findChildViewById(
          rootView, id);
      if (loadingStatusViewProgress == null) {
        break missingId;
      }

      id = R.id.loading_status_view_text;
      TextView loadingStatusViewText = (TextView) ViewBindings.findChildViewById(
          rootView, id);
      if (loadingStatusViewText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout.
      return new SearchResultsAllStatusViewBinding((LinearLayout) rootView,
          loadingStatusViewButton, loadingStatusViewProgress, loadingStatusViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
