package com.evsanor.dravino.android.publications.view;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;

import j30.a_2;

import q10.b_2;

/**
 * The constructor takes the books repository, then the configuration. Both fields share one type,
 * so a swap shows up only as a ClassCastException at injection.
 */
public final class FilterButtonsView_MembersInjector implements b_2 {
  private final a_2 booksRepositoryProvider;

  private final a_2 appConfigurationProvider;

  public FilterButtonsView_MembersInjector(a_2 booksRepositoryProvider,
      a_2 appConfigurationProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  public static b_2 create(
      a_2 booksRepositoryProvider,
      a_2 appConfigurationProvider) {
    return new FilterButtonsView_MembersInjector(booksRepositoryProvider, appConfigurationProvider);
  }

  public void injectMembers(Object instance) {
    injectMembers((FilterButtonsView) instance);
  }

  /**
   * booksRepository is written before appConfiguration. If the second provider throws, the view is
   * left with only the repository.
   */
  public void injectMembers(FilterButtonsView instance) {
    injectBooksRepository(instance, (BooksRepository) booksRepositoryProvider.get());
    injectAppConfiguration(instance, (AppConfiguration) appConfigurationProvider.get());
  }

  public static void injectBooksRepository(FilterButtonsView instance,
      BooksRepository booksRepository) {
    instance.booksRepository = booksRepository;
  }

  public static void injectAppConfiguration(FilterButtonsView instance,
      AppConfiguration appConfiguration) {
    instance.appConfiguration = appConfiguration;
  }
}
