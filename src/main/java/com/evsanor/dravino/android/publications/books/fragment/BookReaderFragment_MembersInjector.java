/*
 * Dagger members injector for BookReaderFragment that writes its view model, location calculator
 * and OpenBookHelper fields after the fragment is created. The providers are stored at
 * construction and resolved only when injectMembers runs, with one get() per field in the order
 * view model, calculator, helper. The static inject methods each set one field without checks and
 * can be called on their own, for instance to give a test fragment instances prepared beforehand.
 */
package com.evsanor.dravino.android.publications.books.fragment;

import com.evsanor.dravino.android.mylibrary.OpenBookHelper;
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator;
import com.evsanor.dravino.android.publications.books.vm.BookReaderViewModel;

import dagger.MembersInjector;
import javax.inject.Provider;
public final class BookReaderFragment_MembersInjector implements MembersInjector<BookReaderFragment> {
  private final Provider<BookReaderViewModel> viewModelProvider;

  private final Provider<BookReaderLocationCalculator> bookReaderLocationCalculatorProvider;

  private final Provider<OpenBookHelper> openBookHelperProvider;

  public BookReaderFragment_MembersInjector(Provider<BookReaderViewModel> viewModelProvider,
      Provider<BookReaderLocationCalculator> bookReaderLocationCalculatorProvider,
      Provider<OpenBookHelper> openBookHelperProvider) {
    this.viewModelProvider = viewModelProvider;
    this.bookReaderLocationCalculatorProvider = bookReaderLocationCalculatorProvider;
    this.openBookHelperProvider = openBookHelperProvider;
  }

  public static MembersInjector<BookReaderFragment> create(
      Provider<BookReaderViewModel> viewModelProvider,
      Provider<BookReaderLocationCalculator> bookReaderLocationCalculatorProvider,
      Provider<OpenBookHelper> openBookHelperProvider) {
    return new BookReaderFragment_MembersInjector(viewModelProvider, bookReaderLocationCalculatorProvider, openBookHelperProvider);
  }

  @Override
  public void injectMembers(BookReaderFragment instance) {
    // Nothing here links the three dependencies to each other. If the fragment reads them during
    // setup, injectMembers must have run first, or the fragment sees fields still at their default
    // of null.
    injectViewModel(instance, viewModelProvider.get());
    injectBookReaderLocationCalculator(instance, bookReaderLocationCalculatorProvider.get());
    injectOpenBookHelper(instance, openBookHelperProvider.get());
  }

  public static void injectBookReaderLocationCalculator(BookReaderFragment instance,
      BookReaderLocationCalculator bookReaderLocationCalculator) {
    instance.bookReaderLocationCalculator = bookReaderLocationCalculator;
  }

  public static void injectOpenBookHelper(BookReaderFragment instance,
      OpenBookHelper openBookHelper) {
    instance.openBookHelper = openBookHelper;
  }

  /**
   * Overwrites any viewModel reference the fragment already held.
   */
  public static void injectViewModel(BookReaderFragment instance, BookReaderViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
