/*
 * Binds the text view mode switch layout, a FrameLayout root with three toolbar icons and an
 * AnimatedPagePreview. The root also serves as the bottom field. bind takes bottom from the root
 * directly and looks up the other four children by ID, throwing with the first missing ID's name.
 * As a result, getRoot and bottom return the same FrameLayout.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class TextviewModeSwitchLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Same object as rootView; bind fills it from the root, not by an ID lookup.
     */
    @NonNull
    public final FrameLayout bottom;

    @NonNull
    public final ImageView ivToolbarFavourite;

    @NonNull
    public final ImageView ivToolsFont;

    @NonNull
    public final ImageView ivToolsListen;

    @NonNull
    public final AnimatedPagePreview pagePreview;

    @NonNull
    public static TextviewModeSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextviewModeSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent without attaching, so the root keeps parent-derived
        // LayoutParams and bind gets the FrameLayout itself. A non-null parent is needed when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.textview_mode_switch_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    private TextviewModeSwitchLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bottom,
            @NonNull ImageView ivToolbarFavourite, @NonNull ImageView ivToolsFont,
            @NonNull ImageView ivToolsListen, @NonNull AnimatedPagePreview pagePreview) {
        this.rootView = rootView;
        this.bottom = bottom;
        this.ivToolbarFavourite = ivToolbarFavourite;
        this.ivToolsFont = ivToolsFont;
        this.ivToolsListen = ivToolsListen;
        this.pagePreview = pagePreview;
    }

    @NonNull
    public static TextviewModeSwitchLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root view itself is 'bottom'.
            FrameLayout bottom = (FrameLayout) rootView;
            // The root cast above runs before any ID lookup. A root that is not a FrameLayout
            // therefore throws ClassCastException before any missing child could be reported.
            id = R.id.iv_toolbar_favourite;
            ImageView ivToolbarFavourite = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivToolbarFavourite != null) {
                id = R.id.iv_tools_font;
                ImageView ivToolsFont = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivToolsFont != null) {
                    id = R.id.iv_tools_listen;
                    ImageView ivToolsListen = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivToolsListen != null) {
                        id = R.id.page_preview;
                        // pagePreview is the last lookup, so it is reported missing only when all
                        // three icons were found.
                        AnimatedPagePreview pagePreview = (AnimatedPagePreview) ViewBindings.findChildViewById(rootView, id);
                        if (pagePreview != null) {
                            // bottom fills both the rootView and the bottom parameters.
                            return new TextviewModeSwitchLayoutBinding(bottom, bottom, ivToolbarFavourite, ivToolsFont,
                                    ivToolsListen, pagePreview);
                        }
                    }
                }
            }
            break missingId;
        }
        // id holds iv_toolbar_favourite, iv_tools_font, iv_tools_listen or page_preview, whichever
        // lookup first returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
