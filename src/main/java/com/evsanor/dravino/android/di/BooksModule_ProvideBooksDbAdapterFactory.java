/*
 * Produces a BooksCatalogDbAdapter from a DatabaseHelper through
 * BooksModule.provideBooksDbAdapter. get() pulls the helper from its provider at call time and
 * passes it to the static method, which forwards to the module and rejects a null adapter.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.catalog.trx.BooksCatalogDbAdapter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvideBooksDbAdapterFactory implements Factory<BooksCatalogDbAdapter> {
    private final BooksModule module;

    private final Provider<DatabaseHelper> databaseHelperProvider;

    public BooksModule_ProvideBooksDbAdapterFactory(BooksModule module,
            Provider<DatabaseHelper> databaseHelperProvider) {
        this.module = module;
        this.databaseHelperProvider = databaseHelperProvider;
    }

    @Override
    public BooksCatalogDbAdapter get() {
        // The DatabaseHelper is requested on each get(), so whether the same helper is reused
        // depends on how that provider is bound.
        return provideBooksDbAdapter(module, databaseHelperProvider.get());
    }

    public static BooksModule_ProvideBooksDbAdapterFactory create(BooksModule module,
            Provider<DatabaseHelper> databaseHelperProvider) {
        return new BooksModule_ProvideBooksDbAdapterFactory(module, databaseHelperProvider);
    }

    public static BooksCatalogDbAdapter provideBooksDbAdapter(BooksModule instance,
            DatabaseHelper databaseHelper) {
        BooksCatalogDbAdapter adapter = instance.provideBooksDbAdapter(databaseHelper);
        // Fails with a NullPointerException when the module returns null.
        Preconditions.checkNotNullFromProvides(adapter);
        return adapter;
    }
}
