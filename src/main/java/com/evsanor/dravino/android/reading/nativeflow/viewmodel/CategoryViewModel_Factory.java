/*
 * Supplies CategoryViewModel instances for dependency injection: get and newInstance each build a
 * new no-argument view model, while create returns one shared factory that InstanceHolder creates
 * lazily on first use.
 */
package com.evsanor.dravino.android.reading.nativeflow.viewmodel;

import dagger.internal.Factory;
public final class CategoryViewModel_Factory implements Factory<CategoryViewModel> {
  @Override
  public CategoryViewModel get() {
    return newInstance();
  }

  public static CategoryViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CategoryViewModel newInstance() {
    return new CategoryViewModel();
  }

  public static final class InstanceHolder {
    private static final CategoryViewModel_Factory INSTANCE = new CategoryViewModel_Factory();

    private InstanceHolder() {
    }
  }
}
