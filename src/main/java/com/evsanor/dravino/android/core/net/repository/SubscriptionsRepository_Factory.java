/*
 * Dagger Factory for SubscriptionsRepository. It holds five Providers: a subscriptions data
 * source, a cache data source, a trial eligibility service, the subscription-list XML mapper and
 * the app configuration. create wraps them without resolving anything. get resolves every Provider
 * on each call and passes the results in a fixed order to newInstance, which calls the repository
 * constructor.
 */
package com.evsanor.dravino.android.core.net.repository;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.net.TrialEligibilityService;
import com.evsanor.dravino.android.core.net.datasource.SubscriptionsDataSource;
import com.evsanor.dravino.android.core.net.datasource.cache.SubscriptionsCacheDataSource;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToSubscriptionListMapper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SubscriptionsRepository_Factory implements Factory<SubscriptionsRepository> {
  /**
   * Provider for the remote data source, passed to the repository as dqDataSource.
   */
  private final Provider<SubscriptionsDataSource> dqDataSourceProvider;

  /**
   * Kept separate from the remote source so the repository receives both a cache and a network
   * data source.
   */
  private final Provider<SubscriptionsCacheDataSource> cacheDataSourceProvider;

  private final Provider<TrialEligibilityService> trialEligibilityServiceProvider;

  private final Provider<XmlNodeToSubscriptionListMapper> mapperProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  public SubscriptionsRepository_Factory(Provider<SubscriptionsDataSource> dqDataSourceProvider,
      Provider<SubscriptionsCacheDataSource> cacheDataSourceProvider,
      Provider<TrialEligibilityService> trialEligibilityServiceProvider,
      Provider<XmlNodeToSubscriptionListMapper> mapperProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.dqDataSourceProvider = dqDataSourceProvider;
    this.cacheDataSourceProvider = cacheDataSourceProvider;
    this.trialEligibilityServiceProvider = trialEligibilityServiceProvider;
    this.mapperProvider = mapperProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public SubscriptionsRepository get() {
    // No repository is cached here; every get call builds a new SubscriptionsRepository from
    // whatever each Provider returns at that moment.
    return newInstance(dqDataSourceProvider.get(), cacheDataSourceProvider.get(), trialEligibilityServiceProvider.get(), mapperProvider.get(), appConfigurationProvider.get());
  }

  /**
   * Static entry point that only captures the Providers; nothing is fetched until get is called.
   */
  public static SubscriptionsRepository_Factory create(
      Provider<SubscriptionsDataSource> dqDataSourceProvider,
      Provider<SubscriptionsCacheDataSource> cacheDataSourceProvider,
      Provider<TrialEligibilityService> trialEligibilityServiceProvider,
      Provider<XmlNodeToSubscriptionListMapper> mapperProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    return new SubscriptionsRepository_Factory(dqDataSourceProvider, cacheDataSourceProvider, trialEligibilityServiceProvider, mapperProvider, appConfigurationProvider);
  }

  /**
   * The argument order mirrors the repository constructor exactly, so reordering parameters there
   * requires the same change here and in get.
   */
  public static SubscriptionsRepository newInstance(SubscriptionsDataSource dqDataSource,
      SubscriptionsCacheDataSource cacheDataSource,
      TrialEligibilityService trialEligibilityService,
      XmlNodeToSubscriptionListMapper mapper, AppConfiguration appConfiguration) {
    return new SubscriptionsRepository(dqDataSource, cacheDataSource, trialEligibilityService, mapper, appConfiguration);
  }
}
