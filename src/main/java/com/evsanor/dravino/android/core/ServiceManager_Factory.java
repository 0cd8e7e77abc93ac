/*
 * Dagger factory that builds a ServiceManager from five providers: a Context, a DatabaseHelper,
 * GeneralInfo, AppConfiguration and a SubscriptionsCacheDataSource. create stores the providers.
 * Each get call asks every provider once, in that order, casts each result and hands them to
 * newInstance, which calls the constructor. Because the providers are raw types, a provider of the
 * wrong type only shows up as a ClassCastException when get runs.
 */
package com.evsanor.dravino.android.core;

import android.content.Context;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.net.datasource.cache.SubscriptionsCacheDataSource;

public final class ServiceManager_Factory implements dagger.internal.Factory {
    /**
     * Providers are held untyped, so the casts in get are the only type check.
     */
    private final javax.inject.Provider contextProvider;

    private final javax.inject.Provider dbProvider;

    private final javax.inject.Provider generalInfoProvider;

    private final javax.inject.Provider appConfigurationProvider;

    private final javax.inject.Provider subscriptionsCacheDataSourceProvider;

    public ServiceManager_Factory(javax.inject.Provider contextProvider,
            javax.inject.Provider dbProvider,
            javax.inject.Provider generalInfoProvider,
            javax.inject.Provider appConfigurationProvider,
            javax.inject.Provider subscriptionsCacheDataSourceProvider) {
        this.contextProvider = contextProvider;
        this.dbProvider = dbProvider;
        this.generalInfoProvider = generalInfoProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.subscriptionsCacheDataSourceProvider = subscriptionsCacheDataSourceProvider;
    }

    @Override
    public ServiceManager get() {
        // Nothing is cached here: each call builds a new ServiceManager, and whether its
        // dependencies are shared depends on the providers passed in.
        return newInstance(
                (Context) contextProvider.get(),
                (DatabaseHelper) dbProvider.get(),
                (GeneralInfo) generalInfoProvider.get(),
                (AppConfiguration) appConfigurationProvider.get(),
                (SubscriptionsCacheDataSource) subscriptionsCacheDataSourceProvider.get()
        );
    }

    public static ServiceManager_Factory create(
            javax.inject.Provider contextProvider,
            javax.inject.Provider dbProvider,
            javax.inject.Provider generalInfoProvider,
            javax.inject.Provider appConfigurationProvider,
            javax.inject.Provider subscriptionsCacheDataSourceProvider) {
        return new ServiceManager_Factory(contextProvider,
                dbProvider,
                generalInfoProvider,
                appConfigurationProvider,
                subscriptionsCacheDataSourceProvider);
    }

    /**
     * Calls the constructor directly with ready values and skips the providers; the argument order
     * must match the ServiceManager constructor.
     */
    public static ServiceManager newInstance(
            Context context,
            DatabaseHelper db,
            GeneralInfo generalInfo,
            AppConfiguration appConfiguration,
            SubscriptionsCacheDataSource subscriptionsCacheDataSource) {
        return new ServiceManager(
                context,
                db,
                generalInfo,
                appConfiguration,
                subscriptionsCacheDataSource);
    }
}
