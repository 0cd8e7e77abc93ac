package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.WebViewerLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Exposes the pr_web_viewer views; bind fills every field with a non-null view, and rootView is
 * the FrameLayout root.
 */
public final class PrWebViewerBinding implements ViewBinding {
    /**
     * Found by the webview ID and cast to WebViewerLayout. A view of another class under that ID
     * makes bind throw ClassCastException.
     */
    public final WebViewerLayout webview;
    private final FrameLayout rootView;
    public final ProgressBar progress;
    public final Toolbar toolbar;
    public final TextView toolbarSubtitle;
    public final TextView toolbarTitle;

    public static PrWebViewerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with parent so layout params come from it, then added to parent only
     * when attachToParent is true. That case requires a non-null parent.
     */
    public static PrWebViewerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pr_web_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private PrWebViewerBinding(FrameLayout rootView, ProgressBar progress, Toolbar toolbar, TextView toolbarSubtitle, TextView toolbarTitle, WebViewerLayout webview) {
        this.rootView = rootView;
        this.progress = progress;
        this.toolbar = toolbar;
        this.toolbarSubtitle = toolbarSubtitle;
        this.toolbarTitle = toolbarTitle;
        this.webview = webview;
    }

    public static PrWebViewerBinding bind(View rootView) {
        // id follows the lookup in progress. For example, if progress and toolbar are found but
        // toolbar_subtitle is not, id holds toolbar_subtitle when the exception is built.
        int id = R.id.progress;
        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progress != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                id = R.id.toolbar_subtitle;
                TextView toolbarSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (toolbarSubtitle != null) {
                    id = R.id.toolbar_title;
                    TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (toolbarTitle != null) {
                        id = R.id.webview;
                        WebViewerLayout webview = (WebViewerLayout) ViewBindings.findChildViewById(rootView, id);
                        if (webview != null) {
                            // The cast throws ClassCastException if the inflated root is not a
                            // FrameLayout.
                            return new PrWebViewerBinding((FrameLayout) rootView, progress, toolbar, toolbarSubtitle, toolbarTitle, webview);
                        }
                    }
                }
            }
        }
        // Reached when any of the five lookups returns null. Because the checks are nested, only
        // the first missing ID in the order progress, toolbar, toolbar_subtitle, toolbar_title,
        // webview is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
