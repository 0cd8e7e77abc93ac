/*
 * Builds DatabaseHelper instances from four injected providers. get() fetches a context, user
 * settings, general info and app configuration from the providers on each call and passes them to
 * newInstance. newInstance builds the helper directly from values the caller already has. create
 * is a static wrapper around the constructor that takes the same four providers.
 */
package com.evsanor.dravino.android.core;

import android.content.Context;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * The raw Factory and Provider types mean each provider value is cast in get(). A provider that
 * returns the wrong type fails there with a ClassCastException.
 */
public final class DatabaseHelper_Factory
    implements Factory {
    private final Provider contextProvider;

    private final Provider userSettingsProvider;

    private final Provider generalInfoProvider;

    private final Provider appConfigurationProvider;

    public DatabaseHelper_Factory(Provider contextProvider, Provider userSettingsProvider, Provider generalInfoProvider, Provider appConfigurationProvider) {
        this.contextProvider = contextProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.generalInfoProvider = generalInfoProvider;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    @Override
    public DatabaseHelper get() {
        return newInstance((Context) this.contextProvider.get(), (UserSettings) this.userSettingsProvider.get(), (GeneralInfo) this.generalInfoProvider.get(), (AppConfiguration) this.appConfigurationProvider.get());
    }

    public static DatabaseHelper_Factory create(Provider contextProvider, Provider userSettingsProvider, Provider generalInfoProvider, Provider appConfigurationProvider) {
        return new DatabaseHelper_Factory(contextProvider, userSettingsProvider, generalInfoProvider, appConfigurationProvider);
    }

    public static DatabaseHelper newInstance(Context context, UserSettings userSettings, GeneralInfo generalInfo, AppConfiguration appConfiguration) {
        return new DatabaseHelper(context, userSettings, generalInfo, appConfiguration);
    }
}
