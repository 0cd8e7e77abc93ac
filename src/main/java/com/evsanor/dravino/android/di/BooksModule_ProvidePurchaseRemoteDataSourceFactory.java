/*
 * Supplies a PurchaseRemoteDataSource by handing a ServiceManager to
 * BooksModule.providePurchaseRemoteDataSource. The result feeds the purchase input of the books
 * repository factory.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.repository.datasource.PurchaseRemoteDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvidePurchaseRemoteDataSourceFactory implements Factory<PurchaseRemoteDataSource> {
    private final BooksModule module;

    /**
     * The single dependency; unlike the other remote source factories here, no Gson or GeneralInfo
     * is passed.
     */
    private final Provider<ServiceManager> serviceManagerProvider;

    public BooksModule_ProvidePurchaseRemoteDataSourceFactory(BooksModule module,
            Provider<ServiceManager> serviceManagerProvider) {
        this.module = module;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    @Override
    public PurchaseRemoteDataSource get() {
        // The service manager is resolved anew per call and the module method runs each time, so
        // two calls can return distinct objects if the module creates new ones.
        return providePurchaseRemoteDataSource(module, serviceManagerProvider.get());
    }

    public static BooksModule_ProvidePurchaseRemoteDataSourceFactory create(BooksModule module,
            Provider<ServiceManager> serviceManagerProvider) {
        return new BooksModule_ProvidePurchaseRemoteDataSourceFactory(module, serviceManagerProvider);
    }

    public static PurchaseRemoteDataSource providePurchaseRemoteDataSource(BooksModule instance,
            ServiceManager serviceManager) {
        PurchaseRemoteDataSource source = instance.providePurchaseRemoteDataSource(serviceManager);
        // A null from the module ends in a NullPointerException.
        Preconditions.checkNotNullFromProvides(source);
        return source;
    }
}
