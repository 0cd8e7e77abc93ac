/*
 * Supplies BrazeCardsMapper objects to Dagger; the mapper takes no dependencies, so each get()
 * call builds a new one.
 */
package com.evsanor.dravino.android.publications.mapper;

import dagger.internal.Factory;
public final class BrazeCardsMapper_Factory implements Factory {
  @Override
  public BrazeCardsMapper get() {
    return newInstance();
  }

  public static BrazeCardsMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BrazeCardsMapper newInstance() {
    return new BrazeCardsMapper();
  }

  /**
   * Lazy holder: JVM class initialization creates INSTANCE once, on the first create() call,
   * without explicit locking.
   */
  public static final class InstanceHolder {
    private static final BrazeCardsMapper_Factory INSTANCE = new BrazeCardsMapper_Factory();

    private InstanceHolder() {
    }
  }
}
