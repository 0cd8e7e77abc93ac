/*
 * Dagger factory assembling a PageViewAnalyticsRepositoryImpl from four dependencies: the device
 * configuration, the page-view analytics API, the ServiceManager and ServiceReachability. get()
 * resolves each provider on every call, casts the results and forwards them to newInstance, which
 * constructs a new repository each time. create only captures the providers, so nothing is
 * resolved until get runs.
 */
package com.evsanor.dravino.android.core.repository;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.configuration.AppDeviceConfigurationJson;
import com.evsanor.dravino.android.core.net.api.PageViewAnalyticsService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PageViewAnalyticsRepositoryImpl_Factory implements Factory {
  private final Provider configProvider;

  private final Provider apiProvider;

  private final Provider serviceManagerProvider;

  private final Provider serviceReachabilityProvider;

  /**
   * Providers are stored as given; none is called during construction.
   */
  public PageViewAnalyticsRepositoryImpl_Factory(Provider configProvider,
      Provider apiProvider,
      Provider serviceManagerProvider,
      Provider serviceReachabilityProvider) {
    this.configProvider = configProvider;
    this.apiProvider = apiProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.serviceReachabilityProvider = serviceReachabilityProvider;
  }

  @Override
  public PageViewAnalyticsRepositoryImpl get() {
    // Argument order must match the constructor: config, api, service manager, then reachability.
    // A provider that yields the wrong type fails here with a ClassCastException.
    return newInstance((AppDeviceConfigurationJson) configProvider.get(), (PageViewAnalyticsService) apiProvider.get(), (ServiceManager) serviceManagerProvider.get(), (ServiceReachability) serviceReachabilityProvider.get());
  }

  public static PageViewAnalyticsRepositoryImpl_Factory create(
      Provider configProvider,
      Provider apiProvider,
      Provider serviceManagerProvider,
      Provider serviceReachabilityProvider) {
    return new PageViewAnalyticsRepositoryImpl_Factory(configProvider, apiProvider, serviceManagerProvider, serviceReachabilityProvider);
  }

  public static PageViewAnalyticsRepositoryImpl newInstance(AppDeviceConfigurationJson config,
      PageViewAnalyticsService api, ServiceManager serviceManager,
      ServiceReachability serviceReachability) {
    return new PageViewAnalyticsRepositoryImpl(config, api, serviceManager, serviceReachability);
  }
}
