/*
 * Dagger factory building a SubscriptionRepository from an Android Context and the ServiceManager.
 * Each get() call pulls both values from their providers and passes them to newInstance, which
 * creates a new repository. create only wraps the two providers and does not resolve them.
 */
package com.evsanor.dravino.android.core.repository;

import android.content.Context;

import com.evsanor.dravino.android.core.ServiceManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SubscriptionRepository_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider serviceManagerProvider;

  public SubscriptionRepository_Factory(Provider contextProvider,
      Provider serviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public SubscriptionRepository get() {
    // Context comes first, then ServiceManager, matching the constructor's parameter order.
    return newInstance((Context) contextProvider.get(), (ServiceManager) serviceManagerProvider.get());
  }

  public static SubscriptionRepository_Factory create(Provider contextProvider,
      Provider serviceManagerProvider) {
    return new SubscriptionRepository_Factory(contextProvider, serviceManagerProvider);
  }

  public static SubscriptionRepository newInstance(Context context, ServiceManager serviceManager) {
    return new SubscriptionRepository(context, serviceManager);
  }
}
