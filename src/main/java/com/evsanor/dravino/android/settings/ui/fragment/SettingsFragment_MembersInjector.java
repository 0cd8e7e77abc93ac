/*
 * Sets the viewModelProvider field of a SettingsFragment. injectMembers(Object) casts its argument
 * and forwards to the typed overload. That overload fetches a ViewModelProvider.Factory from the
 * stored provider and writes it through the static injectViewModelProvider.
 */
package com.evsanor.dravino.android.settings.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class SettingsFragment_MembersInjector implements MembersInjector {
    private final Provider viewModelProvider;

    public SettingsFragment_MembersInjector(Provider viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector create(Provider viewModelProvider) {
        return new SettingsFragment_MembersInjector(viewModelProvider);
    }

    public static void injectViewModelProvider(SettingsFragment settingsFragment, ViewModelProvider.Factory viewModelProvider) {
        settingsFragment.viewModelProvider = viewModelProvider;
    }

    public void injectMembers(Object instance) {
        // An argument that is not a SettingsFragment throws ClassCastException here.
        injectMembers((SettingsFragment) instance);
    }

    public void injectMembers(SettingsFragment settingsFragment) {
        injectViewModelProvider(settingsFragment, (ViewModelProvider.Factory) this.viewModelProvider.get());
    }
}
