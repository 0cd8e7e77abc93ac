/*
 * Gives typed access to the webview_dialog_layout layout. inflate builds it and bind collects the
 * progress bar and web view below a RelativeLayout root. layoutRoot is the root itself, so it and
 * getRoot name the same view. bind either returns an instance with every field non-null or throws
 * a NullPointerException naming the first missing view.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class WebviewDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final WebView webView;

  private WebviewDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutRoot, @NonNull ProgressBar progress,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.progress = progress;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so the view is added once. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.webview_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the missing view can be named in the exception.
    int id;
    // Labeled block: a failed lookup breaks out with id set to the view it was seeking, skipping
    // the constructor and reaching the throw.
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout fails here with
      // ClassCastException.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebviewDialogLayoutBinding((RelativeLayout) rootView, layoutRoot, progress,
          webView);
    }
    // Maps the id back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
