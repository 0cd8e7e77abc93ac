/*
 * Fills a Session's package-private mSettings and mAnalyticsTracker fields from two providers.
 */
package com.evsanor.dravino.android.core;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.UserSettings;

public final class Session_MembersInjector implements dagger.MembersInjector {
  private final javax.inject.Provider mSettingsProvider;

  private final javax.inject.Provider mAnalyticsTrackerProvider;

  public Session_MembersInjector(javax.inject.Provider mSettingsProvider,
      javax.inject.Provider mAnalyticsTrackerProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.mAnalyticsTrackerProvider = mAnalyticsTrackerProvider;
  }

  public static dagger.MembersInjector create(javax.inject.Provider mSettingsProvider,
      javax.inject.Provider mAnalyticsTrackerProvider) {
    return new Session_MembersInjector(mSettingsProvider, mAnalyticsTrackerProvider);
  }

  public void injectMembers(Object instance) {
    // The untyped overload casts, so passing anything but a Session throws ClassCastException.
    injectMembers((Session) instance);
  }

  /**
   * Each call asks both providers again, settings first; the static inject methods let a caller
   * set one field directly.
   */
  public void injectMembers(Session instance) {
    injectMSettings(instance, (UserSettings) mSettingsProvider.get());
    injectMAnalyticsTracker(instance, (AnalyticsService) mAnalyticsTrackerProvider.get());
  }

  public static void injectMSettings(Session instance, UserSettings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMAnalyticsTracker(Session instance,
      AnalyticsService mAnalyticsTracker) {
    instance.mAnalyticsTracker = mAnalyticsTracker;
  }
}
