/*
 * Dagger factory that creates the delete use case from a single books-repository provider, either
 * through an instance's get() or directly through the static newInstance.
 */
package com.evsanor.dravino.android.mylibrary.domain;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new DeleteMyLibraryItemsUseCase from its dependencies on every get().
 */
public final class DeleteMyLibraryItemsUseCase_Factory implements Factory {
  private final Provider booksRepositoryProvider;

  public DeleteMyLibraryItemsUseCase_Factory(Provider booksRepositoryProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
  }

  @Override
  public DeleteMyLibraryItemsUseCase get() {
    // The raw Provider's value is cast to BooksRepository; a provider of another type fails here
    // with ClassCastException.
    return newInstance((BooksRepository) booksRepositoryProvider.get());
  }

  public static DeleteMyLibraryItemsUseCase_Factory create(Provider booksRepositoryProvider) {
    return new DeleteMyLibraryItemsUseCase_Factory(booksRepositoryProvider);
  }

  public static DeleteMyLibraryItemsUseCase newInstance(BooksRepository booksRepository) {
    return new DeleteMyLibraryItemsUseCase(booksRepository);
  }
}
