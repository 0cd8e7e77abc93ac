/*
 * Dagger factory that builds NeedToShowExpiredHotSpotPopupUseCase from three providers: app
 * configuration, user settings and the hotzone controller. The static create wraps the providers,
 * and get() resolves all three on every call and passes them to newInstance, which calls the
 * constructor. The factory holds no scope, so each get() produces a fresh use case. Whether the
 * dependencies themselves are shared depends on the providers passed in.
 */
package com.evsanor.dravino.android.core.hotzone.domain;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NeedToShowExpiredHotSpotPopupUseCase_Factory implements Factory<NeedToShowExpiredHotSpotPopupUseCase> {
  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<UserSettings> userSettingsProvider;

  private final Provider<HotzoneController> hotzoneControllerProvider;

  public NeedToShowExpiredHotSpotPopupUseCase_Factory(
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<UserSettings> userSettingsProvider,
      Provider<HotzoneController> hotzoneControllerProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.hotzoneControllerProvider = hotzoneControllerProvider;
  }

  @Override
  public NeedToShowExpiredHotSpotPopupUseCase get() {
    // All three providers are resolved eagerly here, in constructor order; if the controller
    // provider builds through HotzoneController_Factory, that means a new controller per call.
    return newInstance(appConfigurationProvider.get(), userSettingsProvider.get(), hotzoneControllerProvider.get());
  }

  public static NeedToShowExpiredHotSpotPopupUseCase_Factory create(
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<UserSettings> userSettingsProvider,
      Provider<HotzoneController> hotzoneControllerProvider) {
    return new NeedToShowExpiredHotSpotPopupUseCase_Factory(appConfigurationProvider, userSettingsProvider, hotzoneControllerProvider);
  }

  /**
   * Allows direct construction with already obtained dependencies, bypassing the providers.
   */
  public static NeedToShowExpiredHotSpotPopupUseCase newInstance(AppConfiguration appConfiguration,
      UserSettings userSettings, HotzoneController hotzoneController) {
    return new NeedToShowExpiredHotSpotPopupUseCase(appConfiguration, userSettings, hotzoneController);
  }
}
