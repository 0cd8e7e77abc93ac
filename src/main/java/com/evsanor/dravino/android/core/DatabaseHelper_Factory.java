package com.evsanor.dravino.android.core;

import android.content.Context;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import dagger.internal.InstanceFactory;

/**
 * Creates a new DatabaseHelper on each get(); the providers must supply Context, UserSettings,
 * GeneralInfo and AppConfiguration in that order, or the casts fail.
 */
public final class DatabaseHelper_Factory
    implements InstanceFactory {
    private final InstanceFactory contextProvider;

    private final InstanceFactory userSettingsProvider;

    private final InstanceFactory generalInfoProvider;

    private final InstanceFactory appConfigurationProvider;

    public DatabaseHelper_Factory(InstanceFactory contextProvider, InstanceFactory userSettingsProvider, InstanceFactory generalInfoProvider, InstanceFactory appConfigurationProvider) {
        this.contextProvider = contextProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.generalInfoProvider = generalInfoProvider;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    @Override
    public DatabaseHelper get() {
        return newInstance((Context) this.contextProvider.get(), (UserSettings) this.userSettingsProvider.get(), (GeneralInfo) this.generalInfoProvider.get(), (AppConfiguration) this.appConfigurationProvider.get());
    }

    public static DatabaseHelper_Factory create(InstanceFactory contextProvider, InstanceFactory userSettingsProvider, InstanceFactory generalInfoProvider, InstanceFactory appConfigurationProvider) {
        return new DatabaseHelper_Factory(contextProvider, userSettingsProvider, generalInfoProvider, appConfigurationProvider);
    }

    /**
     * Builds the helper directly from ready instances without going through providers.
     */
    public static DatabaseHelper newInstance(Context context, UserSettings userSettings, GeneralInfo generalInfo, AppConfiguration appConfiguration) {
        return new DatabaseHelper(context, userSettings, generalInfo, appConfiguration);
    }
}
