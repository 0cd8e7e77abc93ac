/*
 * Binds the radio_page_preview layout: a FrameLayout root with a page preview image and a second
 * image, page_preview_fog. bind() finds both images by id and, when either is absent, throws
 * naming the first one missing. inflate() expands the layout, optionally adds it to a parent, then
 * binds it.
 */
package com.evsanor.dravino.android.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evsanor.dravino.android.radio.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class RadioPagePreviewBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView pagePreview;
    public final ImageView pagePreviewFog;

    private RadioPagePreviewBinding(FrameLayout rootView, ImageView pagePreview, ImageView pagePreviewFog) {
        this.rootView = rootView;
        this.pagePreview = pagePreview;
        this.pagePreviewFog = pagePreviewFog;
    }

    public static RadioPagePreviewBinding bind(View view) {
        int id = R.id.page_preview;
        ImageView pagePreview = (ImageView) ViewBindings.findChildViewById(view, id);
        if (pagePreview != null) {
            id = R.id.page_preview_fog;
            ImageView pagePreviewFog = (ImageView) ViewBindings.findChildViewById(view, id);
            if (pagePreviewFog != null) {
                return new RadioPagePreviewBinding((FrameLayout) view, pagePreview, pagePreviewFog);
            }
        }
        // If page_preview is missing, id still equals R.id.page_preview and the second lookup
        // never runs. If only the fog image is missing, id has been reassigned, so the message
        // names page_preview_fog.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static RadioPagePreviewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static RadioPagePreviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.radio_page_preview, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
