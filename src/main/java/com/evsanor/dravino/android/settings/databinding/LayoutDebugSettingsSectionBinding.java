/*
 * Binds the debug section of the settings screen: a LinearLayout root holding a title, a divider
 * and seven SettingsItemView rows. bind() casts the root first, then looks up each child by ID in
 * a fixed order and throws on the first absent one. FragmentSettinsAllBinding calls it on its
 * sectionDebug view. The root is stored twice, as container and as the private root behind
 * getRoot().
 */
package com.evsanor.dravino.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.settings.R;
import com.evsanor.dravino.android.settings.ui.view.SettingsItemView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LayoutDebugSettingsSectionBinding implements ViewBinding {
    /**
     * The same object as the root; bind() fills both from one cast.
     */
    @NonNull
    public final LinearLayout container;
    /**
     * Kept as a plain View, so any view class under this ID is accepted.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final SettingsItemView itemDebugMode;
    @NonNull
    public final SettingsItemView itemInternalCommand;
    @NonNull
    public final SettingsItemView itemMockEink;
    @NonNull
    public final SettingsItemView itemOnboardingFullReset;
    @NonNull
    public final SettingsItemView itemOnboardingSkipReset;
    @NonNull
    public final SettingsItemView itemResetHotspot;
    @NonNull
    public final SettingsItemView itemServiceName;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    private final LinearLayout rootView;

    /**
     * Builds the section on its own, with no parent, unlike the combined settings binding, which
     * binds an already inflated section view.
     */
    @NonNull
    public static LayoutDebugSettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static LayoutDebugSettingsSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the section root; the optional attach follows and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_debug_settings_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Needs a LinearLayout root and all nine child IDs. The cast comes first, so a root of the
     * wrong type throws a ClassCastException before any lookup, and a missing child throws a
     * NullPointerException naming it.
     */
    @NonNull
    public static LayoutDebugSettingsSectionBinding bind(@NonNull View rootView) {
        LinearLayout container = (LinearLayout) rootView;
        // id is reassigned before each lookup, so on failure it holds the missing one. For
        // example, if divider and itemDebugMode exist but itemInternalCommand does not, the
        // message names itemInternalCommand and the six later IDs are never checked.
        int id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            id = R.id.itemDebugMode;
            // Each SettingsItemView cast assumes the layout declares that class for the ID; a view
            // of another class there throws a ClassCastException.
            SettingsItemView itemDebugMode = (SettingsItemView) ViewBindings.findChildViewById(rootView, id);

            if (itemDebugMode != null) {
                id = R.id.itemInternalCommand;
                SettingsItemView itemInternalCommand = (SettingsItemView) ViewBindings.findChildViewById(rootView, id);
                if (itemInternalCommand != null) {
                    id = R.id.itemMockEink;
                    SettingsItemView itemMockEink = (SettingsItemView) ViewBindings.findChildViewById(rootView, id);
                    if (itemMockEink != null) {
                        id = R.id.itemOnboardingFullReset;
                        SettingsItemView itemOnboardingFullReset = (SettingsItemView) ViewBindings.findChildViewById(rootView, id);
                        if (itemOnboardingFullReset != null) {
                            id = R.id.itemOnboardingSkipReset;
                            SettingsItemView itemOnboardingSkipReset = (SettingsItemView) ViewBindings.findChildViewById(rootView, id);

                            if (itemOnboardingSkipReset != null) {
                                id = R.id.itemResetHotspot;
                                SettingsItemView itemResetHotspot = (SettingsItemView) ViewBindings.findChildViewById(rootView, id);

                                if (itemResetHotspot != null) {
                                    id = R.id.itemServiceName;
                                    SettingsItemView itemServiceName = (SettingsItemView) ViewBindings.findChildViewById(rootView, id);

                                    if (itemServiceName != null) {
                                        id = R.id.tvTitle;
                                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvTitle != null) {
                                            // container is passed twice, once as the root and once
                                            // for the container field.
                                            return new LayoutDebugSettingsSectionBinding(
                                                    container,
                                                    container,
                                                    divider,
                                                    itemDebugMode,
                                                    itemInternalCommand,
                                                    itemMockEink,
                                                    itemOnboardingFullReset,
                                                    itemOnboardingSkipReset,
                                                    itemResetHotspot,
                                                    itemServiceName,
                                                    tvTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name for the message; this path runs only after
        // a null check fails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The root comes first, then the fields in declaration order; being private, it is called only
     * by bind().
     */
    private LayoutDebugSettingsSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull View divider, @NonNull SettingsItemView itemDebugMode, @NonNull SettingsItemView itemInternalCommand, @NonNull SettingsItemView itemMockEink, @NonNull SettingsItemView itemOnboardingFullReset, @NonNull SettingsItemView itemOnboardingSkipReset, @NonNull SettingsItemView itemResetHotspot, @NonNull SettingsItemView itemServiceName, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.container = container;
        this.divider = divider;
        this.itemDebugMode = itemDebugMode;
        this.itemInternalCommand = itemInternalCommand;
        this.itemMockEink = itemMockEink;
        this.itemOnboardingFullReset = itemOnboardingFullReset;
        this.itemOnboardingSkipReset = itemOnboardingSkipReset;
        this.itemResetHotspot = itemResetHotspot;
        this.itemServiceName = itemServiceName;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the LinearLayout that bind() received, the same object as container.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
