/*
 * Dagger factory that builds a new Migrator on every get call, while create returns one shared
 * factory instance held in a lazily initialised holder class.
 */
package com.evsanor.dravino.android.core.auth.migration;

import dagger.internal.Factory;

public final class Migrator_Factory implements Factory<Migrator> {
  @Override
  public Migrator get() {
    return newInstance();
  }

  public static Migrator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Migrator newInstance() {
    return new Migrator();
  }

  /**
   * The JVM creates INSTANCE only when InstanceHolder is first touched, which happens inside
   * create.
   */
  public static final class InstanceHolder {
    private static final Migrator_Factory INSTANCE = new Migrator_Factory();

    private InstanceHolder() {}
  }
}
