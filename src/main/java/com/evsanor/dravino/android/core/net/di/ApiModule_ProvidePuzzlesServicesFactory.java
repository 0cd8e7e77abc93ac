/*
 * Provides PuzzlesServices from ApiModule given an OnlineServicesRetrofitProvider. get() resolves
 * the stored provider on each call and hands the result to the static providePuzzlesServices(),
 * which calls the module and fails with NullPointerException on a null return.
 */
package com.evsanor.dravino.android.core.net.di;

import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider;
import com.evsanor.dravino.android.core.puzzles.api.PuzzlesServices;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ApiModule_ProvidePuzzlesServicesFactory implements Factory<PuzzlesServices> {
  private final ApiModule module;

  private final Provider<OnlineServicesRetrofitProvider> providerProvider;

  public ApiModule_ProvidePuzzlesServicesFactory(ApiModule module,
      Provider<OnlineServicesRetrofitProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public PuzzlesServices get() {
    return providePuzzlesServices(module, providerProvider.get());
  }

  public static ApiModule_ProvidePuzzlesServicesFactory create(ApiModule module,
      Provider<OnlineServicesRetrofitProvider> providerProvider) {
    // Each create() call makes a new factory holding the given module and provider, and that
    // factory caches nothing between get() calls.
    return new ApiModule_ProvidePuzzlesServicesFactory(module, providerProvider);
  }

  public static PuzzlesServices providePuzzlesServices(ApiModule instance,
      OnlineServicesRetrofitProvider provider) {
    PuzzlesServices services = instance.providePuzzlesServices(provider);
    Preconditions.checkNotNull(services);
    return services;
  }
}
