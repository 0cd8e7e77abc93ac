package com.evsanor.dravino.android.core.catalog.trx;

import dagger.internal.Factory;

/**
 * create() hands out one shared factory; get() builds a new NewspapersToCountriesDbAdapter each call (the component
 * keeps one through DoubleCheck).
 */
public final class NewspapersToCountriesDbAdapter_Factory implements Factory<NewspapersToCountriesDbAdapter> {
  @Override
  public NewspapersToCountriesDbAdapter get() {
    return newInstance();
  }

  public static NewspapersToCountriesDbAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NewspapersToCountriesDbAdapter newInstance() {
    return new NewspapersToCountriesDbAdapter();
  }

  private static final class InstanceHolder {
    private static final NewspapersToCountriesDbAdapter_Factory INSTANCE = new NewspapersToCountriesDbAdapter_Factory();
  }
}
