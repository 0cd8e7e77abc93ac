package com.evsanor.dravino.android.core.net.provider;

import android.content.Context;

import com.google.gson.Gson;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;

import j30.a_2;

import x10.e_2;

/**
 * Stores providers, not values, so each get() resolves general info, context and Gson afresh and
 * builds a new provider.
 */
public final class OnlineServicesRetrofitProvider_Factory implements e_2<OnlineServicesRetrofitProvider> {
  private final a_2<GeneralInfo> generalInfoProvider;

  private final a_2<Context> contextProvider;

  private final a_2<Gson> gsonProvider;

  public OnlineServicesRetrofitProvider_Factory(a_2<GeneralInfo> generalInfoProvider,
      a_2<Context> contextProvider, a_2<Gson> gsonProvider) {
    this.generalInfoProvider = generalInfoProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public OnlineServicesRetrofitProvider get() {
    return newInstance(generalInfoProvider.get(), contextProvider.get(), gsonProvider.get());
  }

  public static OnlineServicesRetrofitProvider_Factory create(
      a_2<GeneralInfo> generalInfoProvider, a_2<Context> contextProvider,
      a_2<Gson> gsonProvider) {
    // Unlike the no-argument mapper factories, each call returns a new factory wrapping the given
    // providers.
    return new OnlineServicesRetrofitProvider_Factory(generalInfoProvider, contextProvider, gsonProvider);
  }

  public static OnlineServicesRetrofitProvider newInstance(GeneralInfo generalInfo, Context context,
      Gson gson) {
    return new OnlineServicesRetrofitProvider(generalInfo, context, gson);
  }
}
