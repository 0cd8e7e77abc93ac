/*
 * Adapts BaseCoreModule's provideDateFormatWrapper to injection. Each get call fetches a Context
 * from the stored provider and asks the module for a DateFormatWrapper built from it, then checks
 * that the result is non-null.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import com.evsanor.dravino.android.core.DateFormatWrapper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BaseCoreModule_ProvideDateFormatWrapperFactory implements Factory {
  private final BaseCoreModule module;

  private final Provider contextProvider;

  public BaseCoreModule_ProvideDateFormatWrapperFactory(BaseCoreModule module,
      Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DateFormatWrapper get() {
    return provideDateFormatWrapper(module, (Context) contextProvider.get());
  }

  public static BaseCoreModule_ProvideDateFormatWrapperFactory create(BaseCoreModule module,
      Provider contextProvider) {
    return new BaseCoreModule_ProvideDateFormatWrapperFactory(module, contextProvider);
  }

  public static DateFormatWrapper provideDateFormatWrapper(BaseCoreModule instance,
      Context context) {
    DateFormatWrapper wrapper = instance.provideDateFormatWrapper(context);
    // A null from the module becomes a NullPointerException here rather than an injected null.
    Preconditions.checkNotNullFromProvides(wrapper);
    return wrapper;
  }
}
