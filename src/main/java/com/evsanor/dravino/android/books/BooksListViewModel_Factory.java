/*
 * Creates BooksListViewModel instances for Dagger from a books repository provider and a
 * co-branding use-cases provider. get() reads both providers and passes the values to newInstance,
 * which calls the two-argument constructor. create wraps the providers without building anything.
 */
package com.evsanor.dravino.android.books;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases;

public final class BooksListViewModel_Factory implements dagger.internal.Factory<BooksListViewModel> {
  private final javax.inject.Provider<BooksRepository> booksRepositoryProvider;

  private final javax.inject.Provider<GetCoBrandingUseCases> getCoBrandingUseCasesProvider;

  public BooksListViewModel_Factory(javax.inject.Provider<BooksRepository> booksRepositoryProvider,
      javax.inject.Provider<GetCoBrandingUseCases> getCoBrandingUseCasesProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.getCoBrandingUseCasesProvider = getCoBrandingUseCasesProvider;
  }

  @Override
  public BooksListViewModel get() {
    // A fresh view model on every call. Dependencies are shared only if their providers are
    // scoped.
    return newInstance(booksRepositoryProvider.get(), getCoBrandingUseCasesProvider.get());
  }

  public static BooksListViewModel_Factory create(
      javax.inject.Provider<BooksRepository> booksRepositoryProvider,
      javax.inject.Provider<GetCoBrandingUseCases> getCoBrandingUseCasesProvider) {
    return new BooksListViewModel_Factory(booksRepositoryProvider, getCoBrandingUseCasesProvider);
  }

  /**
   * Builds from ready values, skipping the providers. Argument order follows the constructor.
   */
  public static BooksListViewModel newInstance(BooksRepository booksRepository,
      GetCoBrandingUseCases getCoBrandingUseCases) {
    return new BooksListViewModel(booksRepository, getCoBrandingUseCases);
  }
}
