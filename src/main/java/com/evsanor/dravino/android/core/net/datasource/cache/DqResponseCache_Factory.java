/*
 * Supplies new DqResponseCache objects through a factory with no dependencies, and create() hands
 * out one shared factory because it has no fields.
 */
package com.evsanor.dravino.android.core.net.datasource.cache;

import dagger.internal.Factory;

public final class DqResponseCache_Factory implements Factory<DqResponseCache> {
  @Override
  public DqResponseCache get() {
    return newInstance();
  }

  public static DqResponseCache_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DqResponseCache newInstance() {
    return new DqResponseCache();
  }

  /**
   * The shared factory is built only when create() first reads INSTANCE, and class initialization
   * makes that setup happen once.
   */
  public static final class InstanceHolder {
    private static final DqResponseCache_Factory INSTANCE = new DqResponseCache_Factory();

    private InstanceHolder() {}
  }
}
