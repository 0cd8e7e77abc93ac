/*
 * Dagger factory that builds a BookReaderViewModel from seven dependencies: the book reader
 * repository, OpenBookHelper, ReadingMapHelper, BookParsingHelper, BookSearchHelper, UserSettings
 * and a Gson instance. An instance holds only providers. get() resolves all of them and forwards
 * the results to newInstance, which calls the view model's constructor. create() does the same
 * wiring as the public constructor, and newInstance lets a caller build the view model from
 * objects it already has, with no providers involved.
 */
package com.evsanor.dravino.android.publications.books.vm;

import com.google.gson.Gson;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.repository.BookReaderRepository;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;
import com.evsanor.dravino.android.publications.books.BookSearchHelper;
import com.evsanor.dravino.android.publications.books.drm.BookParsingHelper;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class BookReaderViewModel_Factory implements Factory<BookReaderViewModel> {
  private final Provider<BookReaderRepository> bookReaderRepositoryProvider;

  private final Provider<OpenBookHelper> openBookHelperProvider;

  private final Provider<ReadingMapHelper> readingMapHelperProvider;

  private final Provider<BookParsingHelper> bookParsingHelperProvider;

  private final Provider<BookSearchHelper> bookSearchHelperProvider;

  private final Provider<UserSettings> userSettingsProvider;

  private final Provider<Gson> gsonProvider;

  public BookReaderViewModel_Factory(Provider<BookReaderRepository> bookReaderRepositoryProvider,
      Provider<OpenBookHelper> openBookHelperProvider,
      Provider<ReadingMapHelper> readingMapHelperProvider,
      Provider<BookParsingHelper> bookParsingHelperProvider,
      Provider<BookSearchHelper> bookSearchHelperProvider,
      Provider<UserSettings> userSettingsProvider, Provider<Gson> gsonProvider) {
    this.bookReaderRepositoryProvider = bookReaderRepositoryProvider;
    this.openBookHelperProvider = openBookHelperProvider;
    this.readingMapHelperProvider = readingMapHelperProvider;
    this.bookParsingHelperProvider = bookParsingHelperProvider;
    this.bookSearchHelperProvider = bookSearchHelperProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BookReaderViewModel get() {
    // Every get() resolves all seven providers again and returns a new BookReaderViewModel, so
    // whether two view models share a dependency depends on how that provider is bound. Arguments
    // are evaluated left to right in the constructor's parameter order.
    return newInstance(bookReaderRepositoryProvider.get(), openBookHelperProvider.get(), readingMapHelperProvider.get(), bookParsingHelperProvider.get(), bookSearchHelperProvider.get(), userSettingsProvider.get(), gsonProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor; no provider is called until get().
   */
  public static BookReaderViewModel_Factory create(
      Provider<BookReaderRepository> bookReaderRepositoryProvider,
      Provider<OpenBookHelper> openBookHelperProvider,
      Provider<ReadingMapHelper> readingMapHelperProvider,
      Provider<BookParsingHelper> bookParsingHelperProvider,
      Provider<BookSearchHelper> bookSearchHelperProvider,
      Provider<UserSettings> userSettingsProvider, Provider<Gson> gsonProvider) {
    return new BookReaderViewModel_Factory(bookReaderRepositoryProvider, openBookHelperProvider, readingMapHelperProvider, bookParsingHelperProvider, bookSearchHelperProvider, userSettingsProvider, gsonProvider);
  }

  /**
   * Values go straight through by position, so this parameter order must match the
   * BookReaderViewModel constructor. Each type appears only once here, which keeps a reordering
   * from compiling silently with swapped arguments.
   */
  public static BookReaderViewModel newInstance(BookReaderRepository bookReaderRepository,
      OpenBookHelper openBookHelper, ReadingMapHelper readingMapHelper,
      BookParsingHelper bookParsingHelper, BookSearchHelper bookSearchHelper,
      UserSettings userSettings, Gson gson) {
    return new BookReaderViewModel(bookReaderRepository, openBookHelper, readingMapHelper, bookParsingHelper, bookSearchHelper, userSettings, gson);
  }
}
