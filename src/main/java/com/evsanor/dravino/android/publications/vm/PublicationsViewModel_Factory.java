/*
 * Supplies PublicationsViewModel instances for Dagger. The factory holds a provider of
 * AppConfiguration, and each get() pulls a configuration from it and passes it to the view model
 * constructor.
 */
package com.evsanor.dravino.android.publications.vm;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class PublicationsViewModel_Factory implements Factory<PublicationsViewModel> {
    private final Provider<AppConfiguration> appConfigurationProvider;

    public PublicationsViewModel_Factory(Provider<AppConfiguration> appConfigurationProvider) {
        this.appConfigurationProvider = appConfigurationProvider;
    }

    public static PublicationsViewModel_Factory create(Provider<AppConfiguration> appConfigurationProvider) {
        return new PublicationsViewModel_Factory(appConfigurationProvider);
    }

    public static PublicationsViewModel newInstance(AppConfiguration appConfiguration) {
        return new PublicationsViewModel(appConfiguration);
    }

    @Override
    public PublicationsViewModel get() {
        // Builds a new view model on every call, using the configuration the provider returns at
        // that moment rather than one captured when the factory was created.
        return newInstance(this.appConfigurationProvider.get());
    }
}
