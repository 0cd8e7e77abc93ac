/*
 * Fills the openBookHelper and booksRepository fields of a BooksRowView from two Dagger providers.
 * injectMembers(Object) casts and delegates to the typed overload. That overload fetches both
 * values and writes each through its own static setter, so callers can also set one field alone.
 */
package com.evsanor.dravino.android.publications.view;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class BooksRowView_MembersInjector implements MembersInjector {
  private final Provider openBookHelperProvider;

  private final Provider booksRepositoryProvider;

  public BooksRowView_MembersInjector(Provider openBookHelperProvider,
      Provider booksRepositoryProvider) {
    this.openBookHelperProvider = openBookHelperProvider;
    this.booksRepositoryProvider = booksRepositoryProvider;
  }

  public static MembersInjector create(
      Provider openBookHelperProvider,
      Provider booksRepositoryProvider) {
    return new BooksRowView_MembersInjector(openBookHelperProvider, booksRepositoryProvider);
  }

  public void injectMembers(Object instance) {
    injectMembers((BooksRowView) instance);
  }

  public void injectMembers(BooksRowView instance) {
    // The helper is fetched and written before the repository is fetched. If the repository
    // provider throws, the view is left with only openBookHelper set.
    injectOpenBookHelper(instance, (OpenBookHelper) openBookHelperProvider.get());
    injectBooksRepository(instance, (BooksRepository) booksRepositoryProvider.get());
  }

  public static void injectOpenBookHelper(BooksRowView instance, OpenBookHelper openBookHelper) {
    instance.openBookHelper = openBookHelper;
  }

  public static void injectBooksRepository(BooksRowView instance,
      BooksRepository booksRepository) {
    instance.booksRepository = booksRepository;
  }
}
