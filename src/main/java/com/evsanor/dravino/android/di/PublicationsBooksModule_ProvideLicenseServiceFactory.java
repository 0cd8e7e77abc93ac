/*
 * Supplies a LicenseRemoteDataSource by passing a ServiceManager and a GeneralInfo, each taken
 * from its provider when get() runs, to PublicationsBooksModule.provideLicenseService. The result
 * is checked for null before it is returned. Nothing is cached, so each get() repeats both
 * provider reads and the module call.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.repository.datasource.LicenseRemoteDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsBooksModule_ProvideLicenseServiceFactory implements Factory<LicenseRemoteDataSource> {
  private final PublicationsBooksModule module;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<GeneralInfo> generalInfoProvider;

  public PublicationsBooksModule_ProvideLicenseServiceFactory(PublicationsBooksModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<GeneralInfo> generalInfoProvider) {
    this.module = module;
    this.serviceManagerProvider = serviceManagerProvider;
    this.generalInfoProvider = generalInfoProvider;
  }

  @Override
  public LicenseRemoteDataSource get() {
    // The ServiceManager is fetched before the GeneralInfo, and both are fetched again on every
    // call.
    return provideLicenseService(module, serviceManagerProvider.get(), generalInfoProvider.get());
  }

  public static PublicationsBooksModule_ProvideLicenseServiceFactory create(
      PublicationsBooksModule module, Provider<ServiceManager> serviceManagerProvider,
      Provider<GeneralInfo> generalInfoProvider) {
    return new PublicationsBooksModule_ProvideLicenseServiceFactory(module, serviceManagerProvider, generalInfoProvider);
  }

  public static LicenseRemoteDataSource provideLicenseService(PublicationsBooksModule instance,
      ServiceManager serviceManager, GeneralInfo generalInfo) {
    LicenseRemoteDataSource source = instance.provideLicenseService(serviceManager, generalInfo);
    // A null from the module becomes a NullPointerException here, so a null
    // LicenseRemoteDataSource never reaches a caller.
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }
}
