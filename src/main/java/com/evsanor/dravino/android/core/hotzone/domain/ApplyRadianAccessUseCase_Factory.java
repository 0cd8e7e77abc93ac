/*
 * Dagger factory for a use case with no dependencies: create hands back one shared factory, while
 * each get() still builds a new use case.
 */
package com.evsanor.dravino.android.core.hotzone.domain;

import dagger.internal.Factory;

public final class ApplyRadianAccessUseCase_Factory implements Factory<ApplyRadianAccessUseCase> {
  @Override
  public ApplyRadianAccessUseCase get() {
    return newInstance();
  }

  public static ApplyRadianAccessUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApplyRadianAccessUseCase newInstance() {
    return new ApplyRadianAccessUseCase();
  }

  /**
   * The JVM initializes this holder on first access, so the single factory is created lazily and
   * only once.
   */
  public static final class InstanceHolder {
    private static final ApplyRadianAccessUseCase_Factory INSTANCE = new ApplyRadianAccessUseCase_Factory();

    private InstanceHolder() {
    }
  }
}
