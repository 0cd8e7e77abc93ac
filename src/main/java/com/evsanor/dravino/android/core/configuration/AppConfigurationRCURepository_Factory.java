/*
 * Dagger factory producing AppConfigurationRCURepository from an Android Context and a
 * ServiceManager. get pulls both from their providers on each call and passes them to newInstance,
 * which builds a new repository every time.
 */
package com.evsanor.dravino.android.core.configuration;

import android.content.Context;

import com.evsanor.dravino.android.core.ServiceManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AppConfigurationRCURepository_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider serviceManagerProvider;

  public AppConfigurationRCURepository_Factory(Provider contextProvider,
      Provider serviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public AppConfigurationRCURepository get() {
    // Context first, then ServiceManager, matching the constructor signature.
    return newInstance((Context) contextProvider.get(), (ServiceManager) serviceManagerProvider.get());
  }

  public static AppConfigurationRCURepository_Factory create(Provider contextProvider,
      Provider serviceManagerProvider) {
    return new AppConfigurationRCURepository_Factory(contextProvider, serviceManagerProvider);
  }

  public static AppConfigurationRCURepository newInstance(Context context,
      ServiceManager serviceManager) {
    return new AppConfigurationRCURepository(context, serviceManager);
  }
}
