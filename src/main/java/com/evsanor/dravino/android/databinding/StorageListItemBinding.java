/*
 * Binds a storage list row, a RelativeLayout root with a count TextView and a title
 * CheckedTextView. Callers set the count text and the title's checked state through typed fields.
 * bind requires both views and throws, naming whichever is missing first.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class StorageListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView count;

    /**
     * Typed as CheckedTextView so its checked state is reachable without a cast. bind's cast fails
     * with ClassCastException if the layout has a different view type under this ID.
     */
    @NonNull
    public final CheckedTextView title;

    @NonNull
    public static StorageListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StorageListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent for its LayoutParams but attached separately, so
        // bind gets the row itself. A non-null parent is needed when attachToParent is true.
        View root = inflater.inflate(R.layout.storage_list_item, parent, false);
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

    private StorageListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView count,
            @NonNull CheckedTextView title) {
        this.rootView = rootView;
        this.count = count;
        this.title = title;
    }

    @NonNull
    public static StorageListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // count is checked before title, so if both are missing the message names count.
            id = R.id.count;
            TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (count != null) {
                id = R.id.title;
                CheckedTextView title = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    return new StorageListItemBinding((RelativeLayout) rootView, count, title);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
