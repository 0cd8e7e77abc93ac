/*
 * Supplies DataProviderViewModel instances through Dagger's Provider interface. create returns one
 * shared factory held in a lazily loaded holder class, and every get builds a new view model.
 */
package com.evsanor.dravino.android.flow.dataprovider;

import dagger.internal.Provider;

public final class DataProviderViewModel_Factory implements Provider<DataProviderViewModel> {
  @Override
  public DataProviderViewModel get() {
    return newInstance();
  }

  public static DataProviderViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DataProviderViewModel newInstance() {
    return new DataProviderViewModel();
  }

  public static final class InstanceHolder {
    private static final DataProviderViewModel_Factory INSTANCE = new DataProviderViewModel_Factory();

    private InstanceHolder() {
    }
  }
}
