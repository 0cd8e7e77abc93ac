/*
 * Supplies a DownloadedArticlesDbAdapter by passing the DatabaseHelper from its provider to
 * ServiceModule.provideDownloadedArticleDbAdapter and rejecting a null result. Both steps run
 * again on each get() call.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.catalog.trx.DownloadedArticlesDbAdapter;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ServiceModule_ProvideDownloadedArticleDbAdapterFactory implements Factory<DownloadedArticlesDbAdapter> {
    private final ServiceModule module;
    /**
     * Yields the DatabaseHelper that the module method receives. It is asked on every get() call,
     * so whether adapters share one helper depends on how that binding is scoped.
     */
    private final javax.inject.Provider<DatabaseHelper> contextProvider;

    public ServiceModule_ProvideDownloadedArticleDbAdapterFactory(
            ServiceModule module, javax.inject.Provider<DatabaseHelper> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ServiceModule_ProvideDownloadedArticleDbAdapterFactory create(
            ServiceModule module, javax.inject.Provider<DatabaseHelper> contextProvider) {
        return new ServiceModule_ProvideDownloadedArticleDbAdapterFactory(module, contextProvider);
    }

    /**
     * If the module returns null, checkNotNullFromProvides throws a NullPointerException instead
     * of handing a null adapter to the code being injected.
     */
    public static DownloadedArticlesDbAdapter provideDownloadedArticleDbAdapter(
            ServiceModule instance, DatabaseHelper databaseHelper) {
        DownloadedArticlesDbAdapter adapter = instance.provideDownloadedArticleDbAdapter(databaseHelper);
        Preconditions.checkNotNullFromProvides(adapter);
        return adapter;
    }

    @Override
    public DownloadedArticlesDbAdapter get() {
        return provideDownloadedArticleDbAdapter(module, contextProvider.get());
    }
}
