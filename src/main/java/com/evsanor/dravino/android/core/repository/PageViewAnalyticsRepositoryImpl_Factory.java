package com.evsanor.dravino.android.core.repository;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.configuration.AppDeviceConfigurationJson;
import com.evsanor.dravino.android.core.net.api.PageViewAnalyticsService;

import j30.a_2;

import x10.e_2;

/**
 * Builds a new PageViewAnalyticsRepositoryImpl on every get(), fetching all four dependencies anew
 * each time.
 */
public final class PageViewAnalyticsRepositoryImpl_Factory implements e_2 {
  private final a_2 configProvider;

  private final a_2 apiProvider;

  private final a_2 serviceManagerProvider;

  private final a_2 serviceReachabilityProvider;

  public PageViewAnalyticsRepositoryImpl_Factory(a_2 configProvider,
      a_2 apiProvider,
      a_2 serviceManagerProvider,
      a_2 serviceReachabilityProvider) {
    this.configProvider = configProvider;
    this.apiProvider = apiProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.serviceReachabilityProvider = serviceReachabilityProvider;
  }

  @Override
  public PageViewAnalyticsRepositoryImpl get() {
    // The order must stay config, api, service manager, reachability, matching the constructor. A
    // binding of the wrong type fails here with a ClassCastException.
    return newInstance((AppDeviceConfigurationJson) configProvider.get(), (PageViewAnalyticsService) apiProvider.get(), (ServiceManager) serviceManagerProvider.get(), (ServiceReachability) serviceReachabilityProvider.get());
  }

  public static PageViewAnalyticsRepositoryImpl_Factory create(
      a_2 configProvider,
      a_2 apiProvider,
      a_2 serviceManagerProvider,
      a_2 serviceReachabilityProvider) {
    return new PageViewAnalyticsRepositoryImpl_Factory(configProvider, apiProvider, serviceManagerProvider, serviceReachabilityProvider);
  }

  public static PageViewAnalyticsRepositoryImpl newInstance(AppDeviceConfigurationJson config,
      PageViewAnalyticsService api, ServiceManager serviceManager,
      ServiceReachability serviceReachability) {
    return new PageViewAnalyticsRepositoryImpl(config, api, serviceManager, serviceReachability);
  }
}
