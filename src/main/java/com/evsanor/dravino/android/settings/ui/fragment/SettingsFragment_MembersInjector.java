package com.evsanor.dravino.android.settings.ui.fragment;

import androidx.lifecycle.v1_2;

import j30.a_2;

import q10.b_2;

public final class SettingsFragment_MembersInjector implements b_2 {
    private final a_2 viewModelProvider;

    public SettingsFragment_MembersInjector(a_2 viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static b_2 create(a_2 viewModelProvider) {
        return new SettingsFragment_MembersInjector(viewModelProvider);
    }

    /**
     * This writes the field directly, so SettingsFragment.viewModelProvider must stay visible
     * within this package.
     */
    public static void injectViewModelProvider(SettingsFragment settingsFragment, v1_2 viewModelProvider) {
        settingsFragment.viewModelProvider = viewModelProvider;
    }

    public void injectMembers(Object instance) {
        // An instance of any other type fails here with a ClassCastException.
        injectMembers((SettingsFragment) instance);
    }

    public void injectMembers(SettingsFragment settingsFragment) {
        injectViewModelProvider(settingsFragment, (v1_2) this.viewModelProvider.get());
    }
}
