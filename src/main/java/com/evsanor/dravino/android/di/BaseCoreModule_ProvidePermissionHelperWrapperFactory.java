/*
 * Adapts BaseCoreModule's providePermissionHelperWrapper to injection. get resolves a Context and
 * passes it, with the module, to the static helper, which calls the module and rejects a null
 * result.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BaseCoreModule_ProvidePermissionHelperWrapperFactory implements Factory {
  private final BaseCoreModule module;

  private final Provider contextProvider;

  public BaseCoreModule_ProvidePermissionHelperWrapperFactory(BaseCoreModule module,
      Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionHelperWrapper get() {
    // Nothing is cached here: every call resolves the context again and goes back to the module.
    return providePermissionHelperWrapper(module, (Context) contextProvider.get());
  }

  public static BaseCoreModule_ProvidePermissionHelperWrapperFactory create(BaseCoreModule module,
      Provider contextProvider) {
    return new BaseCoreModule_ProvidePermissionHelperWrapperFactory(module, contextProvider);
  }

  public static PermissionHelperWrapper providePermissionHelperWrapper(BaseCoreModule instance,
      Context context) {
    PermissionHelperWrapper wrapper = instance.providePermissionHelperWrapper(context);
    Preconditions.checkNotNullFromProvides(wrapper);
    return wrapper;
  }
}
