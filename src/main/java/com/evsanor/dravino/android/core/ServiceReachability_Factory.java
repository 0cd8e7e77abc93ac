/*
 * Dagger factory that builds a ServiceReachability from a ReachabilityService provider and a
 * ServiceManager provider. Each get asks both providers once, casts the results and passes them to
 * newInstance, which calls the constructor.
 */
package com.evsanor.dravino.android.core;

import com.evsanor.dravino.android.core.net.ReachabilityService;

public final class ServiceReachability_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider reachabilityServiceProvider;

  private final javax.inject.Provider serviceManagerProvider;

  public ServiceReachability_Factory(javax.inject.Provider reachabilityServiceProvider,
      javax.inject.Provider serviceManagerProvider) {
    this.reachabilityServiceProvider = reachabilityServiceProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public ServiceReachability get() {
    // The providers are raw, so a provider of the wrong type fails here with ClassCastException.
    return newInstance((ReachabilityService) reachabilityServiceProvider.get(),
        (ServiceManager) serviceManagerProvider.get());
  }

  public static ServiceReachability_Factory create(
      javax.inject.Provider reachabilityServiceProvider,
      javax.inject.Provider serviceManagerProvider) {
    return new ServiceReachability_Factory(reachabilityServiceProvider, serviceManagerProvider);
  }

  public static ServiceReachability newInstance(ReachabilityService reachabilityService,
      ServiceManager serviceManager) {
    return new ServiceReachability(reachabilityService, serviceManager);
  }
}
