/*
 * Binds the download_progress layout, a FrameLayout root holding a ContentLoadingProgressBar and
 * an ImageView for item state. inflate creates the layout and passes its root to bind, which
 * requires both children and throws naming the first one it cannot find.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

public final class DownloadProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar itemDownloadProgress;

  @NonNull
  public final ImageView itemState;

  private DownloadProgressBinding(@NonNull FrameLayout rootView,
      @NonNull ContentLoadingProgressBar itemDownloadProgress, @NonNull ImageView itemState) {
    this.rootView = rootView;
    this.itemDownloadProgress = itemDownloadProgress;
    this.itemState = itemState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so that parent only shapes the layout params; addView below attaches
    // when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadProgressBinding bind(@NonNull View rootView) {
    // Assigned before each lookup; if item_download_progress is missing, item_state is never
    // searched and the error names item_download_progress.
    int id;
    missingId: {
      id = R.id.item_download_progress;
      ContentLoadingProgressBar itemDownloadProgress = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (itemDownloadProgress == null) {
        break missingId;
      }

      id = R.id.item_state;
      ImageView itemState = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemState == null) {
        break missingId;
      }

      // Both children were found; a root that is not a FrameLayout fails this cast with
      // ClassCastException.
      return new DownloadProgressBinding((FrameLayout) rootView, itemDownloadProgress, itemState);
    }
    // getResourceName expands the failing id into its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
