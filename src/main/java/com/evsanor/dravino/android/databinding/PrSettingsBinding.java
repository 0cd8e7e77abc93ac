/*
 * Binds the pr_settings layout to two FrameLayout fragment hosts and a Toolbar. Unlike the nested
 * checks elsewhere, bind throws early after each required lookup. settings_fragment_menu may be
 * absent and is then stored as null. The root is kept as a plain View with no cast, so bind
 * accepts any root type.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PrSettingsBinding implements ViewBinding {
    /**
     * Typed as View, so neither bind nor getRoot needs a cast.
     */
    private final View rootView;
    public final FrameLayout settingsFragmentContainer;
    /**
     * Null when the layout has no settings_fragment_menu child.
     */
    public final FrameLayout settingsFragmentMenu;
    public final Toolbar toolbar;

    public static PrSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated against parent for its layout params and attached only when
     * attachToParent is true. parent must then be non-null.
     */
    public static PrSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pr_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private PrSettingsBinding(View rootView, FrameLayout settingsFragmentContainer, FrameLayout settingsFragmentMenu, Toolbar toolbar) {
        this.rootView = rootView;
        this.settingsFragmentContainer = settingsFragmentContainer;
        this.settingsFragmentMenu = settingsFragmentMenu;
        this.toolbar = toolbar;
    }

    public static PrSettingsBinding bind(View rootView) {
        int id = R.id.settings_fragment_container;
        FrameLayout settingsFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (settingsFragmentContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // No check follows this lookup, so an absent menu container leaves the field null instead
        // of throwing.
        FrameLayout settingsFragmentMenu = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.settings_fragment_menu);
        // A separate id2 holds the toolbar ID for its own error message, and the first id is left
        // unchanged.
        int id2 = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id2);
        if (toolbar == null) {
            String missingId2 = rootView.getResources().getResourceName(id2);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
        }
        return new PrSettingsBinding(rootView, settingsFragmentContainer, settingsFragmentMenu, toolbar);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
