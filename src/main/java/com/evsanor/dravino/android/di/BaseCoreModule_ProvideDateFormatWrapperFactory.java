package com.evsanor.dravino.android.di;

import android.content.Context;

import com.evsanor.dravino.android.core.DateFormatWrapper;

import gw.c_2;

import j30.a_2;

import x10.e_2;

public final class BaseCoreModule_ProvideDateFormatWrapperFactory implements e_2 {
  private final BaseCoreModule module;

  private final a_2 contextProvider;

  public BaseCoreModule_ProvideDateFormatWrapperFactory(BaseCoreModule module,
      a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DateFormatWrapper get() {
    // The context is fetched per call, and the module decides whether each call gets a fresh
    // wrapper.
    return provideDateFormatWrapper(module, (Context) contextProvider.get());
  }

  public static BaseCoreModule_ProvideDateFormatWrapperFactory create(BaseCoreModule module,
      a_2 contextProvider) {
    return new BaseCoreModule_ProvideDateFormatWrapperFactory(module, contextProvider);
  }

  public static DateFormatWrapper provideDateFormatWrapper(BaseCoreModule instance,
      Context context) {
    // Callers holding a Context can use this directly and skip the provider.
    DateFormatWrapper wrapper = instance.provideDateFormatWrapper(context);
    c_2.D(wrapper);
    return wrapper;
  }
}
