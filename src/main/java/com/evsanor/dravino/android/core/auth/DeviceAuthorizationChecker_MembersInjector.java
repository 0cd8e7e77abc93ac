/*
 * Dagger members injector for DeviceAuthorizationChecker. It keeps one provider for each injected
 * field. When injectMembers runs, it asks each provider for a value and writes that value straight
 * into the checker's field. Each static inject method sets one field and can also be called on its
 * own. The fields are filled in a fixed order: general info, user settings, authorization manager,
 * service manager, then navigation controller.
 */
package com.evsanor.dravino.android.core.auth;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DeviceAuthorizationChecker_MembersInjector implements MembersInjector<DeviceAuthorizationChecker> {
  private final Provider<GeneralInfo> mGeneralInfoProvider;

  private final Provider<UserSettings> mUserSettingsProvider;

  private final Provider<DeviceAuthorizationManager> managerProvider;

  private final Provider<ServiceManager> mServiceManagerProvider;

  private final Provider<NavigationController> navigationControllerProvider;

  /**
   * The providers are only stored here and nothing is fetched yet. Each injection later gets
   * whatever its provider returns at the moment injectMembers runs.
   */
  public DeviceAuthorizationChecker_MembersInjector(Provider<GeneralInfo> mGeneralInfoProvider,
      Provider<UserSettings> mUserSettingsProvider, Provider<DeviceAuthorizationManager> managerProvider,
      Provider<ServiceManager> mServiceManagerProvider,
      Provider<NavigationController> navigationControllerProvider) {
    this.mGeneralInfoProvider = mGeneralInfoProvider;
    this.mUserSettingsProvider = mUserSettingsProvider;
    this.managerProvider = managerProvider;
    this.mServiceManagerProvider = mServiceManagerProvider;
    this.navigationControllerProvider = navigationControllerProvider;
  }

  /**
   * Takes the same arguments as the constructor, and each call builds a new injector.
   */
  public static MembersInjector<DeviceAuthorizationChecker> create(Provider<GeneralInfo> mGeneralInfoProvider,
      Provider<UserSettings> mUserSettingsProvider, Provider<DeviceAuthorizationManager> managerProvider,
      Provider<ServiceManager> mServiceManagerProvider,
      Provider<NavigationController> navigationControllerProvider) {
    return new DeviceAuthorizationChecker_MembersInjector(mGeneralInfoProvider, mUserSettingsProvider, managerProvider, mServiceManagerProvider, navigationControllerProvider);
  }

  /**
   * Calls get() once on each provider for every instance injected, so an unscoped provider may
   * give each checker its own object. If a provider throws, the injection stops partway and the
   * fields after it stay unset.
   */
  @Override
  public void injectMembers(DeviceAuthorizationChecker instance) {
    injectMGeneralInfo(instance, mGeneralInfoProvider.get());
    injectMUserSettings(instance, mUserSettingsProvider.get());
    injectManager(instance, managerProvider.get());
    injectMServiceManager(instance, mServiceManagerProvider.get());
    injectNavigationController(instance, navigationControllerProvider.get());
  }

  /**
   * Assigns the field directly, so the field must stay visible to this package in
   * DeviceAuthorizationChecker. Any value already there is overwritten.
   */
  public static void injectMGeneralInfo(DeviceAuthorizationChecker instance, GeneralInfo mGeneralInfo) {
    instance.mGeneralInfo = mGeneralInfo;
  }

  public static void injectMUserSettings(DeviceAuthorizationChecker instance, UserSettings mUserSettings) {
    instance.mUserSettings = mUserSettings;
  }

  public static void injectManager(DeviceAuthorizationChecker instance, DeviceAuthorizationManager manager) {
    instance.manager = manager;
  }

  public static void injectMServiceManager(DeviceAuthorizationChecker instance, ServiceManager mServiceManager) {
    instance.mServiceManager = mServiceManager;
  }

  public static void injectNavigationController(DeviceAuthorizationChecker instance,
      NavigationController navigationController) {
    instance.navigationController = navigationController;
  }
}
