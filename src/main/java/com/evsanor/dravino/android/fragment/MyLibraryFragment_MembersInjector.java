/*
 * Dagger MembersInjector for MyLibraryFragment that fills three fields: appConfiguration,
 * viewModelProvider and userSettings. injectMembers queries each of its three providers once and
 * hands each value to a matching static method that assigns one field, so a caller can also set
 * any single field on its own. create builds an injector from the three providers in the same
 * order the constructor takes them.
 */
package com.evsanor.dravino.android.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyLibraryFragment_MembersInjector implements MembersInjector<MyLibraryFragment> {
    private final Provider<AppConfiguration> appConfigurationProvider;
    private final Provider<ViewModelProvider.Factory> viewModelProvider;
    private final Provider<UserSettings> userSettingsProvider;

    public MyLibraryFragment_MembersInjector(Provider<AppConfiguration> appConfigurationProvider, Provider<ViewModelProvider.Factory> viewModelProvider, Provider<UserSettings> userSettingsProvider) {
        this.appConfigurationProvider = appConfigurationProvider;
        this.viewModelProvider = viewModelProvider;
        this.userSettingsProvider = userSettingsProvider;
    }

    public static MembersInjector<MyLibraryFragment> create(Provider<AppConfiguration> appConfigurationProvider, Provider<ViewModelProvider.Factory> viewModelProvider, Provider<UserSettings> userSettingsProvider) {
        return new MyLibraryFragment_MembersInjector(appConfigurationProvider, viewModelProvider, userSettingsProvider);
    }

    @Override
    public void injectMembers(MyLibraryFragment instance) {
        // Fields are set in a fixed order: configuration, then view model factory, then settings.
        // Each provider is queried during this call rather than when the injector is built.
        injectAppConfiguration(instance, appConfigurationProvider.get());
        injectViewModelProvider(instance, viewModelProvider.get());
        injectUserSettings(instance, userSettingsProvider.get());
    }

    public static void injectAppConfiguration(MyLibraryFragment instance, AppConfiguration appConfiguration) {
        instance.appConfiguration = appConfiguration;
    }

    public static void injectViewModelProvider(MyLibraryFragment instance, ViewModelProvider.Factory viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }

    public static void injectUserSettings(MyLibraryFragment instance, UserSettings userSettings) {
        instance.userSettings = userSettings;
    }
}
