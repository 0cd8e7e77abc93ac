/*
 * Gives typed access to the web_view_banner layout, whose root is itself a WebViewerLayout.
 * inflate builds the layout and bind wraps that root without any child lookup, so webview and
 * getRoot return the same object.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.WebViewerLayout;

import androidx.viewbinding.ViewBinding;

public final class WebViewBannerBinding implements ViewBinding {
  @NonNull
  private final WebViewerLayout rootView;

  @NonNull
  public final WebViewerLayout webview;

  private WebViewBannerBinding(@NonNull WebViewerLayout rootView, @NonNull WebViewerLayout webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public WebViewerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.web_view_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBannerBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail here with a named NullPointerException instead of
    // yielding a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a WebViewerLayout.
    WebViewerLayout webview = (WebViewerLayout) rootView;

    return new WebViewBannerBinding((WebViewerLayout) rootView, webview);
  }
}
