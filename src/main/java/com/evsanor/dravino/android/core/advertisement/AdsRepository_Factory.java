/*
 * Dagger factory that builds AdsRepository from providers of the context, the app configuration
 * and the service manager. get() pulls one value from each provider and passes them to
 * newInstance, which calls the constructor, so every get() yields a new repository.
 */
package com.evsanor.dravino.android.core.advertisement;

import android.content.Context;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AdsRepository_Factory implements Factory<AdsRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<AppConfiguration> appConfigProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  public AdsRepository_Factory(Provider<Context> contextProvider, Provider<AppConfiguration> appConfigProvider, Provider<ServiceManager> serviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.appConfigProvider = appConfigProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public AdsRepository get() {
    // The providers are read in constructor order (context, configuration, then service manager)
    // each time get() runs.
    return newInstance(contextProvider.get(), appConfigProvider.get(), serviceManagerProvider.get());
  }

  public static AdsRepository_Factory create(Provider<Context> contextProvider, Provider<AppConfiguration> appConfigProvider, Provider<ServiceManager> serviceManagerProvider) {
    return new AdsRepository_Factory(contextProvider, appConfigProvider, serviceManagerProvider);
  }

  /**
   * Lets callers that already hold the three values build a repository without providers.
   */
  public static AdsRepository newInstance(Context context, AppConfiguration appConfig, ServiceManager serviceManager) {
    return new AdsRepository(context, appConfig, serviceManager);
  }
}
