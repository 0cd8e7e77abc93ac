/*
 * Adapts BooksModule's provideBookParsingHelper to injection. Each get resolves the GeneralInfo
 * provider and passes the value, with the module, to the static helper. The helper returns the
 * module's BookParsingHelper after a null check.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.publications.books.drm.BookParsingHelper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvideBookParsingHelperFactory implements Factory {
  private final BooksModule module;

  private final Provider generalInfoProvider;

  public BooksModule_ProvideBookParsingHelperFactory(BooksModule module,
      Provider generalInfoProvider) {
    this.module = module;
    this.generalInfoProvider = generalInfoProvider;
  }

  @Override
  public BookParsingHelper get() {
    return provideBookParsingHelper(module, (GeneralInfo) generalInfoProvider.get());
  }

  public static BooksModule_ProvideBookParsingHelperFactory create(BooksModule module,
      Provider generalInfoProvider) {
    return new BooksModule_ProvideBookParsingHelperFactory(module, generalInfoProvider);
  }

  public static BookParsingHelper provideBookParsingHelper(BooksModule instance,
      GeneralInfo generalInfo) {
    BookParsingHelper helper = instance.provideBookParsingHelper(generalInfo);
    // Throws NullPointerException if the module returns null, so get never hands out a null
    // helper.
    Preconditions.checkNotNullFromProvides(helper);
    return helper;
  }
}
