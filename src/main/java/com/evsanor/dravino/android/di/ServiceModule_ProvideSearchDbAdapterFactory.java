/*
 * Supplies a LocalFtsSearchDbAdapter by passing the DatabaseHelper from its provider to
 * ServiceModule.provideSearchDbAdapter and rejecting a null result.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.search.LocalFtsSearchDbAdapter;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ServiceModule_ProvideSearchDbAdapterFactory implements Factory<LocalFtsSearchDbAdapter> {
    private final ServiceModule module;
    /**
     * Typed to yield a DatabaseHelper. It is asked again on each get() call, so whether adapters
     * share one helper depends on how that binding is scoped.
     */
    private final javax.inject.Provider<DatabaseHelper> contextProvider;

    public ServiceModule_ProvideSearchDbAdapterFactory(
            ServiceModule module, javax.inject.Provider<DatabaseHelper> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ServiceModule_ProvideSearchDbAdapterFactory create(
            ServiceModule module, javax.inject.Provider<DatabaseHelper> contextProvider) {
        return new ServiceModule_ProvideSearchDbAdapterFactory(module, contextProvider);
    }

    /**
     * A null from the module makes checkNotNullFromProvides throw a NullPointerException, so
     * callers never receive a null adapter.
     */
    public static LocalFtsSearchDbAdapter provideSearchDbAdapter(
            ServiceModule instance, DatabaseHelper databaseHelper) {
        LocalFtsSearchDbAdapter adapter = instance.provideSearchDbAdapter(databaseHelper);
        Preconditions.checkNotNullFromProvides(adapter);
        return adapter;
    }

    @Override
    public LocalFtsSearchDbAdapter get() {
        return provideSearchDbAdapter(module, contextProvider.get());
    }
}
