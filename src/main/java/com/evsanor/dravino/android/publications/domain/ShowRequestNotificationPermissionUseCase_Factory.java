/*
 * Builds ShowRequestNotificationPermissionUseCase instances for dependency injection from three
 * providers: user settings, a permission helper wrapper and the app configuration. create stores
 * the providers without calling them. Each get call then asks every provider for a value, casts it
 * to the expected type and passes the three to newInstance, which calls the constructor directly.
 */
package com.evsanor.dravino.android.publications.domain;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;
public final class ShowRequestNotificationPermissionUseCase_Factory implements Factory<ShowRequestNotificationPermissionUseCase> {
  /**
   * The providers are raw, so their types are checked only by the casts in get. A provider
   * returning the wrong type fails there with ClassCastException.
   */
  private final Provider userSettingsProvider;

  private final Provider permissionHelperWrapperProvider;

  private final Provider appConfigurationProvider;

  public ShowRequestNotificationPermissionUseCase_Factory(
      Provider userSettingsProvider,
      Provider permissionHelperWrapperProvider,
      Provider appConfigurationProvider) {
    this.userSettingsProvider = userSettingsProvider;
    this.permissionHelperWrapperProvider = permissionHelperWrapperProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public ShowRequestNotificationPermissionUseCase get() {
    return newInstance((UserSettings) userSettingsProvider.get(),
        (PermissionHelperWrapper) permissionHelperWrapperProvider.get(),
        (AppConfiguration) appConfigurationProvider.get());
  }

  public static ShowRequestNotificationPermissionUseCase_Factory create(
      Provider userSettingsProvider,
      Provider permissionHelperWrapperProvider,
      Provider appConfigurationProvider) {
    return new ShowRequestNotificationPermissionUseCase_Factory(userSettingsProvider, permissionHelperWrapperProvider, appConfigurationProvider);
  }

  /**
   * Takes ready dependencies and skips the providers entirely.
   */
  public static ShowRequestNotificationPermissionUseCase newInstance(UserSettings userSettings,
      PermissionHelperWrapper permissionHelperWrapper, AppConfiguration appConfiguration) {
    return new ShowRequestNotificationPermissionUseCase(userSettings, permissionHelperWrapper, appConfiguration);
  }
}
