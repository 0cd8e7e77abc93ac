/*
 * Builds a BooksCatalogDbAdapter from PublicationsBooksModule by first resolving a DatabaseHelper
 * from its provider. Each get() repeats both steps, so this factory keeps no adapter between
 * calls.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.catalog.trx.BooksCatalogDbAdapter;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PublicationsBooksModule_ProvideBooksDbAdapterFactory implements Factory<BooksCatalogDbAdapter> {
  private final PublicationsBooksModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public PublicationsBooksModule_ProvideBooksDbAdapterFactory(PublicationsBooksModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public BooksCatalogDbAdapter get() {
    // The DatabaseHelper provider is read on every call, so the adapter gets whatever helper that
    // provider returns at that moment.
    return provideBooksDbAdapter(module, databaseHelperProvider.get());
  }

  public static PublicationsBooksModule_ProvideBooksDbAdapterFactory create(
      PublicationsBooksModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    return new PublicationsBooksModule_ProvideBooksDbAdapterFactory(module, databaseHelperProvider);
  }

  // A null adapter from the module throws NullPointerException.
  public static BooksCatalogDbAdapter provideBooksDbAdapter(PublicationsBooksModule instance,
      DatabaseHelper databaseHelper) {
    BooksCatalogDbAdapter booksDbAdapter = instance.provideBooksDbAdapter(databaseHelper);
    Preconditions.checkNotNullFromProvides(booksDbAdapter);
    return booksDbAdapter;
  }
}
