/*
 * Supplies SubscriptionsCacheDataSource objects with no dependencies, and each get() calls
 * newInstance(), which builds a fresh cache data source.
 */
package com.evsanor.dravino.android.core.net.datasource.cache;

import dagger.internal.Factory;

public final class SubscriptionsCacheDataSource_Factory implements Factory<SubscriptionsCacheDataSource> {
  @Override
  public SubscriptionsCacheDataSource get() {
    return newInstance();
  }

  public static SubscriptionsCacheDataSource_Factory create() {
    // Every create() returns the same factory, which causes no sharing of data sources because the
    // factory has no fields.
    return InstanceHolder.INSTANCE;
  }

  public static SubscriptionsCacheDataSource newInstance() {
    return new SubscriptionsCacheDataSource();
  }

  public static final class InstanceHolder {
    private static final SubscriptionsCacheDataSource_Factory INSTANCE = new SubscriptionsCacheDataSource_Factory();

    private InstanceHolder() {}
  }
}
