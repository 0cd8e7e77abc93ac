/*
 * Adapts BooksModule's provideBookReaderLocationCalculator to injection. get resolves an
 * AppConfiguration, hands it with the module to the static helper, and returns the calculator the
 * module builds. A null from the module becomes a NullPointerException, so get never returns null.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvideBookReaderLocationCalculatorFactory implements Factory {
  private final BooksModule module;

  private final Provider appConfigurationProvider;

  public BooksModule_ProvideBookReaderLocationCalculatorFactory(BooksModule module,
      Provider appConfigurationProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public BookReaderLocationCalculator get() {
    // The configuration is fetched from its provider on each call and passed on unchanged.
    return provideBookReaderLocationCalculator(module, (AppConfiguration) appConfigurationProvider.get());
  }

  public static BooksModule_ProvideBookReaderLocationCalculatorFactory create(BooksModule module,
      Provider appConfigurationProvider) {
    return new BooksModule_ProvideBookReaderLocationCalculatorFactory(module, appConfigurationProvider);
  }

  /**
   * Static, so the module method can be called with an explicit module instance and configuration,
   * without a factory object.
   */
  public static BookReaderLocationCalculator provideBookReaderLocationCalculator(
      BooksModule instance, AppConfiguration appConfiguration) {
    BookReaderLocationCalculator calculator = instance.provideBookReaderLocationCalculator(appConfiguration);
    Preconditions.checkNotNullFromProvides(calculator);
    return calculator;
  }
}
