/*
 * Dagger factory building a ClientConfigRepository from an Android Context and the ServiceManager.
 * get() fetches both from their providers on each call and passes them to newInstance, which
 * constructs a new repository every time. create only stores the providers.
 */
package com.evsanor.dravino.android.core.repository;

import android.content.Context;

import com.evsanor.dravino.android.core.ServiceManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ClientConfigRepository_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider serviceManagerProvider;

  public ClientConfigRepository_Factory(Provider contextProvider,
      Provider serviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public ClientConfigRepository get() {
    // The casts assume the first provider yields a Context and the second a ServiceManager.
    return newInstance((Context) contextProvider.get(), (ServiceManager) serviceManagerProvider.get());
  }

  public static ClientConfigRepository_Factory create(Provider contextProvider,
      Provider serviceManagerProvider) {
    return new ClientConfigRepository_Factory(contextProvider, serviceManagerProvider);
  }

  public static ClientConfigRepository newInstance(Context context,
      ServiceManager serviceManager) {
    return new ClientConfigRepository(context, serviceManager);
  }
}
