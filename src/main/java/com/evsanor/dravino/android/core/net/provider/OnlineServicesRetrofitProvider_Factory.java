/*
 * Dagger Factory that builds an OnlineServicesRetrofitProvider from three injected Providers:
 * general info, an Android Context and a Gson instance. create only stores the Providers, and no
 * value is requested until get is called.
 */
package com.evsanor.dravino.android.core.net.provider;

import android.content.Context;

import com.google.gson.Gson;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OnlineServicesRetrofitProvider_Factory implements Factory<OnlineServicesRetrofitProvider> {
  private final Provider<GeneralInfo> generalInfoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public OnlineServicesRetrofitProvider_Factory(Provider<GeneralInfo> generalInfoProvider,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.generalInfoProvider = generalInfoProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Each call asks all three Providers for a value and constructs a new
   * OnlineServicesRetrofitProvider from them. Whether those values are shared between calls
   * depends on how the Providers are bound.
   */
  @Override
  public OnlineServicesRetrofitProvider get() {
    return newInstance(generalInfoProvider.get(), contextProvider.get(), gsonProvider.get());
  }

  public static OnlineServicesRetrofitProvider_Factory create(
      Provider<GeneralInfo> generalInfoProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new OnlineServicesRetrofitProvider_Factory(generalInfoProvider, contextProvider, gsonProvider);
  }

  /**
   * The argument order must match the OnlineServicesRetrofitProvider constructor: general info,
   * then context, then Gson.
   */
  public static OnlineServicesRetrofitProvider newInstance(GeneralInfo generalInfo, Context context,
      Gson gson) {
    return new OnlineServicesRetrofitProvider(generalInfo, context, gson);
  }
}
