/*
 * Turns ApiModule.provideCoBrandingConfigurationServices into a Dagger Factory. get() asks the
 * stored provider for an OnlineServicesRetrofitProvider and passes it, with the module, to the
 * static helper, which calls the module method and rejects a null result.
 */
package com.evsanor.dravino.android.core.net.di;

import com.evsanor.dravino.android.core.cobranding.data.api.CoBrandingConfigurationServices;
import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ApiModule_ProvideCoBrandingConfigurationServicesFactory implements Factory<CoBrandingConfigurationServices> {
  private final ApiModule module;

  private final Provider<OnlineServicesRetrofitProvider> providerProvider;

  public ApiModule_ProvideCoBrandingConfigurationServicesFactory(ApiModule module,
      Provider<OnlineServicesRetrofitProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public CoBrandingConfigurationServices get() {
    // The retrofit provider is fetched on each call and this factory keeps no result of its own,
    // so each get() returns whatever the module produces for that provider.
    return provideCoBrandingConfigurationServices(module, providerProvider.get());
  }

  public static ApiModule_ProvideCoBrandingConfigurationServicesFactory create(ApiModule module,
      Provider<OnlineServicesRetrofitProvider> providerProvider) {
    return new ApiModule_ProvideCoBrandingConfigurationServicesFactory(module, providerProvider);
  }

  public static CoBrandingConfigurationServices provideCoBrandingConfigurationServices(
      ApiModule instance, OnlineServicesRetrofitProvider provider) {
    CoBrandingConfigurationServices services = instance.provideCoBrandingConfigurationServices(provider);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNull(services);
    return services;
  }
}
