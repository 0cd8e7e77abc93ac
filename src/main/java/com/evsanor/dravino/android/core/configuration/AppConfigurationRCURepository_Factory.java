package com.evsanor.dravino.android.core.configuration;

import android.content.Context;

import com.evsanor.dravino.android.core.ServiceManager;

import j30.a_2;

import x10.e_2;

/**
 * Builds AppConfigurationRCURepository from a Context and the ServiceManager, creating a new
 * repository on every get() call.
 */
public final class AppConfigurationRCURepository_Factory implements e_2 {
  private final a_2 contextProvider;

  private final a_2 serviceManagerProvider;

  public AppConfigurationRCURepository_Factory(a_2 contextProvider,
      a_2 serviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public AppConfigurationRCURepository get() {
    // A stored object of the wrong type fails its cast here with ClassCastException.
    return newInstance((Context) contextProvider.get(), (ServiceManager) serviceManagerProvider.get());
  }

  public static AppConfigurationRCURepository_Factory create(a_2 contextProvider,
      a_2 serviceManagerProvider) {
    return new AppConfigurationRCURepository_Factory(contextProvider, serviceManagerProvider);
  }

  public static AppConfigurationRCURepository newInstance(Context context,
      ServiceManager serviceManager) {
    return new AppConfigurationRCURepository(context, serviceManager);
  }
}
