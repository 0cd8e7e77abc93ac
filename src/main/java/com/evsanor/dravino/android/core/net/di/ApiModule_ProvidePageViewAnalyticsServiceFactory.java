/*
 * Provides the PageViewAnalyticsService from ApiModule. create() stores the module and a Provider
 * of OnlineServicesRetrofitProvider, get() resolves that provider and calls the static helper, and
 * the helper delegates to the module method and rejects null.
 */
package com.evsanor.dravino.android.core.net.di;

import com.evsanor.dravino.android.core.net.api.PageViewAnalyticsService;
import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ApiModule_ProvidePageViewAnalyticsServiceFactory implements Factory<PageViewAnalyticsService> {
  private final ApiModule module;

  private final Provider<OnlineServicesRetrofitProvider> providerProvider;

  public ApiModule_ProvidePageViewAnalyticsServiceFactory(ApiModule module,
      Provider<OnlineServicesRetrofitProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public PageViewAnalyticsService get() {
    return providePageViewAnalyticsService(module, providerProvider.get());
  }

  public static ApiModule_ProvidePageViewAnalyticsServiceFactory create(ApiModule module,
      Provider<OnlineServicesRetrofitProvider> providerProvider) {
    return new ApiModule_ProvidePageViewAnalyticsServiceFactory(module, providerProvider);
  }

  /**
   * Callable without a factory instance when the caller already has a retrofit provider. A null
   * from the module surfaces here as a NullPointerException rather than later at the injection
   * site.
   */
  public static PageViewAnalyticsService providePageViewAnalyticsService(ApiModule instance,
      OnlineServicesRetrofitProvider provider) {
    PageViewAnalyticsService service = instance.providePageViewAnalyticsService(provider);
    Preconditions.checkNotNull(service);
    return service;
  }
}
