/*
 * Builds a BookReaderRepository by handing a local user data source, a remote user data source and
 * a remote my-library data source to BooksModule.provideBookReaderRepository. The instance path
 * through get() resolves the three providers each time it runs. The static
 * provideBookReaderRepository takes ready-made objects instead, so both routes end in the same
 * module call and the same null check. No instance is cached here, so every get() yields whatever
 * the module returns on that call.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.datasource.BooksUserLocalDataSource;
import com.evsanor.dravino.android.core.datasource.BooksUserRemoteDataSource;
import com.evsanor.dravino.android.core.repository.BookReaderRepository;
import com.evsanor.dravino.android.core.repository.datasource.BooksMyLibraryRemoteDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvideBookReaderRepositoryFactory implements Factory<BookReaderRepository> {
    private final BooksModule module;

    private final Provider<BooksUserLocalDataSource> booksUserLocalDataSourceProvider;

    private final Provider<BooksUserRemoteDataSource> booksUserRemoteDataSourceProvider;

    private final Provider<BooksMyLibraryRemoteDataSource> booksMyLibraryRemoteDataSourceProvider;

    public BooksModule_ProvideBookReaderRepositoryFactory(BooksModule module,
            Provider<BooksUserLocalDataSource> booksUserLocalDataSourceProvider,
            Provider<BooksUserRemoteDataSource> booksUserRemoteDataSourceProvider,
            Provider<BooksMyLibraryRemoteDataSource> booksMyLibraryRemoteDataSourceProvider) {
        this.module = module;
        this.booksUserLocalDataSourceProvider = booksUserLocalDataSourceProvider;
        this.booksUserRemoteDataSourceProvider = booksUserRemoteDataSourceProvider;
        this.booksMyLibraryRemoteDataSourceProvider = booksMyLibraryRemoteDataSourceProvider;
    }

    @Override
    public BookReaderRepository get() {
        // Arguments are evaluated left to right, so the local source is resolved before the user
        // remote source and the library remote source. A provider that throws stops the chain
        // before the module is called.
        return provideBookReaderRepository(module, booksUserLocalDataSourceProvider.get(), booksUserRemoteDataSourceProvider.get(), booksMyLibraryRemoteDataSourceProvider.get());
    }

    public static BooksModule_ProvideBookReaderRepositoryFactory create(BooksModule module,
            Provider<BooksUserLocalDataSource> booksUserLocalDataSourceProvider,
            Provider<BooksUserRemoteDataSource> booksUserRemoteDataSourceProvider,
            Provider<BooksMyLibraryRemoteDataSource> booksMyLibraryRemoteDataSourceProvider) {
        return new BooksModule_ProvideBookReaderRepositoryFactory(module, booksUserLocalDataSourceProvider, booksUserRemoteDataSourceProvider, booksMyLibraryRemoteDataSourceProvider);
    }

    public static BookReaderRepository provideBookReaderRepository(BooksModule instance,
            BooksUserLocalDataSource booksUserLocalDataSource,
            BooksUserRemoteDataSource booksUserRemoteDataSource,
            BooksMyLibraryRemoteDataSource booksMyLibraryRemoteDataSource) {
        BookReaderRepository repository = instance.provideBookReaderRepository(booksUserLocalDataSource, booksUserRemoteDataSource, booksMyLibraryRemoteDataSource);
        // Throws a NullPointerException if the module returned null, so callers never receive a
        // null repository from this path.
        Preconditions.checkNotNullFromProvides(repository);
        return repository;
    }
}
