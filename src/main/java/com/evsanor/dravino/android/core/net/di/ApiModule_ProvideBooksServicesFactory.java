/*
 * Exposes ApiModule.provideBooksServices as a Dagger factory: create() stores the module and a
 * provider of OnlineServicesRetrofitProvider, and get() resolves that provider and delegates to
 * the module method. The static provideBooksServices() adds a null check, so a binding that yields
 * null fails at once instead of injecting null.
 */
package com.evsanor.dravino.android.core.net.di;

import com.evsanor.dravino.android.core.catalog.books.data.api.BooksServices;
import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ApiModule_ProvideBooksServicesFactory implements Factory<BooksServices> {
  private final ApiModule module;

  private final Provider<OnlineServicesRetrofitProvider> providerProvider;

  public ApiModule_ProvideBooksServicesFactory(ApiModule module,
      Provider<OnlineServicesRetrofitProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public BooksServices get() {
    return provideBooksServices(module, providerProvider.get());
  }

  public static ApiModule_ProvideBooksServicesFactory create(ApiModule module,
      Provider<OnlineServicesRetrofitProvider> providerProvider) {
    return new ApiModule_ProvideBooksServicesFactory(module, providerProvider);
  }

  public static BooksServices provideBooksServices(ApiModule instance,
      OnlineServicesRetrofitProvider provider) {
    BooksServices services = instance.provideBooksServices(provider);
    // Dagger's Preconditions.checkNotNull throws NullPointerException when the module returns
    // null.
    Preconditions.checkNotNull(services);
    return services;
  }
}
