/*
 * Assembles a BooksRepository from five data sources (remote catalog, local catalog, license,
 * purchase and my-library) by passing them to BooksModule.provideBooksRepository. get() resolves
 * each provider in turn and forwards the results to the static provideBooksRepository, which
 * delegates to the module and refuses a null repository. This factory takes the most inputs of the
 * factories here. Several of them are types produced by the other BooksModule factories: the local
 * data source, the license source, the purchase source and the my-library source.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksLocalDataSource;
import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksRemoteDataSource;
import com.evsanor.dravino.android.core.repository.datasource.BooksMyLibraryRemoteDataSource;
import com.evsanor.dravino.android.core.repository.datasource.LicenseRemoteDataSource;
import com.evsanor.dravino.android.core.repository.datasource.PurchaseRemoteDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvideBooksRepositoryFactory implements Factory<BooksRepository> {
    private final BooksModule module;

    private final Provider<BooksRemoteDataSource> booksRemoteDataSourceProvider;

    /**
     * Yields the local catalog source, the type BooksModule_ProvideBooksLocalDataSourceFactory
     * builds from configuration, settings and the catalog adapter.
     */
    private final Provider<BooksLocalDataSource> booksLocalDataSourceProvider;

    /**
     * The license source is the type produced by BooksModule_ProvideLicenseServiceFactory, whose
     * module method is named provideLicenseService.
     */
    private final Provider<LicenseRemoteDataSource> licenseRemoteDataSourceProvider;

    private final Provider<PurchaseRemoteDataSource> purchaseRemoteDataSourceProvider;

    private final Provider<BooksMyLibraryRemoteDataSource> booksMyLibraryRemoteDataSourceProvider;

    public BooksModule_ProvideBooksRepositoryFactory(BooksModule module,
            Provider<BooksRemoteDataSource> booksRemoteDataSourceProvider,
            Provider<BooksLocalDataSource> booksLocalDataSourceProvider,
            Provider<LicenseRemoteDataSource> licenseRemoteDataSourceProvider,
            Provider<PurchaseRemoteDataSource> purchaseRemoteDataSourceProvider,
            Provider<BooksMyLibraryRemoteDataSource> booksMyLibraryRemoteDataSourceProvider) {
        this.module = module;
        this.booksRemoteDataSourceProvider = booksRemoteDataSourceProvider;
        this.booksLocalDataSourceProvider = booksLocalDataSourceProvider;
        this.licenseRemoteDataSourceProvider = licenseRemoteDataSourceProvider;
        this.purchaseRemoteDataSourceProvider = purchaseRemoteDataSourceProvider;
        this.booksMyLibraryRemoteDataSourceProvider = booksMyLibraryRemoteDataSourceProvider;
    }

    @Override
    public BooksRepository get() {
        // Five provider calls run left to right, remote catalog first and my-library last. If one
        // throws, the later ones are not asked and the module is not called.
        return provideBooksRepository(module, booksRemoteDataSourceProvider.get(), booksLocalDataSourceProvider.get(), licenseRemoteDataSourceProvider.get(), purchaseRemoteDataSourceProvider.get(), booksMyLibraryRemoteDataSourceProvider.get());
    }

    public static BooksModule_ProvideBooksRepositoryFactory create(BooksModule module,
            Provider<BooksRemoteDataSource> booksRemoteDataSourceProvider,
            Provider<BooksLocalDataSource> booksLocalDataSourceProvider,
            Provider<LicenseRemoteDataSource> licenseRemoteDataSourceProvider,
            Provider<PurchaseRemoteDataSource> purchaseRemoteDataSourceProvider,
            Provider<BooksMyLibraryRemoteDataSource> booksMyLibraryRemoteDataSourceProvider) {
        return new BooksModule_ProvideBooksRepositoryFactory(module, booksRemoteDataSourceProvider, booksLocalDataSourceProvider, licenseRemoteDataSourceProvider, purchaseRemoteDataSourceProvider, booksMyLibraryRemoteDataSourceProvider);
    }

    /**
     * Lets a caller that already holds the five sources build the repository without providers;
     * get() goes through here too.
     */
    public static BooksRepository provideBooksRepository(BooksModule instance,
            BooksRemoteDataSource booksRemoteDataSource,
            BooksLocalDataSource booksLocalDataSource,
            LicenseRemoteDataSource licenseRemoteDataSource,
            PurchaseRemoteDataSource purchaseRemoteDataSource,
            BooksMyLibraryRemoteDataSource booksMyLibraryRemoteDataSource) {
        BooksRepository repository = instance.provideBooksRepository(booksRemoteDataSource, booksLocalDataSource, licenseRemoteDataSource, purchaseRemoteDataSource, booksMyLibraryRemoteDataSource);
        // A null repository from the module throws a NullPointerException rather than being
        // returned.
        Preconditions.checkNotNullFromProvides(repository);
        return repository;
    }
}
