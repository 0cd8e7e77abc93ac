package com.evsanor.dravino.android.core.configuration;

import android.content.Context;

import j30.a_2;

import x10.e_2;

/**
 * Builds AppConfiguration from a Context alone. Each get() call creates a new instance rather than
 * sharing one.
 */
public final class AppConfiguration_Factory implements e_2 {
  private final a_2 contextProvider;

  public AppConfiguration_Factory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppConfiguration get() {
    return newInstance((Context) contextProvider.get());
  }

  public static AppConfiguration_Factory create(a_2 contextProvider) {
    return new AppConfiguration_Factory(contextProvider);
  }

  public static AppConfiguration newInstance(Context context) {
    return new AppConfiguration(context);
  }
}
