/*
 * Supplies ReadArticlesApi instances for injection: get reads a ServiceReachability from the
 * provider and passes it to newInstance, which builds a new api on every call.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.ServiceReachability;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReadArticlesApi_Factory implements Factory<ReadArticlesApi> {
  private final Provider<ServiceReachability> reachabilityProvider;

  public ReadArticlesApi_Factory(Provider<ServiceReachability> reachabilityProvider) {
    this.reachabilityProvider = reachabilityProvider;
  }

  @Override
  public ReadArticlesApi get() {
    // The provider is read on each get, not when the factory is built.
    return newInstance(reachabilityProvider.get());
  }

  public static ReadArticlesApi_Factory create(Provider<ServiceReachability> reachabilityProvider) {
    return new ReadArticlesApi_Factory(reachabilityProvider);
  }

  public static ReadArticlesApi newInstance(ServiceReachability reachability) {
    return new ReadArticlesApi(reachability);
  }
}
