/*
 * Dagger factory that builds AnalyticsService from a provider of the set of registered trackers.
 * Each get() reads the set again and passes it to newInstance, which calls the constructor.
 */
package com.evsanor.dravino.android.core.analytics;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AnalyticsService_Factory implements Factory<AnalyticsService> {
  private final Provider<Set<AnalyticsTracker>> registeredTrackersProvider;

  public AnalyticsService_Factory(Provider<Set<AnalyticsTracker>> registeredTrackersProvider) {
    this.registeredTrackersProvider = registeredTrackersProvider;
  }

  @Override
  public AnalyticsService get() {
    return newInstance(registeredTrackersProvider.get());
  }

  public static AnalyticsService_Factory create(Provider<Set<AnalyticsTracker>> registeredTrackersProvider) {
    return new AnalyticsService_Factory(registeredTrackersProvider);
  }

  /**
   * Builds the service directly from a tracker set the caller already holds.
   */
  public static AnalyticsService newInstance(Set<AnalyticsTracker> registeredTrackers) {
    return new AnalyticsService(registeredTrackers);
  }
}
