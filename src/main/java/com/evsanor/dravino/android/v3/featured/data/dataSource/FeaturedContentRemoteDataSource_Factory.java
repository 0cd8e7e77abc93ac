/*
 * Builds FeaturedContentRemoteDataSource instances for Dagger from two providers. Each get()
 * fetches the featured-content services and the access-token provider and hands them to the
 * constructor through newInstance.
 */
package com.evsanor.dravino.android.v3.featured.data.dataSource;

import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider;
import com.evsanor.dravino.android.v3.featured.data.api.FeaturedContentServices;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class FeaturedContentRemoteDataSource_Factory implements Factory {
  private final Provider featuredContentServicesProvider;

  private final Provider accessTokenProvider;

  public FeaturedContentRemoteDataSource_Factory(
      Provider featuredContentServicesProvider,
      Provider accessTokenProvider) {
    this.featuredContentServicesProvider = featuredContentServicesProvider;
    this.accessTokenProvider = accessTokenProvider;
  }

  @Override
  public FeaturedContentRemoteDataSource get() {
    // The raw Provider fields make these casts necessary, so a binding of the wrong type shows up
    // as a ClassCastException at this call rather than when the factory is built.
    return newInstance((FeaturedContentServices) featuredContentServicesProvider.get(),
        (OnlineServicesAccessTokenProvider) accessTokenProvider.get());
  }

  public static FeaturedContentRemoteDataSource_Factory create(
      Provider featuredContentServicesProvider,
      Provider accessTokenProvider) {
    return new FeaturedContentRemoteDataSource_Factory(featuredContentServicesProvider, accessTokenProvider);
  }

  /**
   * Builds the data source directly from dependencies the caller already has, with no providers
   * involved.
   */
  public static FeaturedContentRemoteDataSource newInstance(
      FeaturedContentServices featuredContentServices,
      OnlineServicesAccessTokenProvider accessTokenProvider) {
    return new FeaturedContentRemoteDataSource(featuredContentServices, accessTokenProvider);
  }
}
