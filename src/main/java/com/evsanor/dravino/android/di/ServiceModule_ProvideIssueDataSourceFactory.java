/*
 * Builds an IssueDataSource from an AppConfiguration, an Android Context, a GeneralInfo and a
 * DqRequestHelper by passing them to ServiceModule.provideIssueDataSource and rejecting a null
 * result. The request helper also comes from a provider, so asking for a data source can first
 * build a request helper and that helper's own dependencies. get() resolves all four providers on
 * every call and delegates to the static method; nothing is cached in this class.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.net.datasource.IssueDataSource;
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ServiceModule_ProvideIssueDataSourceFactory implements Factory<IssueDataSource> {

    private final javax.inject.Provider<AppConfiguration> appConfigurationProvider;

    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<GeneralInfo> generalInfoProvider;

    /**
     * Asked last in get(), after the configuration, context and general info have already been
     * resolved.
     */
    private final javax.inject.Provider<DqRequestHelper> requestHelperProvider;

    private final ServiceModule module;

    public ServiceModule_ProvideIssueDataSourceFactory(
            ServiceModule module,
            javax.inject.Provider<AppConfiguration> appConfigurationProvider,
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<GeneralInfo> generalInfoProvider,
            javax.inject.Provider<DqRequestHelper> requestHelperProvider) {
        this.module = module;
        this.appConfigurationProvider = appConfigurationProvider;
        this.contextProvider = contextProvider;
        this.generalInfoProvider = generalInfoProvider;
        this.requestHelperProvider = requestHelperProvider;
    }

    public static ServiceModule_ProvideIssueDataSourceFactory create(
            ServiceModule module,
            javax.inject.Provider<AppConfiguration> appConfigurationProvider,
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<GeneralInfo> generalInfoProvider,
            javax.inject.Provider<DqRequestHelper> requestHelperProvider) {
        return new ServiceModule_ProvideIssueDataSourceFactory(
                module, appConfigurationProvider, contextProvider, generalInfoProvider, requestHelperProvider);
    }

    /**
     * This static form lets a caller that already holds all four values build the data source
     * without a factory instance. A null from the module makes checkNotNullFromProvides throw a
     * NullPointerException.
     */
    public static IssueDataSource provideIssueDataSource(
            ServiceModule instance,
            AppConfiguration appConfiguration,
            Context context,
            GeneralInfo generalInfo,
            DqRequestHelper requestHelper) {
        IssueDataSource dataSource = instance.provideIssueDataSource(appConfiguration, context, generalInfo, requestHelper);
        Preconditions.checkNotNullFromProvides(dataSource);
        return dataSource;
    }

    @Override
    public IssueDataSource get() {
        // Arguments are evaluated left to right: the AppConfiguration is resolved first and the
        // request helper last. If any provider throws, the providers after it are never called.
        return provideIssueDataSource(
                module,
                appConfigurationProvider.get(),
                contextProvider.get(),
                generalInfoProvider.get(),
                requestHelperProvider.get());
    }
}
