package com.evsanor.dravino.android.core.mylibrary;

import com.evsanor.dravino.android.core.ServiceManager;

import j30.a_2;

import x10.e_2;

/**
 * Every get() builds a new MyLibraryCatalog; nothing is cached. The provider's value is cast to
 * ServiceManager, so any other type throws ClassCastException.
 */
public final class MyLibraryCatalog_Factory implements e_2 {
  private final a_2 serviceManagerProvider;

  public MyLibraryCatalog_Factory(a_2 serviceManagerProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public MyLibraryCatalog get() {
    return newInstance((ServiceManager) serviceManagerProvider.get());
  }

  public static MyLibraryCatalog_Factory create(a_2 serviceManagerProvider) {
    return new MyLibraryCatalog_Factory(serviceManagerProvider);
  }

  public static MyLibraryCatalog newInstance(ServiceManager serviceManager) {
    return new MyLibraryCatalog(serviceManager);
  }
}
