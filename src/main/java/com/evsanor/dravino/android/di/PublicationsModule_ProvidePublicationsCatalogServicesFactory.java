/*
 * Creates PublicationsCatalogServices by giving an OnlineServicesRetrofitProvider to
 * PublicationsModule.providePublicationsCatalogServices, and rejects a null result. The provider
 * is read on every get(), and the module is called every time.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider;
import com.evsanor.dravino.android.v3.catalog.data.api.PublicationsCatalogServices;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsModule_ProvidePublicationsCatalogServicesFactory implements Factory<PublicationsCatalogServices> {
  private final PublicationsModule module;

  private final Provider<OnlineServicesRetrofitProvider> providerProvider;

  public PublicationsModule_ProvidePublicationsCatalogServicesFactory(PublicationsModule module,
      Provider<OnlineServicesRetrofitProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public PublicationsCatalogServices get() {
    // The OnlineServicesRetrofitProvider comes from the provider field at call time, not from
    // construction time.
    return providePublicationsCatalogServices(module, providerProvider.get());
  }

  public static PublicationsModule_ProvidePublicationsCatalogServicesFactory create(
      PublicationsModule module, Provider<OnlineServicesRetrofitProvider> providerProvider) {
    return new PublicationsModule_ProvidePublicationsCatalogServicesFactory(module, providerProvider);
  }

  /**
   * Callers holding both the module and the provider object can call this without a Provider.
   */
  public static PublicationsCatalogServices providePublicationsCatalogServices(
      PublicationsModule instance, OnlineServicesRetrofitProvider provider) {
    PublicationsCatalogServices services = instance.providePublicationsCatalogServices(provider);
    // A null from the module throws NullPointerException here.
    Preconditions.checkNotNullFromProvides(services);
    return services;
  }
}
