/*
 * Provides TrialEligibilityService from NetModule, depending on a ServiceManager rather than on
 * the retrofit provider the ApiModule factories use. get() resolves the ServiceManager provider
 * and passes the instance to the static helper, which calls the module method and throws
 * NullPointerException if it returns null.
 */
package com.evsanor.dravino.android.core.net.di;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.net.TrialEligibilityService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NetModule_ProvideTrialEligibilityServiceFactory implements Factory<TrialEligibilityService> {
  private final NetModule module;

  private final Provider<ServiceManager> serviceManagerProvider;

  public NetModule_ProvideTrialEligibilityServiceFactory(NetModule module,
      Provider<ServiceManager> serviceManagerProvider) {
    this.module = module;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public TrialEligibilityService get() {
    // The ServiceManager is resolved again on every call, so the service is built from whatever
    // that provider supplies at that moment.
    return provideTrialEligibilityService(module, serviceManagerProvider.get());
  }

  public static NetModule_ProvideTrialEligibilityServiceFactory create(NetModule module,
      Provider<ServiceManager> serviceManagerProvider) {
    return new NetModule_ProvideTrialEligibilityServiceFactory(module, serviceManagerProvider);
  }

  public static TrialEligibilityService provideTrialEligibilityService(NetModule instance,
      ServiceManager serviceManager) {
    TrialEligibilityService service = instance.provideTrialEligibilityService(serviceManager);
    Preconditions.checkNotNull(service);
    return service;
  }
}
