/*
 * Builds a SubscriptionRepository from an Android Context and a ServiceManager by passing both to
 * ServiceModule.provideSubscriptionRepository and rejecting a null result. get() resolves the
 * context before the service manager on every call and keeps nothing between calls.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.repository.SubscriptionRepository;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ServiceModule_ProvideSubscriptionRepositoryFactory implements Factory<SubscriptionRepository> {

    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<ServiceManager> serviceManagerProvider;

    private final ServiceModule module;

    public ServiceModule_ProvideSubscriptionRepositoryFactory(
            ServiceModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ServiceManager> serviceManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    public static ServiceModule_ProvideSubscriptionRepositoryFactory create(
            ServiceModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ServiceManager> serviceManagerProvider) {
        return new ServiceModule_ProvideSubscriptionRepositoryFactory(module, contextProvider, serviceManagerProvider);
    }

    /**
     * The argument order, context then service manager, must match the module method. A null
     * result makes checkNotNullFromProvides throw a NullPointerException.
     */
    public static SubscriptionRepository provideSubscriptionRepository(
            ServiceModule instance,
            Context context,
            ServiceManager serviceManager) {
        SubscriptionRepository repository = instance.provideSubscriptionRepository(context, serviceManager);
        Preconditions.checkNotNullFromProvides(repository);
        return repository;
    }

    @Override
    public SubscriptionRepository get() {
        // The two providers are asked left to right. If either one throws, no repository is built.
        return provideSubscriptionRepository(module, contextProvider.get(), serviceManagerProvider.get());
    }
}
