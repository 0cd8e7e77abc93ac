/*
 * Binds a small user layout, a LinearLayout root holding an AvatarView and a username TextView, so
 * callers set the picture and name through typed fields. inflate creates the tree, and bind checks
 * both children, throwing with the missing ID's name if either is absent.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.AvatarView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SimpleUserLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final TextView username;

    @NonNull
    public static SimpleUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleUserLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build LayoutParams for the
        // root while still returning the root for bind. A non-null parent is needed when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.simple_user_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private SimpleUserLayoutBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
            @NonNull TextView username) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.username = username;
    }

    @NonNull
    public static SimpleUserLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // avatar is looked up first, so when both views are missing the exception names
            // avatar, not username.
            id = R.id.avatar;
            AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
            if (avatar != null) {
                id = R.id.username;
                TextView username = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (username != null) {
                    // The root cast throws ClassCastException if the layout root is not a
                    // LinearLayout.
                    return new SimpleUserLayoutBinding((LinearLayout) rootView, avatar, username);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
