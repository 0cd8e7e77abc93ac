package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.publications.books.drm.BookParsingHelper;

import gw.c_2;

import j30.a_2;

import x10.e_2;

public final class BooksModule_ProvideBookParsingHelperFactory implements e_2 {
  private final BooksModule module;

  private final a_2 generalInfoProvider;

  public BooksModule_ProvideBookParsingHelperFactory(BooksModule module,
      a_2 generalInfoProvider) {
    this.module = module;
    this.generalInfoProvider = generalInfoProvider;
  }

  @Override
  public BookParsingHelper get() {
    // General info is re-read from its provider on every get(). A provider yielding another type
    // fails the cast with ClassCastException.
    return provideBookParsingHelper(module, (GeneralInfo) generalInfoProvider.get());
  }

  public static BooksModule_ProvideBookParsingHelperFactory create(BooksModule module,
      a_2 generalInfoProvider) {
    return new BooksModule_ProvideBookParsingHelperFactory(module, generalInfoProvider);
  }

  public static BookParsingHelper provideBookParsingHelper(BooksModule instance,
      GeneralInfo generalInfo) {
    // Returns the module's helper unchanged after passing it to c_2.D.
    BookParsingHelper helper = instance.provideBookParsingHelper(generalInfo);
    c_2.D(helper);
    return helper;
  }
}
