package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.repository.datasource.PurchaseRemoteDataSource;

import dao.RecentlyReadDao;

import j30.a_2;

import x10.e_2;

/**
 * Builds a PurchaseRemoteDataSource through PublicationsBooksModule, with the ServiceManager as
 * its only dependency.
 */
public final class PublicationsBooksModule_ProvidePurchaseRemoteDataSourceFactory implements e_2<PurchaseRemoteDataSource> {
  private final PublicationsBooksModule module;

  private final a_2<ServiceManager> serviceManagerProvider;

  public PublicationsBooksModule_ProvidePurchaseRemoteDataSourceFactory(
      PublicationsBooksModule module, a_2<ServiceManager> serviceManagerProvider) {
    this.module = module;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public PurchaseRemoteDataSource get() {
    // The ServiceManager is looked up on every call and nothing is cached here, so repeated calls
    // ask the module again.
    return providePurchaseRemoteDataSource(module, serviceManagerProvider.get());
  }

  public static PublicationsBooksModule_ProvidePurchaseRemoteDataSourceFactory create(
      PublicationsBooksModule module, a_2<ServiceManager> serviceManagerProvider) {
    return new PublicationsBooksModule_ProvidePurchaseRemoteDataSourceFactory(module, serviceManagerProvider);
  }

  /**
   * Static form for callers already holding a ServiceManager.
   */
  public static PurchaseRemoteDataSource providePurchaseRemoteDataSource(
      PublicationsBooksModule instance, ServiceManager serviceManager) {
    PurchaseRemoteDataSource source = instance.providePurchaseRemoteDataSource(serviceManager);
    RecentlyReadDao.checkNotNullFromProvides(source);
    return source;
  }
}
