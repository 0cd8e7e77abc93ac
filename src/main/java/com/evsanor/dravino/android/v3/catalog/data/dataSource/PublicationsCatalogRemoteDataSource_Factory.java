/*
 * Builds PublicationsCatalogRemoteDataSource instances for Dagger. The factory keeps two
 * providers, and each get() takes a catalog services object and an access-token provider from them
 * and passes both to the constructor through newInstance.
 */
package com.evsanor.dravino.android.v3.catalog.data.dataSource;

import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider;
import com.evsanor.dravino.android.v3.catalog.data.api.PublicationsCatalogServices;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class PublicationsCatalogRemoteDataSource_Factory implements Factory {
  private final Provider publicationsCatalogServicesProvider;

  private final Provider accessTokenProvider;

  public PublicationsCatalogRemoteDataSource_Factory(
      Provider publicationsCatalogServicesProvider,
      Provider accessTokenProvider) {
    this.publicationsCatalogServicesProvider = publicationsCatalogServicesProvider;
    this.accessTokenProvider = accessTokenProvider;
  }

  @Override
  public PublicationsCatalogRemoteDataSource get() {
    // Each call asks both providers again and builds a new data source. The casts are needed
    // because the providers are raw types, so a provider bound to the wrong type fails here with a
    // ClassCastException.
    return newInstance((PublicationsCatalogServices) publicationsCatalogServicesProvider.get(),
        (OnlineServicesAccessTokenProvider) accessTokenProvider.get());
  }

  public static PublicationsCatalogRemoteDataSource_Factory create(
      Provider publicationsCatalogServicesProvider,
      Provider accessTokenProvider) {
    return new PublicationsCatalogRemoteDataSource_Factory(publicationsCatalogServicesProvider, accessTokenProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the data source without providers.
   */
  public static PublicationsCatalogRemoteDataSource newInstance(
      PublicationsCatalogServices publicationsCatalogServices,
      OnlineServicesAccessTokenProvider accessTokenProvider) {
    return new PublicationsCatalogRemoteDataSource(publicationsCatalogServices, accessTokenProvider);
  }
}
