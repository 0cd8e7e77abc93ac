/*
 * Supplies ReachabilityService instances for injection: get reads the current AppConfiguration
 * from the provider and passes it to newInstance, which builds a new service on every call.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReachabilityService_Factory implements Factory<ReachabilityService> {
  private final Provider<AppConfiguration> appConfigurationProvider;

  public ReachabilityService_Factory(Provider<AppConfiguration> appConfigurationProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public ReachabilityService get() {
    // The provider is read on each get, not when the factory is built, so each service gets the
    // configuration the provider returns at that moment.
    return newInstance(appConfigurationProvider.get());
  }

  public static ReachabilityService_Factory create(Provider<AppConfiguration> appConfigurationProvider) {
    return new ReachabilityService_Factory(appConfigurationProvider);
  }

  public static ReachabilityService newInstance(AppConfiguration appConfiguration) {
    return new ReachabilityService(appConfiguration);
  }
}
