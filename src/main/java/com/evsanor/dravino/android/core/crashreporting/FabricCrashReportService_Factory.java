/*
 * Dagger factory for FabricCrashReportService: get() reads a fresh AppConfiguration from the held
 * provider and passes it to newInstance, while the static create and newInstance let a caller
 * build the factory or the service directly.
 */
package com.evsanor.dravino.android.core.crashreporting;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FabricCrashReportService_Factory implements Factory<FabricCrashReportService> {
  private final Provider<AppConfiguration> appConfigurationProvider;

  public FabricCrashReportService_Factory(Provider<AppConfiguration> appConfigurationProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public FabricCrashReportService get() {
    // Nothing is cached, so each call builds a new service.
    return newInstance(appConfigurationProvider.get());
  }

  public static FabricCrashReportService_Factory create(
      Provider<AppConfiguration> appConfigurationProvider) {
    return new FabricCrashReportService_Factory(appConfigurationProvider);
  }

  public static FabricCrashReportService newInstance(AppConfiguration appConfiguration) {
    return new FabricCrashReportService(appConfiguration);
  }
}
