package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.catalog.trx.BookDbAdapter;

import gw.c_2;

import j30.a_2;

import x10.e_2;

public final class BooksModule_ProvideBookDbAdapterFactory implements e_2 {
  private final BooksModule module;

  private final a_2 databaseHelperProvider;

  public BooksModule_ProvideBookDbAdapterFactory(BooksModule module,
      a_2 databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public BookDbAdapter get() {
    // The database helper is obtained on each call and the module is invoked again, so adapter
    // reuse depends on the module method.
    return provideBookDbAdapter(module, (DatabaseHelper) databaseHelperProvider.get());
  }

  public static BooksModule_ProvideBookDbAdapterFactory create(BooksModule module,
      a_2 databaseHelperProvider) {
    return new BooksModule_ProvideBookDbAdapterFactory(module, databaseHelperProvider);
  }

  public static BookDbAdapter provideBookDbAdapter(BooksModule instance,
      DatabaseHelper databaseHelper) {
    // Returns exactly the adapter the module produced.
    BookDbAdapter adapter = instance.provideBookDbAdapter(databaseHelper);
    c_2.D(adapter);
    return adapter;
  }
}
