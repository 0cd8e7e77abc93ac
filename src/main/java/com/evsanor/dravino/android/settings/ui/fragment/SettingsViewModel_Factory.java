package com.evsanor.dravino.android.settings.ui.fragment;

import com.evsanor.dravino.android.settings.repository.SettingsRepository;

import j30.a_2;

import x10.e_2;

/**
 * Builds a SettingsViewModel from the SettingsRepository provider, which is queried on each get()
 * call.
 */
public final class SettingsViewModel_Factory implements e_2 {
    private final a_2 settingsRepositoryProvider;

    public SettingsViewModel_Factory(a_2 settingsRepositoryProvider) {
        this.settingsRepositoryProvider = settingsRepositoryProvider;
    }

    public static SettingsViewModel_Factory create(a_2 settingsRepositoryProvider) {
        return new SettingsViewModel_Factory(settingsRepositoryProvider);
    }

    public static SettingsViewModel newInstance(SettingsRepository settingsRepository) {
        return new SettingsViewModel(settingsRepository);
    }

    @Override
    public SettingsViewModel get() {
        // A provider value that is not a SettingsRepository fails this cast.
        return newInstance((SettingsRepository) this.settingsRepositoryProvider.get());
    }
}
