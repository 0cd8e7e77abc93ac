/*
 * Adapts BooksModule's provideBookDbAdapter to injection. get fetches a DatabaseHelper from its
 * provider and has the module build a BookDbAdapter over it, rejecting a null result.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.catalog.trx.BookDbAdapter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvideBookDbAdapterFactory implements Factory {
  private final BooksModule module;

  private final Provider databaseHelperProvider;

  public BooksModule_ProvideBookDbAdapterFactory(BooksModule module,
      Provider databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public BookDbAdapter get() {
    // The helper is resolved on each call. The cast throws ClassCastException if the provider
    // yields another type.
    return provideBookDbAdapter(module, (DatabaseHelper) databaseHelperProvider.get());
  }

  public static BooksModule_ProvideBookDbAdapterFactory create(BooksModule module,
      Provider databaseHelperProvider) {
    return new BooksModule_ProvideBookDbAdapterFactory(module, databaseHelperProvider);
  }

  public static BookDbAdapter provideBookDbAdapter(BooksModule instance,
      DatabaseHelper databaseHelper) {
    BookDbAdapter adapter = instance.provideBookDbAdapter(databaseHelper);
    // Throws NullPointerException if the module returned no adapter.
    Preconditions.checkNotNullFromProvides(adapter);
    return adapter;
  }
}
