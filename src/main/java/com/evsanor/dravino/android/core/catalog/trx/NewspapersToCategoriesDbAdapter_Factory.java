package com.evsanor.dravino.android.core.catalog.trx;

import dagger.internal.Factory;

/**
 * create() hands out one shared factory; get() builds a new NewspapersToCategoriesDbAdapter each call (the component
 * keeps one through DoubleCheck).
 */
public final class NewspapersToCategoriesDbAdapter_Factory implements Factory<NewspapersToCategoriesDbAdapter> {
  @Override
  public NewspapersToCategoriesDbAdapter get() {
    return newInstance();
  }

  public static NewspapersToCategoriesDbAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NewspapersToCategoriesDbAdapter newInstance() {
    return new NewspapersToCategoriesDbAdapter();
  }

  private static final class InstanceHolder {
    private static final NewspapersToCategoriesDbAdapter_Factory INSTANCE = new NewspapersToCategoriesDbAdapter_Factory();
  }
}
