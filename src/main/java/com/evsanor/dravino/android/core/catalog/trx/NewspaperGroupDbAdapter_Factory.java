package com.evsanor.dravino.android.core.catalog.trx;

import dagger.internal.Factory;

/**
 * create() hands out one shared factory; get() builds a new NewspaperGroupDbAdapter each call (the component
 * keeps one through DoubleCheck).
 */
public final class NewspaperGroupDbAdapter_Factory implements Factory<NewspaperGroupDbAdapter> {
  @Override
  public NewspaperGroupDbAdapter get() {
    return newInstance();
  }

  public static NewspaperGroupDbAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NewspaperGroupDbAdapter newInstance() {
    return new NewspaperGroupDbAdapter();
  }

  private static final class InstanceHolder {
    private static final NewspaperGroupDbAdapter_Factory INSTANCE = new NewspaperGroupDbAdapter_Factory();
  }
}
