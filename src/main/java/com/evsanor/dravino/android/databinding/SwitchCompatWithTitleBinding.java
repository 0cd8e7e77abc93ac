/*
 * Binds a row made of a SwitchCompat toggle, a title TextView, a description TextView and a
 * LinearLayout description container, all under a LinearLayout root. inflate creates the tree, and
 * bind collects the four children by ID in declaration order. The binding is built only when every
 * child is found. A missing child ends binding with a NullPointerException whose message names
 * that child's resource ID.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SwitchCompatWithTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView switchCompatWithTitleDescription;

    @NonNull
    public final LinearLayout switchCompatWithTitleDescriptionContainer;

    /**
     * Typed as the AppCompat SwitchCompat, so bind's cast fails with ClassCastException if the
     * view under this ID is not a SwitchCompat.
     */
    @NonNull
    public final SwitchCompat switchCompatWithTitleSwitchcompat;

    @NonNull
    public final TextView switchCompatWithTitleTitle;

    @NonNull
    public static SwitchCompatWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwitchCompatWithTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with parent but attachToRoot false, so the returned view stays the LinearLayout
        // root that bind expects. Attaching happens next, and only when requested.
        View root = inflater.inflate(R.layout.switch_compat_with_title, parent, false);
        // parent must be non-null whenever attachToParent is true.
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

    private SwitchCompatWithTitleBinding(@NonNull LinearLayout rootView,
            @NonNull TextView switchCompatWithTitleDescription,
            @NonNull LinearLayout switchCompatWithTitleDescriptionContainer,
            @NonNull SwitchCompat switchCompatWithTitleSwitchcompat,
            @NonNull TextView switchCompatWithTitleTitle) {
        this.rootView = rootView;
        this.switchCompatWithTitleDescription = switchCompatWithTitleDescription;
        this.switchCompatWithTitleDescriptionContainer = switchCompatWithTitleDescriptionContainer;
        this.switchCompatWithTitleSwitchcompat = switchCompatWithTitleSwitchcompat;
        this.switchCompatWithTitleTitle = switchCompatWithTitleTitle;
    }

    @NonNull
    public static SwitchCompatWithTitleBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, and the nested ifs stop at the first null, so after
        // the break id names the missing view. For example, with the description and its container
        // present but the switch absent, the message names switch_compat_with_title_switchcompat.
        missingId: {
            id = R.id.switch_compat_with_title_description;
            TextView switchCompatWithTitleDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (switchCompatWithTitleDescription != null) {
                id = R.id.switch_compat_with_title_description_container;
                LinearLayout switchCompatWithTitleDescriptionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (switchCompatWithTitleDescriptionContainer != null) {
                    id = R.id.switch_compat_with_title_switchcompat;
                    SwitchCompat switchCompatWithTitleSwitchcompat = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
                    if (switchCompatWithTitleSwitchcompat != null) {
                        id = R.id.switch_compat_with_title_title;
                        TextView switchCompatWithTitleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (switchCompatWithTitleTitle != null) {
                            // Reached only with all four children found; the root must be a
                            // LinearLayout for this cast.
                            return new SwitchCompatWithTitleBinding((LinearLayout) rootView,
                                    switchCompatWithTitleDescription, switchCompatWithTitleDescriptionContainer,
                                    switchCompatWithTitleSwitchcompat, switchCompatWithTitleTitle);
                        }
                    }
                }
            }
            break missingId;
        }
        // Converts the numeric ID into its name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
