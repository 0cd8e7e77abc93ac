package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.repository.datasource.LicenseRemoteDataSource;

import dao.RecentlyReadDao;

import j30.a_2;

import x10.e_2;

/**
 * Builds the LicenseRemoteDataSource through PublicationsBooksModule from a ServiceManager and
 * GeneralInfo. This is the same type the books repository factory takes as a dependency.
 */
public final class PublicationsBooksModule_ProvideLicenseServiceFactory implements e_2<LicenseRemoteDataSource> {
  private final PublicationsBooksModule module;

  private final a_2<ServiceManager> serviceManagerProvider;

  private final a_2<GeneralInfo> generalInfoProvider;

  public PublicationsBooksModule_ProvideLicenseServiceFactory(PublicationsBooksModule module,
      a_2<ServiceManager> serviceManagerProvider,
      a_2<GeneralInfo> generalInfoProvider) {
    this.module = module;
    this.serviceManagerProvider = serviceManagerProvider;
    this.generalInfoProvider = generalInfoProvider;
  }

  @Override
  public LicenseRemoteDataSource get() {
    // Both providers are read on every call, service manager first, so each get() asks the module
    // again.
    return provideLicenseService(module, serviceManagerProvider.get(), generalInfoProvider.get());
  }

  public static PublicationsBooksModule_ProvideLicenseServiceFactory create(
      PublicationsBooksModule module, a_2<ServiceManager> serviceManagerProvider,
      a_2<GeneralInfo> generalInfoProvider) {
    return new PublicationsBooksModule_ProvideLicenseServiceFactory(module, serviceManagerProvider, generalInfoProvider);
  }

  /**
   * Static form for callers that already hold both inputs.
   */
  public static LicenseRemoteDataSource provideLicenseService(PublicationsBooksModule instance,
      ServiceManager serviceManager, GeneralInfo generalInfo) {
    LicenseRemoteDataSource source = instance.provideLicenseService(serviceManager, generalInfo);
    RecentlyReadDao.checkNotNullFromProvides(source);
    return source;
  }
}
