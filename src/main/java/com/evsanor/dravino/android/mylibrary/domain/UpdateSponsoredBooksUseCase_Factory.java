/*
 * Dagger factory for the sponsored-books use case; it keeps only the books-repository provider and
 * asks it for a repository on each get().
 */
package com.evsanor.dravino.android.mylibrary.domain;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new UpdateSponsoredBooksUseCase from its dependencies on every get().
 */
public final class UpdateSponsoredBooksUseCase_Factory implements Factory {
  private final Provider booksRepositoryProvider;

  public UpdateSponsoredBooksUseCase_Factory(Provider booksRepositoryProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
  }

  @Override
  public UpdateSponsoredBooksUseCase get() {
    // Each get() asks the provider again, so whether repositories are shared depends on that
    // provider's own scope.
    return newInstance((BooksRepository) booksRepositoryProvider.get());
  }

  /**
   * create only wraps the provider; nothing is resolved until get().
   */
  public static UpdateSponsoredBooksUseCase_Factory create(Provider booksRepositoryProvider) {
    return new UpdateSponsoredBooksUseCase_Factory(booksRepositoryProvider);
  }

  public static UpdateSponsoredBooksUseCase newInstance(BooksRepository booksRepository) {
    return new UpdateSponsoredBooksUseCase(booksRepository);
  }
}
