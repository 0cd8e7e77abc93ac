/*
 * Fills a BookDetailsFragment's openBookHelper and viewModelProvider fields from two Dagger
 * providers. injectMembers asks each provider for a value on every call. The static setters let a
 * caller assign one field directly without building an injector.
 */
package com.evsanor.dravino.android.books;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.mylibrary.OpenBookHelper;

public final class BookDetailsFragment_MembersInjector implements dagger.MembersInjector<BookDetailsFragment> {
  private final javax.inject.Provider<OpenBookHelper> openBookHelperProvider;

  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelProvider;

  public BookDetailsFragment_MembersInjector(javax.inject.Provider<OpenBookHelper> openBookHelperProvider,
      javax.inject.Provider<ViewModelProvider.Factory> viewModelProvider) {
    this.openBookHelperProvider = openBookHelperProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static dagger.MembersInjector<BookDetailsFragment> create(
      javax.inject.Provider<OpenBookHelper> openBookHelperProvider,
      javax.inject.Provider<ViewModelProvider.Factory> viewModelProvider) {
    return new BookDetailsFragment_MembersInjector(openBookHelperProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(BookDetailsFragment instance) {
    // Fields are set in this order, and each get() runs at injection time. Whether two fragments
    // share an instance depends on how the provider is scoped.
    injectOpenBookHelper(instance, openBookHelperProvider.get());
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  /**
   * Assigns the field directly, so the field must not be private.
   */
  public static void injectOpenBookHelper(BookDetailsFragment instance,
      OpenBookHelper openBookHelper) {
    instance.openBookHelper = openBookHelper;
  }

  public static void injectViewModelProvider(BookDetailsFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
