/*
 * Dagger factory that builds a MyLibraryCatalog, either through get() using the stored
 * ServiceManager provider or through the static newInstance with a ready ServiceManager.
 */
package com.evsanor.dravino.android.core.mylibrary;

import com.evsanor.dravino.android.core.ServiceManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MyLibraryCatalog_Factory implements Factory<MyLibraryCatalog> {
  private final Provider serviceManagerProvider;

  public MyLibraryCatalog_Factory(Provider serviceManagerProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public MyLibraryCatalog get() {
    // The provider is raw, so its result is cast. Each get() asks the provider again and returns a
    // new catalog.
    return newInstance((ServiceManager) serviceManagerProvider.get());
  }

  public static MyLibraryCatalog_Factory create(Provider serviceManagerProvider) {
    return new MyLibraryCatalog_Factory(serviceManagerProvider);
  }

  public static MyLibraryCatalog newInstance(ServiceManager serviceManager) {
    return new MyLibraryCatalog(serviceManager);
  }
}
