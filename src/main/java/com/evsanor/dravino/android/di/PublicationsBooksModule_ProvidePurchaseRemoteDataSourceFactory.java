/*
 * Produces a PurchaseRemoteDataSource from one ServiceManager dependency through
 * PublicationsBooksModule.providePurchaseRemoteDataSource, and rejects a null result. get()
 * resolves the ServiceManager provider on each call. The static helper lets a caller that already
 * has the module and the ServiceManager skip the provider.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.repository.datasource.PurchaseRemoteDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsBooksModule_ProvidePurchaseRemoteDataSourceFactory implements Factory<PurchaseRemoteDataSource> {
  private final PublicationsBooksModule module;

  private final Provider<ServiceManager> serviceManagerProvider;

  public PublicationsBooksModule_ProvidePurchaseRemoteDataSourceFactory(
      PublicationsBooksModule module, Provider<ServiceManager> serviceManagerProvider) {
    this.module = module;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public PurchaseRemoteDataSource get() {
    // The provider is asked for a ServiceManager each time, and the module then builds the data
    // source from it.
    return providePurchaseRemoteDataSource(module, serviceManagerProvider.get());
  }

  public static PublicationsBooksModule_ProvidePurchaseRemoteDataSourceFactory create(
      PublicationsBooksModule module, Provider<ServiceManager> serviceManagerProvider) {
    return new PublicationsBooksModule_ProvidePurchaseRemoteDataSourceFactory(module, serviceManagerProvider);
  }

  public static PurchaseRemoteDataSource providePurchaseRemoteDataSource(
      PublicationsBooksModule instance, ServiceManager serviceManager) {
    PurchaseRemoteDataSource source = instance.providePurchaseRemoteDataSource(serviceManager);
    // Throws NullPointerException when the module returns null and otherwise passes the same
    // object through.
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }
}
