/*
 * Produces SettingsViewModel instances. get() fetches a SettingsRepository from the stored
 * provider and builds the model through newInstance, which callers holding a repository can use
 * directly.
 */
package com.evsanor.dravino.android.settings.ui.fragment;

import com.evsanor.dravino.android.settings.repository.SettingsRepository;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class SettingsViewModel_Factory implements Factory {
    private final Provider settingsRepositoryProvider;

    public SettingsViewModel_Factory(Provider settingsRepositoryProvider) {
        this.settingsRepositoryProvider = settingsRepositoryProvider;
    }

    public static SettingsViewModel_Factory create(Provider settingsRepositoryProvider) {
        return new SettingsViewModel_Factory(settingsRepositoryProvider);
    }

    public static SettingsViewModel newInstance(SettingsRepository settingsRepository) {
        return new SettingsViewModel(settingsRepository);
    }

    @Override
    public SettingsViewModel get() {
        // Builds a new view model on each call. A provider returning another type throws
        // ClassCastException here.
        return newInstance((SettingsRepository) this.settingsRepositoryProvider.get());
    }
}
