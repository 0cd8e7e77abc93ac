/*
 * Creates one SharingRepository per get() call from three providers: the sharing use case, the
 * newspaper database adapter and the analytics service. get() calls each provider afresh every
 * time, so whether repositories share those dependencies depends only on how the providers
 * themselves are scoped.
 */
package com.evsanor.dravino.android.core.sharing;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SharingRepository_Factory implements Factory<SharingRepository> {
  private final Provider<SharingUseCase> sharingUseCaseProvider;

  private final Provider<NewspaperDbAdapter> newspaperProviderProvider;

  private final Provider<AnalyticsService> analyticsTrackerProvider;

  /**
   * Keeps the providers unevaluated; a provider that throws does so only when get() runs.
   */
  public SharingRepository_Factory(Provider<SharingUseCase> sharingUseCaseProvider, Provider<NewspaperDbAdapter> newspaperProviderProvider, Provider<AnalyticsService> analyticsTrackerProvider) {
    this.sharingUseCaseProvider = sharingUseCaseProvider;
    this.newspaperProviderProvider = newspaperProviderProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public SharingRepository get() {
    return newInstance(sharingUseCaseProvider.get(), newspaperProviderProvider.get(), analyticsTrackerProvider.get());
  }

  public static SharingRepository_Factory create(Provider<SharingUseCase> sharingUseCaseProvider, Provider<NewspaperDbAdapter> newspaperProviderProvider, Provider<AnalyticsService> analyticsTrackerProvider) {
    return new SharingRepository_Factory(sharingUseCaseProvider, newspaperProviderProvider, analyticsTrackerProvider);
  }

  /**
   * Argument order must follow the SharingRepository constructor, which get() relies on when it
   * forwards the provided values.
   */
  public static SharingRepository newInstance(SharingUseCase sharingUseCase, NewspaperDbAdapter newspaperProvider, AnalyticsService analyticsTracker) {
    return new SharingRepository(sharingUseCase, newspaperProvider, analyticsTracker);
  }
}
