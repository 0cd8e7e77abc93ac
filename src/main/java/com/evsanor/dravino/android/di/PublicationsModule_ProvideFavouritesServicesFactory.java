/*
 * Obtains FavouritesServices by passing an OnlineServicesRetrofitProvider, read from its provider,
 * to PublicationsModule.provideFavouritesServices. The static helper null-checks and returns in
 * one expression. It can do so because checkNotNullFromProvides returns its argument when the
 * argument is not null.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider;

import dagger.internal.Preconditions;

import favourites.FavouritesServices;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsModule_ProvideFavouritesServicesFactory implements Factory<FavouritesServices> {
  private final PublicationsModule module;

  private final Provider<OnlineServicesRetrofitProvider> providerProvider;

  public PublicationsModule_ProvideFavouritesServicesFactory(PublicationsModule module,
      Provider<OnlineServicesRetrofitProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public FavouritesServices get() {
    // The field's value is resolved on each call, so the module receives whatever provider
    // instance is current at that moment.
    return provideFavouritesServices(module, providerProvider.get());
  }

  public static PublicationsModule_ProvideFavouritesServicesFactory create(
      PublicationsModule module, Provider<OnlineServicesRetrofitProvider> providerProvider) {
    return new PublicationsModule_ProvideFavouritesServicesFactory(module, providerProvider);
  }

  /**
   * Usable without a Provider when the caller already holds the OnlineServicesRetrofitProvider. A
   * null result throws NullPointerException.
   */
  public static FavouritesServices provideFavouritesServices(PublicationsModule instance,
      OnlineServicesRetrofitProvider provider) {
    // The module's result is passed on after the null check
    return Preconditions.checkNotNullFromProvides(instance.provideFavouritesServices(provider));
  }
}
