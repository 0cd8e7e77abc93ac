package com.evsanor.dravino.android.core.repository;

import android.content.Context;

import com.evsanor.dravino.android.core.ServiceManager;

import j30.a_2;

import x10.e_2;

/**
 * Builds a new SubscriptionRepository on every get(), because nothing is cached here.
 */
public final class SubscriptionRepository_Factory implements e_2 {
  private final a_2 contextProvider;

  private final a_2 serviceManagerProvider;

  public SubscriptionRepository_Factory(a_2 contextProvider,
      a_2 serviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public SubscriptionRepository get() {
    // The context and service manager are fetched again on each call. A wrongly typed binding
    // fails in the cast.
    return newInstance((Context) contextProvider.get(), (ServiceManager) serviceManagerProvider.get());
  }

  public static SubscriptionRepository_Factory create(a_2 contextProvider,
      a_2 serviceManagerProvider) {
    return new SubscriptionRepository_Factory(contextProvider, serviceManagerProvider);
  }

  public static SubscriptionRepository newInstance(Context context, ServiceManager serviceManager) {
    return new SubscriptionRepository(context, serviceManager);
  }
}
