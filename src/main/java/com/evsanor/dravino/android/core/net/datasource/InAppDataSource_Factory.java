/*
 * Supplies InAppDataSource instances to Dagger by resolving a DqRequestHelper from a Provider and
 * passing it to the constructor.
 */
package com.evsanor.dravino.android.core.net.datasource;

import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class InAppDataSource_Factory implements Factory<InAppDataSource> {
  private final Provider<DqRequestHelper> requestHelperProvider;

  public InAppDataSource_Factory(Provider<DqRequestHelper> requestHelperProvider) {
    this.requestHelperProvider = requestHelperProvider;
  }

  @Override
  public InAppDataSource get() {
    // Each call resolves the helper again and constructs a new data source, so whether the helper
    // is shared depends only on how its provider is bound.
    return newInstance(requestHelperProvider.get());
  }

  public static InAppDataSource_Factory create(Provider<DqRequestHelper> requestHelperProvider) {
    return new InAppDataSource_Factory(requestHelperProvider);
  }

  public static InAppDataSource newInstance(DqRequestHelper requestHelper) {
    return new InAppDataSource(requestHelper);
  }
}
