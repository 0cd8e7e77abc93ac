package com.evsanor.dravino.android.books;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases;

/**
 * Creates a BooksListViewModel from a repository and co-branding use cases. get() asks both
 * providers on every call and returns a new instance each time.
 */
public final class BooksListViewModel_Factory implements x10.e_2<BooksListViewModel> {
  private final j30.a_2<BooksRepository> booksRepositoryProvider;

  private final j30.a_2<GetCoBrandingUseCases> getCoBrandingUseCasesProvider;

  public BooksListViewModel_Factory(j30.a_2<BooksRepository> booksRepositoryProvider,
      j30.a_2<GetCoBrandingUseCases> getCoBrandingUseCasesProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.getCoBrandingUseCasesProvider = getCoBrandingUseCasesProvider;
  }

  @Override
  public BooksListViewModel get() {
    return newInstance(booksRepositoryProvider.get(), getCoBrandingUseCasesProvider.get());
  }

  public static BooksListViewModel_Factory create(
      j30.a_2<BooksRepository> booksRepositoryProvider,
      j30.a_2<GetCoBrandingUseCases> getCoBrandingUseCasesProvider) {
    return new BooksListViewModel_Factory(booksRepositoryProvider, getCoBrandingUseCasesProvider);
  }

  /**
   * Builds the view model from already-resolved dependencies, skipping the providers.
   */
  public static BooksListViewModel newInstance(BooksRepository booksRepository,
      GetCoBrandingUseCases getCoBrandingUseCases) {
    return new BooksListViewModel(booksRepository, getCoBrandingUseCases);
  }
}
