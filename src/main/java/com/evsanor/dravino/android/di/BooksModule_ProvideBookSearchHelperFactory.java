/*
 * Supplies a BookSearchHelper by calling BooksModule.provideBookSearchHelper, which takes no
 * dependencies, and rejects a null result.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.publications.books.BookSearchHelper;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class BooksModule_ProvideBookSearchHelperFactory implements Factory<BookSearchHelper> {
    private final BooksModule module;

    public BooksModule_ProvideBookSearchHelperFactory(BooksModule module) {
        this.module = module;
    }

    @Override
    public BookSearchHelper get() {
        // Runs the module method anew on every call; nothing is stored between calls.
        return provideBookSearchHelper(module);
    }

    public static BooksModule_ProvideBookSearchHelperFactory create(BooksModule module) {
        return new BooksModule_ProvideBookSearchHelperFactory(module);
    }

    public static BookSearchHelper provideBookSearchHelper(BooksModule instance) {
        BookSearchHelper helper = instance.provideBookSearchHelper();
        // A null from the module surfaces here as a NullPointerException instead of reaching the
        // caller.
        Preconditions.checkNotNullFromProvides(helper);
        return helper;
    }
}
