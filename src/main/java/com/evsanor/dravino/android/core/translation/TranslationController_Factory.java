/*
 * Assembles TranslationController objects from four providers: service reachability, the hotzone
 * controller, the app configuration and the auto-translation repository. Each get() resolves all
 * four and passes their values to the controller constructor in that order. A new controller is
 * created per call, and nothing is cached between calls.
 */
package com.evsanor.dravino.android.core.translation;

import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TranslationController_Factory implements Factory<TranslationController> {
  private final Provider<ServiceReachability> reachabilityServiceProvider;

  private final Provider<HotzoneController> hotzoneControllerProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<AutoTranslationRepository> autoTranslationRepositoryProvider;

  /**
   * The four providers are only stored; their objects are first requested when get() runs.
   */
  public TranslationController_Factory(Provider<ServiceReachability> reachabilityServiceProvider, Provider<HotzoneController> hotzoneControllerProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<AutoTranslationRepository> autoTranslationRepositoryProvider) {
    this.reachabilityServiceProvider = reachabilityServiceProvider;
    this.hotzoneControllerProvider = hotzoneControllerProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.autoTranslationRepositoryProvider = autoTranslationRepositoryProvider;
  }

  @Override
  public TranslationController get() {
    // Java evaluates the arguments left to right, so the providers are called in that order. If
    // one throws, the providers after it are never asked and no controller is created.
    return newInstance(reachabilityServiceProvider.get(), hotzoneControllerProvider.get(), appConfigurationProvider.get(), autoTranslationRepositoryProvider.get());
  }

  public static TranslationController_Factory create(Provider<ServiceReachability> reachabilityServiceProvider, Provider<HotzoneController> hotzoneControllerProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<AutoTranslationRepository> autoTranslationRepositoryProvider) {
    return new TranslationController_Factory(reachabilityServiceProvider, hotzoneControllerProvider, appConfigurationProvider, autoTranslationRepositoryProvider);
  }

  /**
   * Direct construction for callers that already hold all four dependencies; parameter order must
   * match the TranslationController constructor.
   */
  public static TranslationController newInstance(ServiceReachability reachabilityService, HotzoneController hotzoneController, AppConfiguration appConfiguration, AutoTranslationRepository autoTranslationRepository) {
    return new TranslationController(reachabilityService, hotzoneController, appConfiguration, autoTranslationRepository);
  }
}
