/*
 * Dagger members injector for SmartPopupWindow: it keeps three providers and, on injectMembers,
 * writes a collections data service, the app configuration and user settings into the window's
 * fields. The static inject methods assign one field each, so other code can set a single
 * dependency directly.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;

@SuppressWarnings("all")
public final class SmartPopupWindow_MembersInjector implements dagger.MembersInjector {
  /**
   * Provider order in the constructor and create() is collections service, app configuration, user
   * settings; swapping two only fails later as a ClassCastException during injection.
   */
  private final javax.inject.Provider mCollectionsServiceProvider;

  private final javax.inject.Provider mAppConfigurationProvider;

  private final javax.inject.Provider userSettingsProvider;

  public SmartPopupWindow_MembersInjector(
      javax.inject.Provider mCollectionsServiceProvider,
      javax.inject.Provider mAppConfigurationProvider,
      javax.inject.Provider userSettingsProvider) {
    this.mCollectionsServiceProvider = mCollectionsServiceProvider;
    this.mAppConfigurationProvider = mAppConfigurationProvider;
    this.userSettingsProvider = userSettingsProvider;
  }

  public static dagger.MembersInjector create(
      javax.inject.Provider mCollectionsServiceProvider,
      javax.inject.Provider mAppConfigurationProvider,
      javax.inject.Provider userSettingsProvider) {
    return new SmartPopupWindow_MembersInjector(mCollectionsServiceProvider, mAppConfigurationProvider, userSettingsProvider);
  }

  /**
   * The untyped overload casts, so any object other than a SmartPopupWindow throws
   * ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((SmartPopupWindow) instance);
  }

  /**
   * Calls each provider's get() on every injection; sharing of instances between windows depends
   * on provider scope.
   */
  public void injectMembers(SmartPopupWindow instance) {
    injectMCollectionsService(instance, (CollectionsDataService) mCollectionsServiceProvider.get());
    injectMAppConfiguration(instance, (AppConfiguration) mAppConfigurationProvider.get());
    injectUserSettings(instance, (UserSettings) userSettingsProvider.get());
  }

  /**
   * Assigns directly without a null check, so a null provider value leaves the field null.
   */
  public static void injectMCollectionsService(SmartPopupWindow instance,
      CollectionsDataService mCollectionsService) {
    instance.mCollectionsService = mCollectionsService;
  }

  public static void injectMAppConfiguration(SmartPopupWindow instance,
      AppConfiguration mAppConfiguration) {
    instance.mAppConfiguration = mAppConfiguration;
  }

  public static void injectUserSettings(SmartPopupWindow instance, UserSettings userSettings) {
    instance.userSettings = userSettings;
  }
}
