/*
 * Binds the article image layout, a FrameLayout root holding one TouchImageView. inflate builds
 * the layout and passes its root to bind, which finds the image by id and throws with the resource
 * name if it is absent. The result gives typed access to the image, and getRoot returns the frame.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.newspaperview.R;
import com.evsanor.dravino.android.view.TouchImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TouchImageView image;

    @NonNull
    public static ArticleImageBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        return inflate(
            inflater,
            null,
            false);
    }

    @NonNull
    public static ArticleImageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable
            ViewGroup root,
            boolean attachToRoot
    ) {
        // attachToRoot is passed as false so the call returns this layout's FrameLayout rather
        // than the parent; attaching is done by hand below.
        View root2 = inflater.inflate(
            R.layout.article_image,
            root,
            false);
        // Needs a non-null root when attachToRoot is true.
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

    private ArticleImageBinding(
            @NonNull FrameLayout rootView,
            @NonNull TouchImageView image
    ) {
        this.rootView = rootView;
        this.image = image;
    }

    @NonNull
    public static ArticleImageBinding bind(
            @NonNull View rootView
    ) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.image;
            TouchImageView image = (TouchImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top view is not a
            // FrameLayout.
            return new ArticleImageBinding((FrameLayout) rootView, image);
        }
        // Reached only when the image lookup failed, so id still holds R.id.image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
