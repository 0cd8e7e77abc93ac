/*
 * Dagger Factory for AutoTranslateSettingsViewModel, which needs an AutoTranslationRepository and
 * an AnalyticsService. The constructor and create only store the two providers. They are asked for
 * values inside get(), which forwards them, repository first, to newInstance and so to the view
 * model constructor. Each get() builds a new view model. newInstance can also be called directly
 * when both dependencies are already at hand.
 */
package com.evsanor.dravino.android.settings.ui.fragment.translate;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class AutoTranslateSettingsViewModel_Factory implements Factory<AutoTranslateSettingsViewModel> {
  private final Provider<AutoTranslationRepository> autoTranslationRepositoryProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public AutoTranslateSettingsViewModel_Factory(
      Provider<AutoTranslationRepository> autoTranslationRepositoryProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.autoTranslationRepositoryProvider = autoTranslationRepositoryProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public AutoTranslateSettingsViewModel get() {
    return newInstance(autoTranslationRepositoryProvider.get(), analyticsServiceProvider.get());
  }

  public static AutoTranslateSettingsViewModel_Factory create(
      Provider<AutoTranslationRepository> autoTranslationRepositoryProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new AutoTranslateSettingsViewModel_Factory(autoTranslationRepositoryProvider, analyticsServiceProvider);
  }

  public static AutoTranslateSettingsViewModel newInstance(
      AutoTranslationRepository autoTranslationRepository, AnalyticsService analyticsService) {
    return new AutoTranslateSettingsViewModel(autoTranslationRepository, analyticsService);
  }
}
