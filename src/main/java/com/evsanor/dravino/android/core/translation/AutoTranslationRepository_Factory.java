/*
 * Produces AutoTranslationRepository objects for dependency injection, feeding each one the app
 * configuration, the user settings and the analytics service taken from providers. The factory
 * keeps no instance of its own. Every get() calls all three providers again and constructs a fresh
 * repository, so a single shared repository has to come from scoping outside this class.
 */
package com.evsanor.dravino.android.core.translation;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AutoTranslationRepository_Factory implements Factory<AutoTranslationRepository> {
  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<UserSettings> userSettingsProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  /**
   * Providers are stored, not invoked, so building the factory never creates the configuration,
   * settings or analytics objects.
   */
  public AutoTranslationRepository_Factory(Provider<AppConfiguration> appConfigurationProvider, Provider<UserSettings> userSettingsProvider, Provider<AnalyticsService> analyticsServiceProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public AutoTranslationRepository get() {
    return newInstance(appConfigurationProvider.get(), userSettingsProvider.get(), analyticsServiceProvider.get());
  }

  public static AutoTranslationRepository_Factory create(Provider<AppConfiguration> appConfigurationProvider, Provider<UserSettings> userSettingsProvider, Provider<AnalyticsService> analyticsServiceProvider) {
    return new AutoTranslationRepository_Factory(appConfigurationProvider, userSettingsProvider, analyticsServiceProvider);
  }

  /**
   * Lets callers with concrete dependencies skip the providers entirely.
   */
  public static AutoTranslationRepository newInstance(AppConfiguration appConfiguration, UserSettings userSettings, AnalyticsService analyticsService) {
    return new AutoTranslationRepository(appConfiguration, userSettings, analyticsService);
  }
}
