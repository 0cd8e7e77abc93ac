package com.evsanor.dravino.android.radio.v2.ui;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper;
import com.evsanor.dravino.android.radio.v2.service.RadioServiceConnection;

import j30.a_2;
import x10.e_2;

/**
 * Builds a RadioViewModel from four providers. get() asks every provider again, so each call
 * yields a new view model.
 */
public final class RadioViewModel_Factory implements e_2 {
  private final a_2 serviceConnectionProvider;

  private final a_2 serviceManagerProvider;

  private final a_2 readingMapHelperProvider;

  private final a_2 analyticsTrackerProvider;

  public RadioViewModel_Factory(a_2 serviceConnectionProvider,
      a_2 serviceManagerProvider,
      a_2 readingMapHelperProvider,
      a_2 analyticsTrackerProvider) {
    this.serviceConnectionProvider = serviceConnectionProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.readingMapHelperProvider = readingMapHelperProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public RadioViewModel get() {
    // Argument order must match newInstance: connection, service manager, reading map helper,
    // analytics. A provider that supplies the wrong type fails here with ClassCastException.
    return newInstance((RadioServiceConnection) serviceConnectionProvider.get(), (ServiceManager) serviceManagerProvider.get(), (ReadingMapHelper) readingMapHelperProvider.get(), (AnalyticsService) analyticsTrackerProvider.get());
  }

  public static RadioViewModel_Factory create(
      a_2 serviceConnectionProvider,
      a_2 serviceManagerProvider,
      a_2 readingMapHelperProvider,
      a_2 analyticsTrackerProvider) {
    return new RadioViewModel_Factory(serviceConnectionProvider, serviceManagerProvider, readingMapHelperProvider, analyticsTrackerProvider);
  }

  /**
   * Builds a view model straight from ready instances, without going through providers.
   */
  public static RadioViewModel newInstance(RadioServiceConnection serviceConnection,
      ServiceManager serviceManager, ReadingMapHelper readingMapHelper,
      AnalyticsService analyticsTracker) {
    return new RadioViewModel(serviceConnection, serviceManager, readingMapHelper, analyticsTracker);
  }
}
