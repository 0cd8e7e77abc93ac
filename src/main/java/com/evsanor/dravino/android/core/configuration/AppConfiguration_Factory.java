/*
 * Dagger factory whose get reads a Context from its provider and returns a new AppConfiguration
 * built from it, with create wrapping the provider and newInstance constructing directly.
 */
package com.evsanor.dravino.android.core.configuration;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AppConfiguration_Factory implements Factory {
  private final Provider contextProvider;

  public AppConfiguration_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppConfiguration get() {
    return newInstance((Context) contextProvider.get());
  }

  public static AppConfiguration_Factory create(Provider contextProvider) {
    return new AppConfiguration_Factory(contextProvider);
  }

  public static AppConfiguration newInstance(Context context) {
    return new AppConfiguration(context);
  }
}
