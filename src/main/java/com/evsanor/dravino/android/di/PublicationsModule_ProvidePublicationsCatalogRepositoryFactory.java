package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.v3.catalog.data.PublicationsCatalogRepository;
import com.evsanor.dravino.android.v3.catalog.data.dataSource.PublicationsCatalogRemoteDataSource;

import dao.RecentlyReadDao;

import j30.a_2;

import x10.e_2;

/**
 * Builds the PublicationsCatalogRepository through PublicationsModule from its remote data source
 * alone. Unlike the featured content repository, it takes no configuration or hotzone input.
 */
public final class PublicationsModule_ProvidePublicationsCatalogRepositoryFactory implements e_2<PublicationsCatalogRepository> {
  private final PublicationsModule module;

  private final a_2<PublicationsCatalogRemoteDataSource> publicationsCatalogRemoteDataSourceProvider;

  public PublicationsModule_ProvidePublicationsCatalogRepositoryFactory(
      PublicationsModule module,
      a_2<PublicationsCatalogRemoteDataSource> publicationsCatalogRemoteDataSourceProvider) {
    this.module = module;
    this.publicationsCatalogRemoteDataSourceProvider = publicationsCatalogRemoteDataSourceProvider;
  }

  @Override
  public PublicationsCatalogRepository get() {
    // The remote data source is fetched on every call, so each get() asks the module for a
    // repository again.
    return providePublicationsCatalogRepository(module, publicationsCatalogRemoteDataSourceProvider.get());
  }

  public static PublicationsModule_ProvidePublicationsCatalogRepositoryFactory create(
      PublicationsModule module,
      a_2<PublicationsCatalogRemoteDataSource> publicationsCatalogRemoteDataSourceProvider) {
    return new PublicationsModule_ProvidePublicationsCatalogRepositoryFactory(module, publicationsCatalogRemoteDataSourceProvider);
  }

  /**
   * Static form for callers that already hold the data source.
   */
  public static PublicationsCatalogRepository providePublicationsCatalogRepository(
      PublicationsModule instance,
      PublicationsCatalogRemoteDataSource publicationsCatalogRemoteDataSource) {
    PublicationsCatalogRepository repository = instance.providePublicationsCatalogRepository(publicationsCatalogRemoteDataSource);
    RecentlyReadDao.checkNotNullFromProvides(repository);
    return repository;
  }
}
