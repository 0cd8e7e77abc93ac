/*
 * Creates a BooksMyLibraryRemoteDataSource from a ServiceManager and a Gson instance via
 * BooksModule.provideBooksMyLibraryRemoteDataSource. The resulting type is consumed by both the
 * book reader repository factory and the books repository factory. When they are wired to this
 * factory, both receive objects built through this path.
 */
package com.evsanor.dravino.android.di;

import com.google.gson.Gson;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.repository.datasource.BooksMyLibraryRemoteDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvideBooksMyLibraryRemoteDataSourceFactory implements Factory<BooksMyLibraryRemoteDataSource> {
    private final BooksModule module;

    private final Provider<ServiceManager> serviceManagerProvider;

    private final Provider<Gson> gsonProvider;

    public BooksModule_ProvideBooksMyLibraryRemoteDataSourceFactory(BooksModule module,
            Provider<ServiceManager> serviceManagerProvider, Provider<Gson> gsonProvider) {
        this.module = module;
        this.serviceManagerProvider = serviceManagerProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public BooksMyLibraryRemoteDataSource get() {
        // The service manager is fetched before Gson; both are requested again on every call, and
        // no result is cached.
        return provideBooksMyLibraryRemoteDataSource(module, serviceManagerProvider.get(), gsonProvider.get());
    }

    public static BooksModule_ProvideBooksMyLibraryRemoteDataSourceFactory create(
            BooksModule module, Provider<ServiceManager> serviceManagerProvider,
            Provider<Gson> gsonProvider) {
        return new BooksModule_ProvideBooksMyLibraryRemoteDataSourceFactory(module, serviceManagerProvider, gsonProvider);
    }

    public static BooksMyLibraryRemoteDataSource provideBooksMyLibraryRemoteDataSource(
            BooksModule instance, ServiceManager serviceManager, Gson gson) {
        BooksMyLibraryRemoteDataSource source = instance.provideBooksMyLibraryRemoteDataSource(serviceManager, gson);
        // Rejects a null return from the module with a NullPointerException.
        Preconditions.checkNotNullFromProvides(source);
        return source;
    }
}
