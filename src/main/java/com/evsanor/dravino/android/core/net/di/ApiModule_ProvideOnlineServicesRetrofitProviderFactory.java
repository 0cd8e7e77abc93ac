/*
 * Builds the OnlineServicesRetrofitProvider for Dagger from ApiModule using three dependencies: an
 * Android Context, GeneralInfo and a Gson instance. Each is held as a Provider and resolved only
 * when get() runs. All three then go to the module method through the static helper, which rejects
 * a null result. The Books, CoBranding, PageViewAnalytics and Puzzles factories take an
 * OnlineServicesRetrofitProvider as input, so they depend on what this one yields.
 */
package com.evsanor.dravino.android.core.net.di;

import android.content.Context;

import com.google.gson.Gson;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ApiModule_ProvideOnlineServicesRetrofitProviderFactory implements Factory<OnlineServicesRetrofitProvider> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<GeneralInfo> generalInfoProvider;

  private final Provider<Gson> gsonProvider;

  public ApiModule_ProvideOnlineServicesRetrofitProviderFactory(ApiModule module,
      Provider<Context> contextProvider, Provider<GeneralInfo> generalInfoProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.generalInfoProvider = generalInfoProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public OnlineServicesRetrofitProvider get() {
    // Arguments are resolved in the order context, general info, Gson, matching the parameter
    // order of provideOnlineServicesRetrofitProvider.
    return provideOnlineServicesRetrofitProvider(module, contextProvider.get(), generalInfoProvider.get(), gsonProvider.get());
  }

  public static ApiModule_ProvideOnlineServicesRetrofitProviderFactory create(ApiModule module,
      Provider<Context> contextProvider, Provider<GeneralInfo> generalInfoProvider,
      Provider<Gson> gsonProvider) {
    return new ApiModule_ProvideOnlineServicesRetrofitProviderFactory(module, contextProvider, generalInfoProvider, gsonProvider);
  }

  public static OnlineServicesRetrofitProvider provideOnlineServicesRetrofitProvider(
      ApiModule instance, Context context, GeneralInfo generalInfo, Gson gson) {
    OnlineServicesRetrofitProvider provider = instance.provideOnlineServicesRetrofitProvider(context, generalInfo, gson);
    Preconditions.checkNotNull(provider);
    return provider;
  }
}
