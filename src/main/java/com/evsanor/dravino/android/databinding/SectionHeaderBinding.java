/*
 * Binds the section header layout, whose root is a FrameLayout, to seven typed child references:
 * two divider views, an image, three text views and a LinearLayout title container. inflate builds
 * the tree and hands its root to bind. bind looks up each child in order and either constructs the
 * binding or throws, naming the first ID that is absent. All fields are final and set once by the
 * private constructor.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SectionHeaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * bottomDivider and topDivider are plain View references that bind does not cast, so any view
     * type carrying these IDs is accepted.
     */
    @NonNull
    public final View bottomDivider;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout titleContainer;

    @NonNull
    public final View topDivider;

    @NonNull
    public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root LayoutParams from the
        // parent while returning the root view itself. addView then attaches it only if asked, and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.section_header, parent, false);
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

    private SectionHeaderBinding(@NonNull FrameLayout rootView, @NonNull View bottomDivider,
            @NonNull TextView description, @NonNull ImageView image, @NonNull TextView label,
            @NonNull TextView title, @NonNull LinearLayout titleContainer, @NonNull View topDivider) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.description = description;
        this.image = image;
        this.label = label;
        this.title = title;
        this.titleContainer = titleContainer;
        this.topDivider = topDivider;
    }

    @NonNull
    public static SectionHeaderBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run from bottom_divider to top_divider and stop at the first null, leaving
        // that ID in id. If only title_container is missing, the message names title_container.
        missingId: {
            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider != null) {
                id = R.id.description;
                TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (description != null) {
                    id = R.id.image;
                    ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (image != null) {
                        id = R.id.label;
                        TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (label != null) {
                            id = R.id.title;
                            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                id = R.id.title_container;
                                LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (titleContainer != null) {
                                    id = R.id.top_divider;
                                    View topDivider = ViewBindings.findChildViewById(rootView, id);
                                    if (topDivider != null) {
                                        // The root is cast to FrameLayout here, so a root of
                                        // another type fails with ClassCastException even after
                                        // every child is found.
                                        return new SectionHeaderBinding((FrameLayout) rootView, bottomDivider, description,
                                                image, label, title, titleContainer, topDivider);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName maps the failing numeric ID back to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
