/*
 * Gives typed, final references to the root and eight child views of the pr_adblock layout, so
 * callers reach them without looking each one up by ID. Both inflate overloads inflate the layout
 * and pass its root to bind. bind looks up each required child in a fixed order, stops at the
 * first one it cannot find, and only calls the private constructor when all were found. A binding
 * therefore always points into the single view tree it was built from.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.NewspaperListView;
import com.evsanor.dravino.android.reading.nativeflow.views.animatedimage.AnimatedImageSwitcher;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PrAdblockBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final AnimatedImageSwitcher background;
    public final RelativeLayout favorite;
    public final ImageView favoriteIcon;
    public final ProgressBar favoriteProgress;
    public final TextView favoriteText;
    public final RelativeLayout logo;
    public final NewspaperListView newspaperListView;
    /**
     * Kept as a plain View because bind stores the lookup result without casting it.
     */
    public final View tintView;

    public static PrAdblockBinding inflate(LayoutInflater inflater) {
        // Uses a null parent and attachToParent false, so the root gets no parent layout
        // parameters and stays detached.
        return inflate(inflater, null, false);
    }

    public static PrAdblockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when a parent is given: the inflater can still use the
        // parent to build the root's layout parameters, and the step below decides whether to
        // attach.
        View root = inflater.inflate(R.layout.pr_adblock, parent, false);
        // If attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    private PrAdblockBinding(RelativeLayout rootView, AnimatedImageSwitcher background, RelativeLayout favorite, ImageView favoriteIcon, ProgressBar favoriteProgress, TextView favoriteText, RelativeLayout logo, NewspaperListView newspaperListView, View tintView) {
        this.rootView = rootView;
        this.background = background;
        this.favorite = favorite;
        this.favoriteIcon = favoriteIcon;
        this.favoriteProgress = favoriteProgress;
        this.favoriteText = favoriteText;
        this.logo = logo;
        this.newspaperListView = newspaperListView;
        this.tintView = tintView;
    }

    public static PrAdblockBinding bind(View view) {
        // id is reassigned before each lookup, so when a check fails it holds the ID of the view
        // that was not found, and the exception below reports that ID.
        int id = R.id.background;
        AnimatedImageSwitcher background = (AnimatedImageSwitcher) ViewBindings.findChildViewById(view, id);
        if (background != null) {
            id = R.id.favorite;
            RelativeLayout favorite = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (favorite != null) {
                id = R.id.favoriteIcon;
                ImageView favoriteIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                if (favoriteIcon != null) {
                    id = R.id.favoriteProgress;
                    ProgressBar favoriteProgress = (ProgressBar) ViewBindings.findChildViewById(view, id);
                    if (favoriteProgress != null) {
                        id = R.id.favoriteText;
                        TextView favoriteText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (favoriteText != null) {
                            id = R.id.logo;
                            RelativeLayout logo = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                            if (logo != null) {
                                id = R.id.newspaperListView;
                                NewspaperListView newspaperListView = (NewspaperListView) ViewBindings.findChildViewById(view, id);
                                if (newspaperListView != null) {
                                    id = R.id.tintView;
                                    View tintView = ViewBindings.findChildViewById(view, id);
                                    if (tintView != null) {
                                        // The root is cast to RelativeLayout only after all eight
                                        // children are found; a root of any other type throws
                                        // ClassCastException here.
                                        return new PrAdblockBinding((RelativeLayout) view, background, favorite, favoriteIcon, favoriteProgress, favoriteText, logo, newspaperListView, tintView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if background and favorite exist
        // but favoriteIcon is missing, id is still R.id.favoriteIcon, and the message ends with
        // its resource name in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
