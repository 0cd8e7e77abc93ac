/*
 * Dagger factory for the catalog update step, holding a books-repository provider and a
 * library-catalog provider and asking each for a value whenever get() runs.
 */
package com.evsanor.dravino.android.mylibrary.domain;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new UpdateMyLibraryBookItemsCatalog from its dependencies on every get().
 */
public final class UpdateMyLibraryBookItemsCatalog_Factory implements Factory {
  private final Provider booksRepositoryProvider;

  private final Provider myLibraryCatalogProvider;

  public UpdateMyLibraryBookItemsCatalog_Factory(Provider booksRepositoryProvider, Provider myLibraryCatalogProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.myLibraryCatalogProvider = myLibraryCatalogProvider;
  }

  @Override
  public UpdateMyLibraryBookItemsCatalog get() {
    // Provider order matters: the first is cast to BooksRepository and the second to
    // MyLibraryCatalog, so swapping them in create fails at get() with ClassCastException.
    return newInstance((BooksRepository) booksRepositoryProvider.get(), (MyLibraryCatalog) myLibraryCatalogProvider.get());
  }

  public static UpdateMyLibraryBookItemsCatalog_Factory create(Provider booksRepositoryProvider, Provider myLibraryCatalogProvider) {
    return new UpdateMyLibraryBookItemsCatalog_Factory(booksRepositoryProvider, myLibraryCatalogProvider);
  }

  /**
   * newInstance skips the providers, for callers that already hold both dependencies.
   */
  public static UpdateMyLibraryBookItemsCatalog newInstance(BooksRepository booksRepository, MyLibraryCatalog myLibraryCatalog) {
    return new UpdateMyLibraryBookItemsCatalog(booksRepository, myLibraryCatalog);
  }
}
