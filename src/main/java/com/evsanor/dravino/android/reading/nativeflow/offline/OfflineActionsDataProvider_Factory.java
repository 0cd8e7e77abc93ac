/*
 * Dagger factory for OfflineActionsDataProvider, which has no dependencies; each get() builds a
 * new provider, and each new provider subscribes to connection changes.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline;

import dagger.internal.Factory;
public final class OfflineActionsDataProvider_Factory implements Factory<OfflineActionsDataProvider> {
  @Override
  public OfflineActionsDataProvider get() {
    return newInstance();
  }

  public static OfflineActionsDataProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OfflineActionsDataProvider newInstance() {
    return new OfflineActionsDataProvider();
  }

  /**
   * Holder class creates the single stateless factory lazily, on the first call to create().
   */
  public static final class InstanceHolder {
    private static final OfflineActionsDataProvider_Factory INSTANCE = new OfflineActionsDataProvider_Factory();

    private InstanceHolder() {}
  }
}
