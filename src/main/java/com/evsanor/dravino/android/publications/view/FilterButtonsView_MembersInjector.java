/*
 * Fills the booksRepository and appConfiguration fields of a FilterButtonsView from two Dagger
 * providers. The Object overload casts to FilterButtonsView and delegates. The typed overload
 * fetches each value at injection time and writes it through a static setter that can also be
 * called on its own.
 */
package com.evsanor.dravino.android.publications.view;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class FilterButtonsView_MembersInjector implements MembersInjector {
  private final Provider booksRepositoryProvider;

  private final Provider appConfigurationProvider;

  public FilterButtonsView_MembersInjector(Provider booksRepositoryProvider,
      Provider appConfigurationProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  public static MembersInjector create(
      Provider booksRepositoryProvider,
      Provider appConfigurationProvider) {
    return new FilterButtonsView_MembersInjector(booksRepositoryProvider, appConfigurationProvider);
  }

  public void injectMembers(Object instance) {
    // An argument that is not a FilterButtonsView throws ClassCastException before any field is
    // written.
    injectMembers((FilterButtonsView) instance);
  }

  public void injectMembers(FilterButtonsView instance) {
    // The repository is set first, then the configuration. A failure in the configuration provider
    // leaves booksRepository already set and appConfiguration untouched.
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
