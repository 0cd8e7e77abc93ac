/*
 * Binds the article text web view layout: a FrameLayout root with two WebViews, bottom and right,
 * and a ViewPager. inflate creates the layout detached and hands its root to bind, which finds the
 * three views in order and throws NullPointerException naming the first one missing. Only after
 * all three are found is the private constructor run, so every field is non-null.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.evsanor.dravino.android.newspaperview.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleTextWebviewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final WebView advertisementBottom;

    @NonNull
    public final WebView advertisementRight;

    @NonNull
    public final ViewPager webViewSwitcher;

    @NonNull
    public static ArticleTextWebviewBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // Uses no parent, so the returned root is detached and gets no parent layout parameters.
        return inflate(
            inflater,
            null,
            false);
    }

    @NonNull
    public static ArticleTextWebviewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable
            ViewGroup root,
            boolean attachToRoot
    ) {
        // Inflated without attaching, so the result is this layout's FrameLayout and not the
        // parent; root still supplies layout parameters.
        View root2 = inflater.inflate(
            R.layout.article_text_webview,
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

    private ArticleTextWebviewBinding(
            @NonNull FrameLayout rootView,
            @NonNull WebView advertisementBottom,
            @NonNull WebView advertisementRight,
            @NonNull ViewPager webViewSwitcher
    ) {
        this.rootView = rootView;
        this.advertisementBottom = advertisementBottom;
        this.advertisementRight = advertisementRight;
        this.webViewSwitcher = webViewSwitcher;
    }

    @NonNull
    public static ArticleTextWebviewBinding bind(
            @NonNull View rootView
    ) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // For example, with advertisement_right absent, id moves from advertisement_bottom to
        // advertisement_right, the check fails, and the message reports advertisement_right;
        // web_view_switcher is never looked up.
        missingId: {
            id = R.id.advertisement_bottom;
            WebView advertisementBottom = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (advertisementBottom == null) {
                break missingId;
            }

            id = R.id.advertisement_right;
            WebView advertisementRight = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (advertisementRight == null) {
                break missingId;
            }

            id = R.id.web_view_switcher;
            ViewPager webViewSwitcher = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (webViewSwitcher == null) {
                break missingId;
            }

            // Throws ClassCastException if the root view is not a FrameLayout.
            return new ArticleTextWebviewBinding((FrameLayout) rootView, advertisementBottom, advertisementRight, webViewSwitcher);
        }
        // id names the first missing view; getResourceName turns it into a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
