/*
 * Dependency-injection factory for BundleRepository: get() takes one Context and one
 * SubscriptionRepository from its providers and passes them to newInstance, which calls the
 * constructor; create() only stores the providers.
 */
package com.evsanor.dravino.android.core.catalog.bundles;

import android.content.Context;
import com.evsanor.dravino.android.core.repository.SubscriptionRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BundleRepository_Factory implements Factory<BundleRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  public BundleRepository_Factory(Provider<Context> contextProvider, Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
  }

  @Override
  public BundleRepository get() {
    // Each call builds a new repository and asks both providers again, so whether the Context or
    // SubscriptionRepository is shared depends on those providers.
    return newInstance(contextProvider.get(), subscriptionRepositoryProvider.get());
  }

  public static BundleRepository_Factory create(Provider<Context> contextProvider, Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    return new BundleRepository_Factory(contextProvider, subscriptionRepositoryProvider);
  }

  public static BundleRepository newInstance(Context context, SubscriptionRepository subscriptionRepository) {
    return new BundleRepository(context, subscriptionRepository);
  }
}
