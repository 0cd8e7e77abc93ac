/*
 * Supplies SubscriptionsDataSource instances to Dagger: create() stores a DqRequestHelper
 * provider, and get() resolves it and passes the helper to newInstance().
 */
package com.evsanor.dravino.android.core.net.datasource;

import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SubscriptionsDataSource_Factory implements Factory<SubscriptionsDataSource> {
  private final Provider<DqRequestHelper> requestHelperProvider;

  public SubscriptionsDataSource_Factory(Provider<DqRequestHelper> requestHelperProvider) {
    this.requestHelperProvider = requestHelperProvider;
  }

  @Override
  public SubscriptionsDataSource get() {
    // No instance is kept here, so every get() yields a new SubscriptionsDataSource, and any reuse
    // has to come from whoever holds this factory.
    return newInstance(requestHelperProvider.get());
  }

  public static SubscriptionsDataSource_Factory create(Provider<DqRequestHelper> requestHelperProvider) {
    return new SubscriptionsDataSource_Factory(requestHelperProvider);
  }

  public static SubscriptionsDataSource newInstance(DqRequestHelper requestHelper) {
    return new SubscriptionsDataSource(requestHelper);
  }
}
