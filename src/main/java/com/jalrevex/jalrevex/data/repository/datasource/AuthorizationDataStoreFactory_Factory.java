/*
 * Builds AuthorizationDataStoreFactory instances for dependency injection from a RestApi provider
 * and an AuthorizationCache provider. get() asks each provider for a value on every call and
 * passes both to newInstance, so this class caches nothing, while create() only wraps the
 * providers.
 */
package com.jalrevex.jalrevex.data.repository.datasource;

import com.jalrevex.jalrevex.data.cache.AuthorizationCache;
import com.jalrevex.jalrevex.data.net.restapi.RestApi;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * A factory for creating AuthorizationDataStoreFactory objects.
 */
@SuppressWarnings("unchecked")
public final class AuthorizationDataStoreFactory_Factory implements Factory<AuthorizationDataStoreFactory> {
  private final Provider<RestApi> restApiProvider;

  private final Provider<AuthorizationCache> cacheProvider;

  public AuthorizationDataStoreFactory_Factory(Provider<RestApi> restApiProvider,
      Provider<AuthorizationCache> cacheProvider) {
    this.restApiProvider = restApiProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Java evaluates arguments left to right, so the rest API is fetched before the cache.
   */
  @Override
  public AuthorizationDataStoreFactory get() {
    return newInstance(restApiProvider.get(), cacheProvider.get());
  }

  public static AuthorizationDataStoreFactory_Factory create(
      Provider<RestApi> restApiProvider, Provider<AuthorizationCache> cacheProvider) {
    return new AuthorizationDataStoreFactory_Factory(restApiProvider, cacheProvider);
  }

  public static AuthorizationDataStoreFactory newInstance(
      RestApi restApi, AuthorizationCache cache) {
    return new AuthorizationDataStoreFactory(restApi, cache);
  }
}
