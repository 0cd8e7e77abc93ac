/*
 * Binds a layout made of a DotPager, a ProgressBar and a WebView under a FrameLayout root. The
 * inflate overloads inflate the layout detached and hand it to bind. bind finds the three views in
 * that order and throws with the resource name of the first one missing, building the binding only
 * when all exist, so its fields are never null.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.newspaperview.R;
import com.evsanor.dravino.android.view.DotPager;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleTextWebviewLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final DotPager pager;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final WebView webview;

    @NonNull
    public static ArticleTextWebviewLayoutBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // Uses no parent, so the caller must attach the returned root itself.
        return inflate(
            inflater,
            null,
            false);
    }

    @NonNull
    public static ArticleTextWebviewLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable
            ViewGroup root,
            boolean attachToRoot
    ) {
        // attachToRoot is passed as false so the return value is this layout's root rather than
        // the parent, which is what bind needs.
        View root2 = inflater.inflate(
            R.layout.article_text_webview_layout,
            root,
            false);
        // root must be non-null when attachToRoot is true.
        if (attachToRoot) {
            root.addView(root2);
        }
        return bind(root2);
    }

    @NonNull
    @Override
    public FrameLayout getRoot(
    ) {
        return rootView;
    }

    private ArticleTextWebviewLayoutBinding(
            @NonNull FrameLayout rootView,
            @NonNull DotPager pager,
            @NonNull ProgressBar progress,
            @NonNull WebView webview
    ) {
        this.rootView = rootView;
        this.pager = pager;
        this.progress = progress;
        this.webview = webview;
    }

    @NonNull
    public static ArticleTextWebviewLayoutBinding bind(
            @NonNull View rootView
    ) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // For example, if progress is missing, pager is found, id becomes R.id.progress, the break
        // fires, and webview is never looked up.
        missingId: {
            id = R.id.pager;
            DotPager pager = (DotPager) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.webview;
            WebView webview = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a FrameLayout.
            return new ArticleTextWebviewLayoutBinding((FrameLayout) rootView, pager, progress, webview);
        }
        // Converts the id of the missing view into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
