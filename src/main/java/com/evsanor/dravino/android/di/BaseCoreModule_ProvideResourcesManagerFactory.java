/*
 * Adapts BaseCoreModule's provideResourcesManager to injection. Each get resolves a Context,
 * passes it with the module to the static helper, and returns the ResourcesManager the module
 * builds, never null.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import com.evsanor.dravino.android.core.ResourcesManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BaseCoreModule_ProvideResourcesManagerFactory implements Factory {
  private final BaseCoreModule module;

  private final Provider contextProvider;

  public BaseCoreModule_ProvideResourcesManagerFactory(BaseCoreModule module,
      Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourcesManager get() {
    return provideResourcesManager(module, (Context) contextProvider.get());
  }

  public static BaseCoreModule_ProvideResourcesManagerFactory create(BaseCoreModule module,
      Provider contextProvider) {
    return new BaseCoreModule_ProvideResourcesManagerFactory(module, contextProvider);
  }

  /**
   * Can be called without a factory object. Throws NullPointerException through
   * checkNotNullFromProvides if the module returns null.
   */
  public static ResourcesManager provideResourcesManager(BaseCoreModule instance, Context context) {
    ResourcesManager manager = instance.provideResourcesManager(context);
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
