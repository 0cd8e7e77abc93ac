package com.evsanor.dravino.android.di;

import android.content.Context;

import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;

import gw.c_2;

import j30.a_2;

import x10.e_2;

public final class BaseCoreModule_ProvidePermissionHelperWrapperFactory implements e_2 {
  private final BaseCoreModule module;

  private final a_2 contextProvider;

  public BaseCoreModule_ProvidePermissionHelperWrapperFactory(BaseCoreModule module,
      a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionHelperWrapper get() {
    // Resolves the context and asks the module on every call. Any sharing of the wrapper comes
    // from the module method.
    return providePermissionHelperWrapper(module, (Context) contextProvider.get());
  }

  public static BaseCoreModule_ProvidePermissionHelperWrapperFactory create(BaseCoreModule module,
      a_2 contextProvider) {
    return new BaseCoreModule_ProvidePermissionHelperWrapperFactory(module, contextProvider);
  }

  public static PermissionHelperWrapper providePermissionHelperWrapper(BaseCoreModule instance,
      Context context) {
    // Returns the module's object unchanged after passing it to c_2.D.
    PermissionHelperWrapper wrapper = instance.providePermissionHelperWrapper(context);
    c_2.D(wrapper);
    return wrapper;
  }
}
