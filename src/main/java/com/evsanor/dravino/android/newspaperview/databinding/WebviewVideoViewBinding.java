/*
 * Binds the webview_video_view layout, whose root is a CoordinatorLayout with no child lookups, so
 * binding only checks the argument for null and casts the root.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evsanor.dravino.android.newspaperview.R;

import androidx.viewbinding.ViewBinding;

public final class WebviewVideoViewBinding implements ViewBinding {
    /**
     * Backs getRoot; the public rootView field below holds the same instance, because bind passes
     * one cast view for both.
     */
    @NonNull
    private final CoordinatorLayout rootView_;
    @NonNull
    public final CoordinatorLayout rootView;

    private WebviewVideoViewBinding(@NonNull CoordinatorLayout rootView_, @NonNull CoordinatorLayout rootView) {
        this.rootView_ = rootView_;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static WebviewVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebviewVideoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.webview_video_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebviewVideoViewBinding bind(@NonNull View rootView) {
        // A null argument throws NullPointerException with the message "rootView", despite the
        // @NonNull annotation on the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a CoordinatorLayout throws ClassCastException here, before any
        // binding is created.
        CoordinatorLayout rootCoordinatorLayout = (CoordinatorLayout) rootView;

        return new WebviewVideoViewBinding((CoordinatorLayout) rootView, rootCoordinatorLayout);
    }
}
