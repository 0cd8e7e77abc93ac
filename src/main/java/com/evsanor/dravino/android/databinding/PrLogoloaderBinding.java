/*
 * Wraps the pr_logoloader layout by inflating it or taking an already inflated root, then looking
 * up one image and two progress bars by ID and holding them in final fields. The constructor is
 * private, so inflate and bind are the only ways to get an instance. bind builds one only when all
 * three children are found, which means every instance has non-null views under a RelativeLayout
 * root.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PrLogoloaderBinding implements ViewBinding {
    public final ImageView logoImage;
    public final ProgressBar logoProgress;
    public final ProgressBar logoProgress2;
    private final RelativeLayout rootView;

    public static PrLogoloaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated against parent so that LayoutInflater can build layout params from
     * it, but it is attached to parent only afterwards and only when asked. parent must be
     * non-null whenever attachToParent is true, because addView is called on it directly.
     */
    public static PrLogoloaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pr_logoloader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private PrLogoloaderBinding(RelativeLayout rootView, ImageView logoImage, ProgressBar logoProgress, ProgressBar logoProgress2) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.logoProgress = logoProgress;
        this.logoProgress2 = logoProgress2;
    }

    public static PrLogoloaderBinding bind(View rootView) {
        // id is overwritten before each lookup, so when a lookup fails it still holds that view's
        // ID. For example, if logoImage is found but logoProgress is not, the exception names
        // logoProgress.
        int id = R.id.logoImage;
        ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (logoImage != null) {
            id = R.id.logoProgress;
            ProgressBar logoProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (logoProgress != null) {
                id = R.id.logoProgress2;
                ProgressBar logoProgress2 = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                if (logoProgress2 != null) {
                    // The cast throws ClassCastException if the inflated root is not a
                    // RelativeLayout.
                    return new PrLogoloaderBinding((RelativeLayout) rootView, logoImage, logoProgress, logoProgress2);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
