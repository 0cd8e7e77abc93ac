/*
 * Builds a BooksRepository by taking one instance from each of five data-source providers (books
 * remote, books local, license, purchase and my-library) and passing them to
 * PublicationsBooksModule.provideBooksRepository. Both get() and the static provideBooksRepository
 * helper end in the same null check. A module that returns null therefore fails here with a
 * NullPointerException, not later where the repository is used. The factory keeps no result of its
 * own, so every get() reads all five providers again and calls the module again.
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

public final class PublicationsBooksModule_ProvideBooksRepositoryFactory implements Factory<BooksRepository> {
  /**
   * Module whose provideBooksRepository builds the repository. It is stored as given and never
   * reassigned.
   */
  private final PublicationsBooksModule module;

  private final Provider<BooksRemoteDataSource> booksRemoteDataSourceProvider;

  private final Provider<BooksLocalDataSource> booksLocalDataSourceProvider;

  private final Provider<LicenseRemoteDataSource> licenseRemoteDataSourceProvider;

  private final Provider<PurchaseRemoteDataSource> purchaseRemoteDataSourceProvider;

  private final Provider<BooksMyLibraryRemoteDataSource> booksMyLibraryRemoteDataSourceProvider;

  public PublicationsBooksModule_ProvideBooksRepositoryFactory(PublicationsBooksModule module,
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
    // The providers are read left to right in the order of the module method's parameters. If one
    // provider throws, the later ones are never asked.
    return provideBooksRepository(module, booksRemoteDataSourceProvider.get(), booksLocalDataSourceProvider.get(), licenseRemoteDataSourceProvider.get(), purchaseRemoteDataSourceProvider.get(), booksMyLibraryRemoteDataSourceProvider.get());
  }

  /**
   * This only forwards to the constructor and calls no provider, so no dependency is built until
   * get() runs.
   */
  public static PublicationsBooksModule_ProvideBooksRepositoryFactory create(
      PublicationsBooksModule module,
      Provider<BooksRemoteDataSource> booksRemoteDataSourceProvider,
      Provider<BooksLocalDataSource> booksLocalDataSourceProvider,
      Provider<LicenseRemoteDataSource> licenseRemoteDataSourceProvider,
      Provider<PurchaseRemoteDataSource> purchaseRemoteDataSourceProvider,
      Provider<BooksMyLibraryRemoteDataSource> booksMyLibraryRemoteDataSourceProvider) {
    return new PublicationsBooksModule_ProvideBooksRepositoryFactory(module, booksRemoteDataSourceProvider, booksLocalDataSourceProvider, licenseRemoteDataSourceProvider, purchaseRemoteDataSourceProvider, booksMyLibraryRemoteDataSourceProvider);
  }

  /**
   * Callers that already hold all five data sources can use this directly and skip the providers.
   * The module does the construction, and this method adds only the null check.
   */
  public static BooksRepository provideBooksRepository(PublicationsBooksModule instance,
      BooksRemoteDataSource booksRemoteDataSource, BooksLocalDataSource booksLocalDataSource,
      LicenseRemoteDataSource licenseRemoteDataSource,
      PurchaseRemoteDataSource purchaseRemoteDataSource,
      BooksMyLibraryRemoteDataSource booksMyLibraryRemoteDataSource) {
    BooksRepository repository = instance.provideBooksRepository(booksRemoteDataSource, booksLocalDataSource, licenseRemoteDataSource, purchaseRemoteDataSource, booksMyLibraryRemoteDataSource);
    // Throws NullPointerException if the module returned null, so the Factory never yields a null
    // repository.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
