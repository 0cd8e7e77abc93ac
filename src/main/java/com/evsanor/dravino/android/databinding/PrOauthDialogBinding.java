/*
 * Binds the pr_oauth_dialog layout to a close icon and a WebView, both required, under a
 * RelativeLayout root. inflate hands the root to bind, which returns an instance only when both
 * views are found and otherwise throws NullPointerException naming the missing ID.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PrOauthDialogBinding implements ViewBinding {
    public final ImageView dialogClose;
    private final RelativeLayout rootView;
    public final WebView webView;

    public static PrOauthDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with parent so layout params come from it, then added by hand only
     * when attachToParent is true. That case requires a non-null parent.
     */
    public static PrOauthDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pr_oauth_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private PrOauthDialogBinding(RelativeLayout rootView, ImageView dialogClose, WebView webView) {
        this.rootView = rootView;
        this.dialogClose = dialogClose;
        this.webView = webView;
    }

    public static PrOauthDialogBinding bind(View rootView) {
        // id tracks the lookup in progress. If dialog_close is found but web_view is not, id holds
        // web_view's ID when the error message is built.
        int id = R.id.dialog_close;
        ImageView dialogClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (dialogClose != null) {
            id = R.id.web_view;
            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webView != null) {
                // The cast throws ClassCastException if the root is not a RelativeLayout.
                return new PrOauthDialogBinding((RelativeLayout) rootView, dialogClose, webView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
