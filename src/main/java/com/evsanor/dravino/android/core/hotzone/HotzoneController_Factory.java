/*
 * Dagger factory that builds a HotzoneController from six providers. Each get() call reads the
 * first five providers right away and creates a new controller, so this factory does no caching or
 * scoping of its own. The sixth provider is wrapped with DoubleCheck.lazy, so it is only asked for
 * a value when the controller first calls get on the Lazy. That value is then cached in that Lazy.
 * The static create builds the factory, while newInstance calls the constructor directly with
 * values already obtained.
 */
package com.evsanor.dravino.android.core.hotzone;

import android.content.Context;

import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.UserNotification;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import javax.inject.Provider;

import dagger.Lazy;

import dagger.internal.Factory;

public final class HotzoneController_Factory implements Factory<HotzoneController> {
  private final Provider<Context> contextProvider;

  private final Provider<ServiceReachability> reachabilityServiceProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<UserSettings> userSettingsProvider;

  private final Provider<UserNotification> notificationProvider;

  /**
   * Declared as a raw Provider, so its element type is not checked here and reaches the controller
   * through an equally raw Lazy.
   */
  private final Provider appConfigurationRepositoryProvider;

  public HotzoneController_Factory(Provider<Context> contextProvider,
      Provider<ServiceReachability> reachabilityServiceProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<UserSettings> userSettingsProvider,
      Provider<UserNotification> notificationProvider,
      Provider appConfigurationRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.reachabilityServiceProvider = reachabilityServiceProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.notificationProvider = notificationProvider;
    this.appConfigurationRepositoryProvider = appConfigurationRepositoryProvider;
  }

  @Override
  public HotzoneController get() {
    // The arguments are passed in the order the HotzoneController constructor takes them;
    // reordering providers here would feed the wrong dependency into each slot.
    return newInstance(contextProvider.get(), reachabilityServiceProvider.get(), appConfigurationProvider.get(), userSettingsProvider.get(), notificationProvider.get(), dagger.internal.DoubleCheck.lazy(appConfigurationRepositoryProvider));
  }

  public static HotzoneController_Factory create(Provider<Context> contextProvider,
      Provider<ServiceReachability> reachabilityServiceProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<UserSettings> userSettingsProvider,
      Provider<UserNotification> notificationProvider,
      Provider appConfigurationRepositoryProvider) {
    return new HotzoneController_Factory(contextProvider, reachabilityServiceProvider, appConfigurationProvider, userSettingsProvider, notificationProvider, appConfigurationRepositoryProvider);
  }

  /**
   * Takes the repository as an untyped Lazy, letting callers outside the factory supply one
   * without going through a Provider.
   */
  public static HotzoneController newInstance(Context context, ServiceReachability reachabilityService,
      AppConfiguration appConfiguration, UserSettings userSettings, UserNotification notification,
      Lazy appConfigurationRepository) {
    return new HotzoneController(context, reachabilityService, appConfiguration, userSettings, notification, appConfigurationRepository);
  }
}
