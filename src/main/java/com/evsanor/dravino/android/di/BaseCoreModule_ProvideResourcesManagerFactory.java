package com.evsanor.dravino.android.di;

import android.content.Context;

import com.evsanor.dravino.android.core.ResourcesManager;

import gw.c_2;

import j30.a_2;

import x10.e_2;

public final class BaseCoreModule_ProvideResourcesManagerFactory implements e_2 {
  private final BaseCoreModule module;

  private final a_2 contextProvider;

  public BaseCoreModule_ProvideResourcesManagerFactory(BaseCoreModule module,
      a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourcesManager get() {
    // No caching happens here. Each get() asks the module again with a freshly provided context.
    return provideResourcesManager(module, (Context) contextProvider.get());
  }

  public static BaseCoreModule_ProvideResourcesManagerFactory create(BaseCoreModule module,
      a_2 contextProvider) {
    return new BaseCoreModule_ProvideResourcesManagerFactory(module, contextProvider);
  }

  public static ResourcesManager provideResourcesManager(BaseCoreModule instance, Context context) {
    // Static form for direct use when the Context is already at hand.
    ResourcesManager manager = instance.provideResourcesManager(context);
    c_2.D(manager);
    return manager;
  }
}
