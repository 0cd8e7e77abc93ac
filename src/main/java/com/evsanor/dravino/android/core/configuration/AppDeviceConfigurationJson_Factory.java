/*
 * Dagger factory whose get reads a Context from its provider on each call and returns a new
 * AppDeviceConfigurationJson built from it. create wraps the provider and newInstance skips
 * providers entirely.
 */
package com.evsanor.dravino.android.core.configuration;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AppDeviceConfigurationJson_Factory implements Factory {
  private final Provider contextProvider;

  public AppDeviceConfigurationJson_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDeviceConfigurationJson get() {
    return newInstance((Context) contextProvider.get());
  }

  public static AppDeviceConfigurationJson_Factory create(Provider contextProvider) {
    return new AppDeviceConfigurationJson_Factory(contextProvider);
  }

  public static AppDeviceConfigurationJson newInstance(Context context) {
    return new AppDeviceConfigurationJson(context);
  }
}
