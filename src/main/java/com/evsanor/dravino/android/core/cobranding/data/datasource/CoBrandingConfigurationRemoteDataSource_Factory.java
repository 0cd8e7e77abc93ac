/*
 * Dagger factory that builds a CoBrandingConfigurationRemoteDataSource from
 * CoBrandingConfigurationServices and an OnlineServicesAccessTokenProvider. create stores both
 * providers. get resolves them in that order on every call and passes them to newInstance, which
 * invokes the constructor with no caching of its own.
 */
package com.evsanor.dravino.android.core.cobranding.data.datasource;

import com.evsanor.dravino.android.core.cobranding.data.api.CoBrandingConfigurationServices;
import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CoBrandingConfigurationRemoteDataSource_Factory implements Factory {
  private final Provider coBrandingConfigurationServicesProvider;

  /**
   * Supplies the OnlineServicesAccessTokenProvider object itself, not a token, and that object is
   * what get passes on.
   */
  private final Provider onlineServicesAccessTokenProvider;

  public CoBrandingConfigurationRemoteDataSource_Factory(
      Provider coBrandingConfigurationServicesProvider,
      Provider onlineServicesAccessTokenProvider) {
    this.coBrandingConfigurationServicesProvider = coBrandingConfigurationServicesProvider;
    this.onlineServicesAccessTokenProvider = onlineServicesAccessTokenProvider;
  }

  @Override
  public CoBrandingConfigurationRemoteDataSource get() {
    // Both providers are asked again on each call, so whether the services and token provider
    // instances are shared depends on how those providers are bound.
    return newInstance((CoBrandingConfigurationServices) coBrandingConfigurationServicesProvider.get(),
        (OnlineServicesAccessTokenProvider) onlineServicesAccessTokenProvider.get());
  }

  public static CoBrandingConfigurationRemoteDataSource_Factory create(
      Provider coBrandingConfigurationServicesProvider,
      Provider onlineServicesAccessTokenProvider) {
    return new CoBrandingConfigurationRemoteDataSource_Factory(coBrandingConfigurationServicesProvider, onlineServicesAccessTokenProvider);
  }

  public static CoBrandingConfigurationRemoteDataSource newInstance(
      CoBrandingConfigurationServices coBrandingConfigurationServices,
      OnlineServicesAccessTokenProvider onlineServicesAccessTokenProvider) {
    return new CoBrandingConfigurationRemoteDataSource(coBrandingConfigurationServices, onlineServicesAccessTokenProvider);
  }
}
