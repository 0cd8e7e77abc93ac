/*
 * Dagger factory for DownloadedArticlesRepository. get() takes a DownloadedArticlesDbAdapter from
 * the provider and passes it to newInstance, which builds a new repository on every call.
 * newInstance can also be called directly with an adapter the caller already has, which bypasses
 * the provider.
 */
package com.evsanor.dravino.android.core.catalog;

import com.evsanor.dravino.android.core.catalog.trx.DownloadedArticlesDbAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadedArticlesRepository_Factory implements Factory<DownloadedArticlesRepository> {
    private final Provider<DownloadedArticlesDbAdapter> downloadedArticlesDbAdapterProvider;

    public DownloadedArticlesRepository_Factory(Provider<DownloadedArticlesDbAdapter> provider) {
        this.downloadedArticlesDbAdapterProvider = provider;
    }

    public static DownloadedArticlesRepository_Factory create(Provider<DownloadedArticlesDbAdapter> provider) {
        return new DownloadedArticlesRepository_Factory(provider);
    }

    public static DownloadedArticlesRepository newInstance(DownloadedArticlesDbAdapter downloadedArticlesDbAdapter) {
        return new DownloadedArticlesRepository(downloadedArticlesDbAdapter);
    }

    @Override
    public DownloadedArticlesRepository get() {
        // Each get() call returns a new repository object, while the adapter's lifetime depends on
        // its provider's binding.
        return newInstance(this.downloadedArticlesDbAdapterProvider.get());
    }
}
