/*
 * Dagger factory that builds RssUserAccessUseCase from five providers: user, bundle and
 * subscription repositories, app configuration and the service manager. The constructor or
 * create() stores the providers, and get() resolves each one and hands the results to
 * newInstance(), which calls the use case's constructor. No state is kept beyond the five provider
 * references, so the factory can be asked for instances repeatedly.
 */
package com.evsanor.dravino.android.reading.nativeflow.domain;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.repository.SubscriptionRepository;
import com.evsanor.dravino.android.core.repository.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Implements dagger.internal.Factory so the dependency graph can ask this object for
 * RssUserAccessUseCase instances on demand.
 */
public final class RssUserAccessUseCase_Factory implements Factory<RssUserAccessUseCase> {
    private final Provider<UserRepository> userRepositoryProvider;

    private final Provider<BundleRepository> bundleRepositoryProvider;

    private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

    private final Provider<AppConfiguration> appConfigurationProvider;

    private final Provider<ServiceManager> serviceManagerProvider;

    public RssUserAccessUseCase_Factory(
            Provider<UserRepository> userRepositoryProvider,
            Provider<BundleRepository> bundleRepositoryProvider,
            Provider<SubscriptionRepository> subscriptionRepositoryProvider,
            Provider<AppConfiguration> appConfigurationProvider,
            Provider<ServiceManager> serviceManagerProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.bundleRepositoryProvider = bundleRepositoryProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    @Override
    public RssUserAccessUseCase get() {
        return newInstance(
                userRepositoryProvider.get(),
                bundleRepositoryProvider.get(),
                subscriptionRepositoryProvider.get(),
                appConfigurationProvider.get(),
                serviceManagerProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor. The provider order must match the
     * constructor's, since all five are passed positionally.
     */
    public static RssUserAccessUseCase_Factory create(
            Provider<UserRepository> userRepositoryProvider,
            Provider<BundleRepository> bundleRepositoryProvider,
            Provider<SubscriptionRepository> subscriptionRepositoryProvider,
            Provider<AppConfiguration> appConfigurationProvider,
            Provider<ServiceManager> serviceManagerProvider) {
        return new RssUserAccessUseCase_Factory(userRepositoryProvider, bundleRepositoryProvider, subscriptionRepositoryProvider, appConfigurationProvider, serviceManagerProvider);
    }

    /**
     * Builds the use case directly from already-resolved dependencies without touching any
     * provider. get() goes through here, and callers holding ready instances can use it too.
     */
    public static RssUserAccessUseCase newInstance(
            UserRepository userRepository,
            BundleRepository bundleRepository,
            SubscriptionRepository subscriptionRepository,
            AppConfiguration appConfiguration,
            ServiceManager serviceManager) {
        return new RssUserAccessUseCase(userRepository, bundleRepository, subscriptionRepository, appConfiguration, serviceManager);
    }
}
