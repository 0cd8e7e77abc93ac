/*
 * Holds references to the three child views of the pr_avatar layout: two ImageViews and a TextView
 * under a RelativeLayout root. bind resolves the children in order and fails on the first one that
 * is absent, so a constructed binding never holds a null view.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PrAvatarBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView avatarImage;
    public final ImageView avatarImagePlaceholder;
    public final TextView avatarPlaceholder;

    public static PrAvatarBinding inflate(LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static PrAvatarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; the parent, when given, supplies layout parameters, and
        // attaching happens only in the branch below.
        View root = inflater.inflate(R.layout.pr_avatar, parent, false);
        // A true attachToParent with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    private PrAvatarBinding(RelativeLayout rootView, ImageView avatarImage, ImageView avatarImagePlaceholder, TextView avatarPlaceholder) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.avatarImagePlaceholder = avatarImagePlaceholder;
        this.avatarPlaceholder = avatarPlaceholder;
    }

    public static PrAvatarBinding bind(View view) {
        // id always holds the ID of the child being looked up, which is what the exception reports
        // when that lookup returns null.
        int id = R.id.avatar_image;
        ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (avatarImage != null) {
            id = R.id.avatar_image_placeholder;
            ImageView avatarImagePlaceholder = (ImageView) ViewBindings.findChildViewById(view, id);
            if (avatarImagePlaceholder != null) {
                id = R.id.avatar_placeholder;
                TextView avatarPlaceholder = (TextView) ViewBindings.findChildViewById(view, id);
                if (avatarPlaceholder != null) {
                    // The cast of the root to RelativeLayout happens last, after every child
                    // lookup succeeds.
                    return new PrAvatarBinding((RelativeLayout) view, avatarImage, avatarImagePlaceholder, avatarPlaceholder);
                }
            }
        }
        // For example, a missing avatar_placeholder leaves id at R.id.avatar_placeholder, and its
        // resource name is appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
