/*
 * Dagger members injector that sets two fields on an existing SearchResultsArticlesAdapter: an
 * OpenBookHelper and a BooksRepository. The constructor and create() only keep the providers. Each
 * injectMembers call resolves both providers and passes the results to the static setters, which
 * can also be called directly to set one field at a time.
 */
package com.evsanor.dravino.android.publications.adapter;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;

import dagger.MembersInjector;
import javax.inject.Provider;
public final class SearchResultsArticlesAdapter_MembersInjector implements MembersInjector<SearchResultsArticlesAdapter> {
  private final Provider<OpenBookHelper> openBookHelperProvider;

  private final Provider<BooksRepository> booksRepositoryProvider;

  public SearchResultsArticlesAdapter_MembersInjector(Provider<OpenBookHelper> openBookHelperProvider,
      Provider<BooksRepository> booksRepositoryProvider) {
    this.openBookHelperProvider = openBookHelperProvider;
    this.booksRepositoryProvider = booksRepositoryProvider;
  }

  public static MembersInjector<SearchResultsArticlesAdapter> create(
      Provider<OpenBookHelper> openBookHelperProvider,
      Provider<BooksRepository> booksRepositoryProvider) {
    return new SearchResultsArticlesAdapter_MembersInjector(openBookHelperProvider, booksRepositoryProvider);
  }

  @Override
  public void injectMembers(SearchResultsArticlesAdapter instance) {
    // The helper is injected before the repository, and each provider is asked once per
    // injectMembers call, so calling it again on the same adapter replaces both fields.
    injectOpenBookHelper(instance, openBookHelperProvider.get());
    injectBooksRepository(instance, booksRepositoryProvider.get());
  }

  public static void injectBooksRepository(SearchResultsArticlesAdapter instance,
      BooksRepository booksRepository) {
    instance.booksRepository = booksRepository;
  }

  public static void injectOpenBookHelper(SearchResultsArticlesAdapter instance,
      OpenBookHelper openBookHelper) {
    instance.openBookHelper = openBookHelper;
  }
}
