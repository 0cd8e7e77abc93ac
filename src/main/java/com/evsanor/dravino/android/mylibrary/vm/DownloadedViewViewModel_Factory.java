/*
 * Dagger factory for the downloaded-items view model. It stores six providers: the OpenBookHelper,
 * the books repository, the three book domain steps and the library catalog. get() resolves each
 * provider in that order and passes the results to newInstance, which calls the view model
 * constructor. create and the constructor only store providers, so nothing is resolved before
 * get().
 */
package com.evsanor.dravino.android.mylibrary.vm;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;
import com.evsanor.dravino.android.mylibrary.domain.DeleteMyLibraryItemsUseCase;
import com.evsanor.dravino.android.mylibrary.domain.UpdateMyLibraryBookItemsCatalog;
import com.evsanor.dravino.android.mylibrary.domain.UpdateSponsoredBooksUseCase;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new DownloadedViewViewModel from its dependencies on every get().
 */
public final class DownloadedViewViewModel_Factory implements Factory {
  private final Provider openBookHelperProvider;

  private final Provider booksRepositoryProvider;

  private final Provider deleteMyLibraryItemsUseCaseProvider;

  private final Provider updateSponsoredBooksUseCaseProvider;

  private final Provider updateMyLibraryBookItemsCatalogProvider;

  private final Provider myLibraryCatalogProvider;

  /**
   * The six parameters must arrive in the constructor's order; every one is a raw Provider, so the
   * compiler will not catch two swapped providers.
   */
  public DownloadedViewViewModel_Factory(Provider openBookHelperProvider, Provider booksRepositoryProvider, Provider deleteMyLibraryItemsUseCaseProvider, Provider updateSponsoredBooksUseCaseProvider, Provider updateMyLibraryBookItemsCatalogProvider, Provider myLibraryCatalogProvider) {
    this.openBookHelperProvider = openBookHelperProvider;
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.deleteMyLibraryItemsUseCaseProvider = deleteMyLibraryItemsUseCaseProvider;
    this.updateSponsoredBooksUseCaseProvider = updateSponsoredBooksUseCaseProvider;
    this.updateMyLibraryBookItemsCatalogProvider = updateMyLibraryBookItemsCatalogProvider;
    this.myLibraryCatalogProvider = myLibraryCatalogProvider;
  }

  @Override
  public DownloadedViewViewModel get() {
    // Each provider is cast to its expected type; a mismatched one throws ClassCastException here,
    // on the first get() rather than at creation. Because the providers are asked anew on each
    // call, two view models may or may not share a dependency, depending on those providers.
    return newInstance((OpenBookHelper) openBookHelperProvider.get(), (BooksRepository) booksRepositoryProvider.get(), (DeleteMyLibraryItemsUseCase) deleteMyLibraryItemsUseCaseProvider.get(), (UpdateSponsoredBooksUseCase) updateSponsoredBooksUseCaseProvider.get(), (UpdateMyLibraryBookItemsCatalog) updateMyLibraryBookItemsCatalogProvider.get(), (MyLibraryCatalog) myLibraryCatalogProvider.get());
  }

  public static DownloadedViewViewModel_Factory create(Provider openBookHelperProvider, Provider booksRepositoryProvider, Provider deleteMyLibraryItemsUseCaseProvider, Provider updateSponsoredBooksUseCaseProvider, Provider updateMyLibraryBookItemsCatalogProvider, Provider myLibraryCatalogProvider) {
    return new DownloadedViewViewModel_Factory(openBookHelperProvider, booksRepositoryProvider, deleteMyLibraryItemsUseCaseProvider, updateSponsoredBooksUseCaseProvider, updateMyLibraryBookItemsCatalogProvider, myLibraryCatalogProvider);
  }

  /**
   * Builds the view model straight from dependencies already in hand, with no provider involved.
   */
  public static DownloadedViewViewModel newInstance(OpenBookHelper openBookHelper, BooksRepository booksRepository, DeleteMyLibraryItemsUseCase deleteMyLibraryItemsUseCase, UpdateSponsoredBooksUseCase updateSponsoredBooksUseCase, UpdateMyLibraryBookItemsCatalog updateMyLibraryBookItemsCatalog, MyLibraryCatalog myLibraryCatalog) {
    return new DownloadedViewViewModel(openBookHelper, booksRepository, deleteMyLibraryItemsUseCase, updateSponsoredBooksUseCase, updateMyLibraryBookItemsCatalog, myLibraryCatalog);
  }
}
