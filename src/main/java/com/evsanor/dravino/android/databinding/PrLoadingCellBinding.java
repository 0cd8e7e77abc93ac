/*
 * Binds the pr_loading_cell layout, which is a FrameLayout root holding a single required
 * ProgressBar. bind looks up that one child, builds the binding if it is present and throws
 * otherwise.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PrLoadingCellBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ProgressBar loadingProgressbar;

    public static PrLoadingCellBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static PrLoadingCellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached; attachToParent true makes the next step add it, and
        // that requires a non-null parent.
        View root = inflater.inflate(R.layout.pr_loading_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    private PrLoadingCellBinding(FrameLayout rootView, ProgressBar loadingProgressbar) {
        this.rootView = rootView;
        this.loadingProgressbar = loadingProgressbar;
    }

    public static PrLoadingCellBinding bind(View view) {
        int id = R.id.loading_progressbar;
        // This is the only lookup, so when it fails id is still R.id.loading_progressbar and the
        // message names it.
        ProgressBar loadingProgressbar = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (loadingProgressbar != null) {
            // A root that is not a FrameLayout throws ClassCastException here, even though the
            // progress bar was found.
            return new PrLoadingCellBinding((FrameLayout) view, loadingProgressbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
