/*
 * Creates a BooksUserLocalDataSource from a Gson instance and a BookDbAdapter through
 * BooksModule.provideBooksUserLocalDataSource. Its output is the local input that the book reader
 * repository factory requests, alongside the user remote and my-library sources.
 */
package com.evsanor.dravino.android.di;

import com.google.gson.Gson;
import com.evsanor.dravino.android.core.catalog.trx.BookDbAdapter;
import com.evsanor.dravino.android.core.datasource.BooksUserLocalDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvideBooksUserLocalDataSourceFactory implements Factory<BooksUserLocalDataSource> {
    private final BooksModule module;

    private final Provider<Gson> gsonProvider;

    /**
     * This is a BookDbAdapter, a different type from the BooksCatalogDbAdapter used by the catalog
     * local data source.
     */
    private final Provider<BookDbAdapter> bookDbAdapterProvider;

    public BooksModule_ProvideBooksUserLocalDataSourceFactory(BooksModule module,
            Provider<Gson> gsonProvider, Provider<BookDbAdapter> bookDbAdapterProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.bookDbAdapterProvider = bookDbAdapterProvider;
    }

    @Override
    public BooksUserLocalDataSource get() {
        // Gson is obtained before the adapter, fresh on each call.
        return provideBooksUserLocalDataSource(module, gsonProvider.get(), bookDbAdapterProvider.get());
    }

    public static BooksModule_ProvideBooksUserLocalDataSourceFactory create(BooksModule module,
            Provider<Gson> gsonProvider, Provider<BookDbAdapter> bookDbAdapterProvider) {
        return new BooksModule_ProvideBooksUserLocalDataSourceFactory(module, gsonProvider, bookDbAdapterProvider);
    }

    public static BooksUserLocalDataSource provideBooksUserLocalDataSource(BooksModule instance,
            Gson gson, BookDbAdapter bookDbAdapter) {
        BooksUserLocalDataSource source = instance.provideBooksUserLocalDataSource(gson, bookDbAdapter);
        // Turns a null from the module into a NullPointerException.
        Preconditions.checkNotNullFromProvides(source);
        return source;
    }
}
