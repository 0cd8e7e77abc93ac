/*
 * Creates a BooksLocalDataSource from the app configuration, the user settings and a
 * BooksCatalogDbAdapter by calling BooksModule.provideBooksLocalDataSource. get() resolves the
 * three providers and hands the results to the static method. Callers that already hold those
 * three objects can call the static method directly and skip the providers.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksLocalDataSource;
import com.evsanor.dravino.android.core.catalog.trx.BooksCatalogDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvideBooksLocalDataSourceFactory implements Factory<BooksLocalDataSource> {
    private final BooksModule module;

    private final Provider<AppConfiguration> appConfigurationProvider;

    private final Provider<UserSettings> userSettingsProvider;

    /**
     * Supplies the catalog adapter, the same type that BooksModule_ProvideBooksDbAdapterFactory
     * produces from a DatabaseHelper.
     */
    private final Provider<BooksCatalogDbAdapter> booksDbAdapterProvider;

    public BooksModule_ProvideBooksLocalDataSourceFactory(BooksModule module,
            Provider<AppConfiguration> appConfigurationProvider,
            Provider<UserSettings> userSettingsProvider,
            Provider<BooksCatalogDbAdapter> booksDbAdapterProvider) {
        this.module = module;
        this.appConfigurationProvider = appConfigurationProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.booksDbAdapterProvider = booksDbAdapterProvider;
    }

    @Override
    public BooksLocalDataSource get() {
        // Providers are resolved in argument order on every call, configuration first and adapter
        // last.
        return provideBooksLocalDataSource(module, appConfigurationProvider.get(), userSettingsProvider.get(), booksDbAdapterProvider.get());
    }

    public static BooksModule_ProvideBooksLocalDataSourceFactory create(BooksModule module,
            Provider<AppConfiguration> appConfigurationProvider,
            Provider<UserSettings> userSettingsProvider,
            Provider<BooksCatalogDbAdapter> booksDbAdapterProvider) {
        return new BooksModule_ProvideBooksLocalDataSourceFactory(module, appConfigurationProvider, userSettingsProvider, booksDbAdapterProvider);
    }

    public static BooksLocalDataSource provideBooksLocalDataSource(BooksModule instance,
            AppConfiguration appConfiguration, UserSettings userSettings,
            BooksCatalogDbAdapter booksDbAdapter) {
        BooksLocalDataSource source = instance.provideBooksLocalDataSource(appConfiguration, userSettings, booksDbAdapter);
        // A null source from the module becomes a NullPointerException here.
        Preconditions.checkNotNullFromProvides(source);
        return source;
    }
}
