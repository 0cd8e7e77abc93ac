/*
 * Binds the newspaper_download_progress layout, a RelativeLayout root holding four ImageViews and
 * a ProgressBar. inflate inflates the layout and passes it to bind. bind looks up icon_cloud,
 * icon_download, icon_downloaded, icon_stop and progress in that order, and only builds an
 * instance when every one is found. The class just exposes these views; it sets no state on them,
 * and callers decide which icons and what progress to show.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

public final class NewspaperDownloadProgressBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconCloud;

  @NonNull
  public final ImageView iconDownload;

  @NonNull
  public final ImageView iconDownloaded;

  @NonNull
  public final ImageView iconStop;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private, so bind is the only source of instances and every field is non-null.
   */
  private NewspaperDownloadProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconCloud, @NonNull ImageView iconDownload,
      @NonNull ImageView iconDownloaded, @NonNull ImageView iconStop,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.iconCloud = iconCloud;
    this.iconDownload = iconDownload;
    this.iconDownloaded = iconDownloaded;
    this.iconStop = iconStop;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewspaperDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewspaperDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the RelativeLayout root, not parent. A given
    // parent only shapes its layout params.
    View root = inflater.inflate(R.layout.newspaper_download_progress, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewspaperDownloadProgressBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // If icon_download and progress are both missing, id is left at R.id.icon_download, so that is
    // the view reported and the rest are never checked.
    missingId: {
      id = R.id.icon_cloud;
      ImageView iconCloud = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconCloud == null) {
        break missingId;
      }

      id = R.id.icon_download;
      ImageView iconDownload = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconDownload == null) {
        break missingId;
      }

      id = R.id.icon_downloaded;
      ImageView iconDownloaded = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconDownloaded == null) {
        break missingId;
      }

      id = R.id.icon_stop;
      ImageView iconStop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconStop == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout's root is not a RelativeLayout.
      return new NewspaperDownloadProgressBinding((RelativeLayout) rootView, iconCloud,
          iconDownload, iconDownloaded, iconStop, progress);
    }
    // The name has package:type/entry form, for example "…:id/icon_stop" when that icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
