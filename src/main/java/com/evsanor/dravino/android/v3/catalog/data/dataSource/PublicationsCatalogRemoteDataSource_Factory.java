package com.evsanor.dravino.android.v3.catalog.data.dataSource;

import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider;
import com.evsanor.dravino.android.v3.catalog.data.api.PublicationsCatalogServices;

import j30.a_2;

import x10.e_2;

/**
 * Builds a new PublicationsCatalogRemoteDataSource from two held dependencies. Nothing is cached
 * here, so each get() call yields a separate instance.
 */
public final class PublicationsCatalogRemoteDataSource_Factory implements e_2 {
  private final a_2 publicationsCatalogServicesProvider;

  private final a_2 accessTokenProvider;

  public PublicationsCatalogRemoteDataSource_Factory(
      a_2 publicationsCatalogServicesProvider,
      a_2 accessTokenProvider) {
    this.publicationsCatalogServicesProvider = publicationsCatalogServicesProvider;
    this.accessTokenProvider = accessTokenProvider;
  }

  @Override
  public PublicationsCatalogRemoteDataSource get() {
    // Both dependencies are read anew on every call and cast to their concrete types. A mismatched
    // type fails here with a ClassCastException.
    return newInstance((PublicationsCatalogServices) publicationsCatalogServicesProvider.get(),
        (OnlineServicesAccessTokenProvider) accessTokenProvider.get());
  }

  public static PublicationsCatalogRemoteDataSource_Factory create(
      a_2 publicationsCatalogServicesProvider,
      a_2 accessTokenProvider) {
    // Static entry point equivalent to the constructor. It only stores the two arguments and does
    // not read them yet.
    return new PublicationsCatalogRemoteDataSource_Factory(publicationsCatalogServicesProvider, accessTokenProvider);
  }

  public static PublicationsCatalogRemoteDataSource newInstance(
      PublicationsCatalogServices publicationsCatalogServices,
      OnlineServicesAccessTokenProvider accessTokenProvider) {
    // Direct construction path that needs no held dependencies. The arguments are passed through
    // unchanged.
    return new PublicationsCatalogRemoteDataSource(publicationsCatalogServices, accessTokenProvider);
  }
}
