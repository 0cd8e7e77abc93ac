package com.evsanor.dravino.android.core.configuration;

import android.content.Context;

import j30.a_2;

import x10.e_2;

/**
 * Builds AppDeviceConfigurationJson from a Context. Every get() call constructs a new object, so
 * callers that need one shared copy must hold it themselves.
 */
public final class AppDeviceConfigurationJson_Factory implements e_2 {
  private final a_2 contextProvider;

  public AppDeviceConfigurationJson_Factory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDeviceConfigurationJson get() {
    return newInstance((Context) contextProvider.get());
  }

  public static AppDeviceConfigurationJson_Factory create(a_2 contextProvider) {
    return new AppDeviceConfigurationJson_Factory(contextProvider);
  }

  public static AppDeviceConfigurationJson newInstance(Context context) {
    return new AppDeviceConfigurationJson(context);
  }
}
