/*
 * Dagger factory for OnlineServicesAccessTokenProvider: each get call resolves a ServiceManager
 * and a ServiceReachability from its two providers and constructs a new instance with them. create
 * wraps the providers, and newInstance constructs directly from resolved values.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class OnlineServicesAccessTokenProvider_Factory implements Factory {
  private final Provider serviceManagerProvider;

  private final Provider serviceReachabilityProvider;

  public OnlineServicesAccessTokenProvider_Factory(Provider serviceManagerProvider,
      Provider serviceReachabilityProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
    this.serviceReachabilityProvider = serviceReachabilityProvider;
  }

  @Override
  public OnlineServicesAccessTokenProvider get() {
    // The providers are raw, so results are cast here; a provider of the wrong type fails with a
    // ClassCastException at this point.
    return newInstance((ServiceManager) serviceManagerProvider.get(),
        (ServiceReachability) serviceReachabilityProvider.get());
  }

  public static OnlineServicesAccessTokenProvider_Factory create(
      Provider serviceManagerProvider,
      Provider serviceReachabilityProvider) {
    return new OnlineServicesAccessTokenProvider_Factory(serviceManagerProvider, serviceReachabilityProvider);
  }

  public static OnlineServicesAccessTokenProvider newInstance(ServiceManager serviceManager,
      ServiceReachability serviceReachability) {
    return new OnlineServicesAccessTokenProvider(serviceManager, serviceReachability);
  }
}
