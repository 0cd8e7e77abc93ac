/*
 * Builds RadioViewModel instances by constructor injection. get() pulls one value from each of
 * four providers, casts each to its type and passes them to newInstance, which calls the
 * constructor. Each get() makes a new view model. create and the constructor are equivalent ways
 * to build this factory.
 */
package com.evsanor.dravino.android.radio.v2.ui;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper;
import com.evsanor.dravino.android.radio.v2.service.RadioServiceConnection;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class RadioViewModel_Factory implements Factory {
  private final Provider serviceConnectionProvider;

  private final Provider serviceManagerProvider;

  private final Provider readingMapHelperProvider;

  /**
   * Supplies the AnalyticsService that the constructor receives as analyticsTracker.
   */
  private final Provider analyticsTrackerProvider;

  public RadioViewModel_Factory(Provider serviceConnectionProvider,
      Provider serviceManagerProvider,
      Provider readingMapHelperProvider,
      Provider analyticsTrackerProvider) {
    this.serviceConnectionProvider = serviceConnectionProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.readingMapHelperProvider = readingMapHelperProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public RadioViewModel get() {
    // Providers are read in the constructor's parameter order; a provider yielding the wrong type
    // throws ClassCastException here.
    return newInstance((RadioServiceConnection) serviceConnectionProvider.get(), (ServiceManager) serviceManagerProvider.get(), (ReadingMapHelper) readingMapHelperProvider.get(), (AnalyticsService) analyticsTrackerProvider.get());
  }

  public static RadioViewModel_Factory create(
      Provider serviceConnectionProvider,
      Provider serviceManagerProvider,
      Provider readingMapHelperProvider,
      Provider analyticsTrackerProvider) {
    return new RadioViewModel_Factory(serviceConnectionProvider, serviceManagerProvider, readingMapHelperProvider, analyticsTrackerProvider);
  }

  /**
   * Builds a view model from ready values without going through any provider.
   */
  public static RadioViewModel newInstance(RadioServiceConnection serviceConnection,
      ServiceManager serviceManager, ReadingMapHelper readingMapHelper,
      AnalyticsService analyticsTracker) {
    return new RadioViewModel(serviceConnection, serviceManager, readingMapHelper, analyticsTracker);
  }
}
