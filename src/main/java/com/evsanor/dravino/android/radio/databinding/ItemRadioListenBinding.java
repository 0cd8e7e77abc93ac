/*
 * Binds the item_radio_listen layout, whose ConstraintLayout root holds a preview image and title
 * plus a section frame with a title and subtitle. inflate() expands the layout and calls bind().
 * bind() finds the five child views by id and fails with the name of the first one that is
 * missing.
 */
package com.evsanor.dravino.android.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsanor.dravino.android.radio.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ItemRadioListenBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView articlePreviewImage;
    public final TextView articlePreviewTitle;
    /**
     * This is not a separate child: bind() passes the root ConstraintLayout for both rootView and
     * this field, so it is the same object getRoot() returns.
     */
    public final ConstraintLayout relativeLayout;
    public final LinearLayout sectionFrame;
    public final TextView sectionSubtitle;
    public final TextView sectionTitle;

    private ItemRadioListenBinding(ConstraintLayout rootView, ImageView articlePreviewImage, TextView articlePreviewTitle, ConstraintLayout relativeLayout, LinearLayout sectionFrame, TextView sectionSubtitle, TextView sectionTitle) {
        this.rootView = rootView;
        this.articlePreviewImage = articlePreviewImage;
        this.articlePreviewTitle = articlePreviewTitle;
        this.relativeLayout = relativeLayout;
        this.sectionFrame = sectionFrame;
        this.sectionSubtitle = sectionSubtitle;
        this.sectionTitle = sectionTitle;
    }

    public static ItemRadioListenBinding bind(View view) {
        int id = R.id.article_preview_image;
        ImageView articlePreviewImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (articlePreviewImage != null) {
            id = R.id.article_preview_title;
            TextView articlePreviewTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (articlePreviewTitle != null) {
                // The root is cast once the first two lookups succeed. A root of any other type
                // throws ClassCastException here, before the section views are searched.
                ConstraintLayout rootLayout = (ConstraintLayout) view;
                id = R.id.section_frame;
                LinearLayout sectionFrame = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (sectionFrame != null) {
                    id = R.id.section_subtitle;
                    TextView sectionSubtitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (sectionSubtitle != null) {
                        id = R.id.section_title;
                        TextView sectionTitle = (TextView) ViewBindings.findChildViewById(view, id);
                        if (sectionTitle != null) {
                            return new ItemRadioListenBinding(rootLayout, articlePreviewImage, articlePreviewTitle, rootLayout, sectionFrame, sectionSubtitle, sectionTitle);
                        }
                    }
                }
            }
        }
        // id holds the last id tried. With the image and title present but section_frame absent,
        // the message names section_frame.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemRadioListenBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true the viewGroup must be non-null, since addView() is called on it,
     * and bind() then runs on the already attached view.
     */
    public static ItemRadioListenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.item_radio_listen, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
