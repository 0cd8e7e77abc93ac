package com.evsanor.dravino.android.publications.view;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;

import j30.a_2;

import q10.b_2;

public final class BooksRowView_MembersInjector implements b_2 {
  private final a_2 openBookHelperProvider;

  private final a_2 booksRepositoryProvider;

  public BooksRowView_MembersInjector(a_2 openBookHelperProvider,
      a_2 booksRepositoryProvider) {
    this.openBookHelperProvider = openBookHelperProvider;
    this.booksRepositoryProvider = booksRepositoryProvider;
  }

  public static b_2 create(
      a_2 openBookHelperProvider,
      a_2 booksRepositoryProvider) {
    return new BooksRowView_MembersInjector(openBookHelperProvider, booksRepositoryProvider);
  }

  /**
   * A wrong runtime type throws ClassCastException before either field is touched.
   */
  public void injectMembers(Object instance) {
    injectMembers((BooksRowView) instance);
  }

  /**
   * openBookHelper is set before booksRepository, and each provider is asked once per call. If the
   * second provider throws, the view keeps openBookHelper with booksRepository unset.
   */
  public void injectMembers(BooksRowView instance) {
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
