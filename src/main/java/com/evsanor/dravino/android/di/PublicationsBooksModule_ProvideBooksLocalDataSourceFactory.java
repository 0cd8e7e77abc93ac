/*
 * Supplies a BooksLocalDataSource by resolving AppConfiguration, UserSettings and
 * BooksCatalogDbAdapter from their providers and passing them to
 * PublicationsBooksModule.provideBooksLocalDataSource. The factory keeps only the module and the
 * three providers; each get() resolves all three again and calls the module, so repeated calls may
 * return different objects unless the providers or a wrapper cache them.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksLocalDataSource;
import com.evsanor.dravino.android.core.catalog.trx.BooksCatalogDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PublicationsBooksModule_ProvideBooksLocalDataSourceFactory implements Factory<BooksLocalDataSource> {
  private final PublicationsBooksModule module;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<UserSettings> userSettingsProvider;

  private final Provider<BooksCatalogDbAdapter> booksDbAdapterProvider;

  public PublicationsBooksModule_ProvideBooksLocalDataSourceFactory(PublicationsBooksModule module,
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
    // Providers are read left to right, in the order of the module method's parameters; if one
    // throws, the later ones are never asked.
    return provideBooksLocalDataSource(module, appConfigurationProvider.get(), userSettingsProvider.get(), booksDbAdapterProvider.get());
  }

  public static PublicationsBooksModule_ProvideBooksLocalDataSourceFactory create(
      PublicationsBooksModule module, Provider<AppConfiguration> appConfigurationProvider,
      Provider<UserSettings> userSettingsProvider,
      Provider<BooksCatalogDbAdapter> booksDbAdapterProvider) {
    return new PublicationsBooksModule_ProvideBooksLocalDataSourceFactory(module, appConfigurationProvider, userSettingsProvider, booksDbAdapterProvider);
  }

  // Usable without a factory object when the three values are already at hand; a null from the
  // module throws NullPointerException.
  public static BooksLocalDataSource provideBooksLocalDataSource(PublicationsBooksModule instance,
      AppConfiguration appConfiguration, UserSettings userSettings, BooksCatalogDbAdapter booksDbAdapter) {
    BooksLocalDataSource booksLocalDataSource = instance.provideBooksLocalDataSource(appConfiguration, userSettings, booksDbAdapter);
    Preconditions.checkNotNullFromProvides(booksLocalDataSource);
    return booksLocalDataSource;
  }
}
