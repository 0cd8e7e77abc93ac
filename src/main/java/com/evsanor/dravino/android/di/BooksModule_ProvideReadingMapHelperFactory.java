/*
 * Supplies a ReadingMapHelper from BooksModule.provideReadingMapHelper, which takes no inputs, and
 * rejects a null result.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class BooksModule_ProvideReadingMapHelperFactory implements Factory<ReadingMapHelper> {
    private final BooksModule module;

    public BooksModule_ProvideReadingMapHelperFactory(BooksModule module) {
        this.module = module;
    }

    @Override
    public ReadingMapHelper get() {
        // Nothing is cached, so each call reaches the module again.
        return provideReadingMapHelper(module);
    }

    /**
     * Only stores the module; the helper is not built until get() or the static method runs.
     */
    public static BooksModule_ProvideReadingMapHelperFactory create(BooksModule module) {
        return new BooksModule_ProvideReadingMapHelperFactory(module);
    }

    public static ReadingMapHelper provideReadingMapHelper(BooksModule instance) {
        ReadingMapHelper helper = instance.provideReadingMapHelper();
        // Throws a NullPointerException when the module returns null instead of a helper.
        Preconditions.checkNotNullFromProvides(helper);
        return helper;
    }
}
