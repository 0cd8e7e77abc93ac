/*
 * Supplies a LicenseRemoteDataSource by passing a ServiceManager and GeneralInfo to
 * BooksModule.provideLicenseService, a module method whose name differs from the type it returns.
 * That type is one of the five inputs the books repository factory asks for.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.repository.datasource.LicenseRemoteDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvideLicenseServiceFactory implements Factory<LicenseRemoteDataSource> {
    private final BooksModule module;

    private final Provider<ServiceManager> serviceManagerProvider;

    /**
     * GeneralInfo is the only input here that the other remote source factories do not take; they
     * use ServiceManager alone or with Gson.
     */
    private final Provider<GeneralInfo> generalInfoProvider;

    public BooksModule_ProvideLicenseServiceFactory(BooksModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<GeneralInfo> generalInfoProvider) {
        this.module = module;
        this.serviceManagerProvider = serviceManagerProvider;
        this.generalInfoProvider = generalInfoProvider;
    }

    @Override
    public LicenseRemoteDataSource get() {
        // Providers are queried in order on every call, service manager before general info.
        return provideLicenseService(module, serviceManagerProvider.get(), generalInfoProvider.get());
    }

    public static BooksModule_ProvideLicenseServiceFactory create(BooksModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<GeneralInfo> generalInfoProvider) {
        return new BooksModule_ProvideLicenseServiceFactory(module, serviceManagerProvider, generalInfoProvider);
    }

    public static LicenseRemoteDataSource provideLicenseService(BooksModule instance,
            ServiceManager serviceManager, GeneralInfo generalInfo) {
        LicenseRemoteDataSource source = instance.provideLicenseService(serviceManager, generalInfo);
        // A null from the module raises a NullPointerException here.
        Preconditions.checkNotNullFromProvides(source);
        return source;
    }
}
