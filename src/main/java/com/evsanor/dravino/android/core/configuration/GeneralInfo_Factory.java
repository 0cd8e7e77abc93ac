/*
 * Dagger factory whose get reads a Context from its provider and returns a new GeneralInfo; create
 * wraps the provider and newInstance constructs directly.
 */
package com.evsanor.dravino.android.core.configuration;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GeneralInfo_Factory implements Factory {
  private final Provider contextProvider;

  public GeneralInfo_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GeneralInfo get() {
    return newInstance((Context) contextProvider.get());
  }

  public static GeneralInfo_Factory create(Provider contextProvider) {
    return new GeneralInfo_Factory(contextProvider);
  }

  public static GeneralInfo newInstance(Context context) {
    return new GeneralInfo(context);
  }
}
