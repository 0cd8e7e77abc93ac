/*
 * Turns an OnlineServicesRetrofitProvider into FeaturedContentServices through
 * PublicationsModule.provideFeaturedContentServices and refuses a null result. Each get() reads
 * the provider and calls the module again, because nothing is cached in this class.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider;
import com.evsanor.dravino.android.v3.featured.data.api.FeaturedContentServices;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsModule_ProvideFeaturedContentServicesFactory implements Factory<FeaturedContentServices> {
  private final PublicationsModule module;

  private final Provider<OnlineServicesRetrofitProvider> providerProvider;

  public PublicationsModule_ProvideFeaturedContentServicesFactory(PublicationsModule module,
      Provider<OnlineServicesRetrofitProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public FeaturedContentServices get() {
    // The OnlineServicesRetrofitProvider is resolved on each call and handed straight to the
    // static helper.
    return provideFeaturedContentServices(module, providerProvider.get());
  }

  public static PublicationsModule_ProvideFeaturedContentServicesFactory create(
      PublicationsModule module, Provider<OnlineServicesRetrofitProvider> providerProvider) {
    return new PublicationsModule_ProvideFeaturedContentServicesFactory(module, providerProvider);
  }

  /**
   * Callers holding the dependency directly can use this and bypass the Provider.
   */
  public static FeaturedContentServices provideFeaturedContentServices(PublicationsModule instance,
      OnlineServicesRetrofitProvider provider) {
    FeaturedContentServices services = instance.provideFeaturedContentServices(provider);
    // A null from the module raises NullPointerException here instead of returning null.
    Preconditions.checkNotNullFromProvides(services);
    return services;
  }
}
