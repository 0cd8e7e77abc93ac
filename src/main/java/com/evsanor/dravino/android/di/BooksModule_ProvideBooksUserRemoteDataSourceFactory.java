/*
 * Creates a BooksUserRemoteDataSource from a ServiceManager and Gson through
 * BooksModule.provideBooksUserRemoteDataSource, and refuses a null result. It takes the same two
 * inputs as the my-library remote source factory but calls a different module method, so the two
 * sources are built independently.
 */
package com.evsanor.dravino.android.di;

import com.google.gson.Gson;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.datasource.BooksUserRemoteDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvideBooksUserRemoteDataSourceFactory implements Factory<BooksUserRemoteDataSource> {
    private final BooksModule module;

    private final Provider<ServiceManager> serviceManagerProvider;

    private final Provider<Gson> gsonProvider;

    public BooksModule_ProvideBooksUserRemoteDataSourceFactory(BooksModule module,
            Provider<ServiceManager> serviceManagerProvider, Provider<Gson> gsonProvider) {
        this.module = module;
        this.serviceManagerProvider = serviceManagerProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public BooksUserRemoteDataSource get() {
        // Each call requests the service manager, then Gson, and invokes the module again; no
        // instance is kept here.
        return provideBooksUserRemoteDataSource(module, serviceManagerProvider.get(), gsonProvider.get());
    }

    public static BooksModule_ProvideBooksUserRemoteDataSourceFactory create(BooksModule module,
            Provider<ServiceManager> serviceManagerProvider, Provider<Gson> gsonProvider) {
        return new BooksModule_ProvideBooksUserRemoteDataSourceFactory(module, serviceManagerProvider, gsonProvider);
    }

    public static BooksUserRemoteDataSource provideBooksUserRemoteDataSource(BooksModule instance,
            ServiceManager serviceManager, Gson gson) {
        BooksUserRemoteDataSource source = instance.provideBooksUserRemoteDataSource(serviceManager, gson);
        // Throws a NullPointerException if the module yields null, so this path never hands a null
        // remote source onward.
        Preconditions.checkNotNullFromProvides(source);
        return source;
    }
}
