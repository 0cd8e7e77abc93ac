/*
 * Binds the settings menu list item layout, a RelativeLayout root with a single required title
 * TextView, and exposes that view through the title field.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SettingsMenuListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public static SettingsMenuListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsMenuListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done separately so that the returned root is the inflated RelativeLayout
        // rather than the parent.
        View root = inflater.inflate(R.layout.settings_menu_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    private SettingsMenuListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @NonNull
    public static SettingsMenuListItemBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup there is no inner break. When title is null the if is skipped, control
        // falls out of the labeled block, and id still equals R.id.title for the message.
        missingId: {
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                // The cast fails with ClassCastException if the layout's root is not a
                // RelativeLayout.
                return new SettingsMenuListItemBinding((RelativeLayout) rootView, title);
            }
        }
        // The exception message carries the resource name of title, so a layout without it is easy
        // to identify.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
