/*
 * Supplies DeviceAuthorizationManager instances for Dagger. create stores the four providers, and
 * each get() asks every provider for a value and passes the values to newInstance, which calls the
 * constructor. Nothing is cached here, so each get() builds a new manager from whatever the
 * providers return at that moment.
 */
package com.evsanor.dravino.android.core.auth;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.auth.migration.Migrator;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DeviceAuthorizationManager_Factory implements Factory<DeviceAuthorizationManager> {
  private final Provider<UserSettings> userSettingsProvider;

  private final Provider<GeneralInfo> generalInfoProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<Migrator> migratorProvider;

  public DeviceAuthorizationManager_Factory(
      Provider<UserSettings> userSettingsProvider,
      Provider<GeneralInfo> generalInfoProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<Migrator> migratorProvider) {
    this.userSettingsProvider = userSettingsProvider;
    this.generalInfoProvider = generalInfoProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.migratorProvider = migratorProvider;
  }

  @Override
  public DeviceAuthorizationManager get() {
    // The arguments follow the constructor's order: user settings, general info, service manager,
    // migrator.
    return newInstance(userSettingsProvider.get(), generalInfoProvider.get(), serviceManagerProvider.get(), migratorProvider.get());
  }

  public static DeviceAuthorizationManager_Factory create(
      Provider<UserSettings> userSettingsProvider,
      Provider<GeneralInfo> generalInfoProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<Migrator> migratorProvider) {
    return new DeviceAuthorizationManager_Factory(userSettingsProvider, generalInfoProvider, serviceManagerProvider, migratorProvider);
  }

  /**
   * Takes ready values instead of providers and builds a new manager on every call.
   */
  public static DeviceAuthorizationManager newInstance(UserSettings userSettings,
      GeneralInfo generalInfo, ServiceManager serviceManager, Migrator migrator) {
    return new DeviceAuthorizationManager(userSettings, generalInfo, serviceManager, migrator);
  }
}
