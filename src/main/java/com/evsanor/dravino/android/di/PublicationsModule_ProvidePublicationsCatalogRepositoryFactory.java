/*
 * Produces a PublicationsCatalogRepository from a PublicationsCatalogRemoteDataSource through
 * PublicationsModule.providePublicationsCatalogRepository. get() resolves the data source through
 * its provider on every call. The static helper applies the null check, so both paths reject a
 * null repository the same way.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.v3.catalog.data.PublicationsCatalogRepository;
import com.evsanor.dravino.android.v3.catalog.data.dataSource.PublicationsCatalogRemoteDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsModule_ProvidePublicationsCatalogRepositoryFactory implements Factory<PublicationsCatalogRepository> {
  private final PublicationsModule module;

  /**
   * This is the only dependency, and it is read each time get() runs.
   */
  private final Provider<PublicationsCatalogRemoteDataSource> publicationsCatalogRemoteDataSourceProvider;

  public PublicationsModule_ProvidePublicationsCatalogRepositoryFactory(
      PublicationsModule module,
      Provider<PublicationsCatalogRemoteDataSource> publicationsCatalogRemoteDataSourceProvider) {
    this.module = module;
    this.publicationsCatalogRemoteDataSourceProvider = publicationsCatalogRemoteDataSourceProvider;
  }

  @Override
  public PublicationsCatalogRepository get() {
    // Nothing is stored between calls, so each get() asks the provider again and calls the module
    // again.
    return providePublicationsCatalogRepository(module, publicationsCatalogRemoteDataSourceProvider.get());
  }

  public static PublicationsModule_ProvidePublicationsCatalogRepositoryFactory create(
      PublicationsModule module,
      Provider<PublicationsCatalogRemoteDataSource> publicationsCatalogRemoteDataSourceProvider) {
    // The factory holds the module and provider as passed and does not check them for null.
    return new PublicationsModule_ProvidePublicationsCatalogRepositoryFactory(module, publicationsCatalogRemoteDataSourceProvider);
  }

  public static PublicationsCatalogRepository providePublicationsCatalogRepository(
      PublicationsModule instance,
      PublicationsCatalogRemoteDataSource publicationsCatalogRemoteDataSource) {
    PublicationsCatalogRepository repository = instance.providePublicationsCatalogRepository(publicationsCatalogRemoteDataSource);
    // Throws NullPointerException when the module returns null and otherwise returns the module's
    // object unchanged.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
