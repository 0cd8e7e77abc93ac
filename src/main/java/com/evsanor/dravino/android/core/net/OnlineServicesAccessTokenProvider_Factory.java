package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;

import j30.a_2;
import x10.e_2;

public final class OnlineServicesAccessTokenProvider_Factory implements e_2 {
  private final a_2 serviceManagerProvider;

  private final a_2 serviceReachabilityProvider;

  public OnlineServicesAccessTokenProvider_Factory(a_2 serviceManagerProvider,
      a_2 serviceReachabilityProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
    this.serviceReachabilityProvider = serviceReachabilityProvider;
  }

  @Override
  public OnlineServicesAccessTokenProvider get() {
    return newInstance((ServiceManager) serviceManagerProvider.get(),
        (ServiceReachability) serviceReachabilityProvider.get());
  }

  public static OnlineServicesAccessTokenProvider_Factory create(
      a_2 serviceManagerProvider,
      a_2 serviceReachabilityProvider) {
    return new OnlineServicesAccessTokenProvider_Factory(serviceManagerProvider, serviceReachabilityProvider);
  }

  public static OnlineServicesAccessTokenProvider newInstance(ServiceManager serviceManager,
      ServiceReachability serviceReachability) {
    return new OnlineServicesAccessTokenProvider(serviceManager, serviceReachability);
  }
}
