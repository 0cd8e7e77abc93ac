/*
 * Builds BookDetailsViewModel instances for Dagger from four providers: books repository,
 * open-book helper, analytics service and co-branding use cases. get() pulls one value from each
 * provider and hands them to newInstance, which calls the constructor in that argument order.
 * create is the static entry point that wraps the same four providers.
 */
package com.evsanor.dravino.android.books;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;

public final class BookDetailsViewModel_Factory implements dagger.internal.Factory<BookDetailsViewModel> {
  private final javax.inject.Provider<BooksRepository> booksRepositoryProvider;

  private final javax.inject.Provider<OpenBookHelper> openBookHelperProvider;

  private final javax.inject.Provider<AnalyticsService> analyticsServiceProvider;

  private final javax.inject.Provider<GetCoBrandingUseCases> getCoBrandingUseCasesProvider;

  public BookDetailsViewModel_Factory(javax.inject.Provider<BooksRepository> booksRepositoryProvider,
      javax.inject.Provider<OpenBookHelper> openBookHelperProvider,
      javax.inject.Provider<AnalyticsService> analyticsServiceProvider,
      javax.inject.Provider<GetCoBrandingUseCases> getCoBrandingUseCasesProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.openBookHelperProvider = openBookHelperProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.getCoBrandingUseCasesProvider = getCoBrandingUseCasesProvider;
  }

  @Override
  public BookDetailsViewModel get() {
    // Every get() asks all four providers again, so a new view model is built each time. Its
    // dependencies are shared only if their providers are scoped.
    return newInstance(booksRepositoryProvider.get(), openBookHelperProvider.get(), analyticsServiceProvider.get(), getCoBrandingUseCasesProvider.get());
  }

  /**
   * Same as calling the constructor; it only stores the providers and builds nothing yet.
   */
  public static BookDetailsViewModel_Factory create(
      javax.inject.Provider<BooksRepository> booksRepositoryProvider,
      javax.inject.Provider<OpenBookHelper> openBookHelperProvider,
      javax.inject.Provider<AnalyticsService> analyticsServiceProvider,
      javax.inject.Provider<GetCoBrandingUseCases> getCoBrandingUseCasesProvider) {
    return new BookDetailsViewModel_Factory(booksRepositoryProvider, openBookHelperProvider, analyticsServiceProvider, getCoBrandingUseCasesProvider);
  }

  /**
   * Lets callers build the view model from values they already hold, bypassing the providers. The
   * argument order must match the BookDetailsViewModel constructor.
   */
  public static BookDetailsViewModel newInstance(BooksRepository booksRepository,
      OpenBookHelper openBookHelper, AnalyticsService analyticsService,
      GetCoBrandingUseCases getCoBrandingUseCases) {
    return new BookDetailsViewModel(booksRepository, openBookHelper, analyticsService, getCoBrandingUseCases);
  }
}
