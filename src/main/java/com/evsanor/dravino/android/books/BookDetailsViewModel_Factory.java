package com.evsanor.dravino.android.books;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;

/**
 * Builds a BookDetailsViewModel from four providers. Each get() call resolves every provider
 * again, so nothing is cached here.
 */
public final class BookDetailsViewModel_Factory implements x10.e_2<BookDetailsViewModel> {
  private final j30.a_2<BooksRepository> booksRepositoryProvider;

  private final j30.a_2<OpenBookHelper> openBookHelperProvider;

  private final j30.a_2<AnalyticsService> analyticsServiceProvider;

  private final j30.a_2<GetCoBrandingUseCases> getCoBrandingUseCasesProvider;

  public BookDetailsViewModel_Factory(j30.a_2<BooksRepository> booksRepositoryProvider,
      j30.a_2<OpenBookHelper> openBookHelperProvider,
      j30.a_2<AnalyticsService> analyticsServiceProvider,
      j30.a_2<GetCoBrandingUseCases> getCoBrandingUseCasesProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.openBookHelperProvider = openBookHelperProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.getCoBrandingUseCasesProvider = getCoBrandingUseCasesProvider;
  }

  @Override
  public BookDetailsViewModel get() {
    return newInstance(booksRepositoryProvider.get(), openBookHelperProvider.get(), analyticsServiceProvider.get(), getCoBrandingUseCasesProvider.get());
  }

  public static BookDetailsViewModel_Factory create(
      j30.a_2<BooksRepository> booksRepositoryProvider,
      j30.a_2<OpenBookHelper> openBookHelperProvider,
      j30.a_2<AnalyticsService> analyticsServiceProvider,
      j30.a_2<GetCoBrandingUseCases> getCoBrandingUseCasesProvider) {
    return new BookDetailsViewModel_Factory(booksRepositoryProvider, openBookHelperProvider, analyticsServiceProvider, getCoBrandingUseCasesProvider);
  }

  /**
   * Lets callers pass already-resolved dependencies and skip the providers. The argument order
   * must match the BookDetailsViewModel constructor. All four types differ, so a reordering on one
   * side fails to compile rather than silently swapping values.
   */
  public static BookDetailsViewModel newInstance(BooksRepository booksRepository,
      OpenBookHelper openBookHelper, AnalyticsService analyticsService,
      GetCoBrandingUseCases getCoBrandingUseCases) {
    return new BookDetailsViewModel(booksRepository, openBookHelper, analyticsService, getCoBrandingUseCases);
  }
}
