/*
 * Fills the six dependency fields of a NewOrderFragment from Dagger providers. The constructor, or
 * create, stores one Provider per dependency. injectMembers then calls get() on each provider and
 * assigns the result through the matching static inject method, so every injection asks the
 * providers again rather than reusing earlier values. Each static inject method can also be called
 * on its own to set a single field.
 */
package com.evsanor.dravino.android.ui;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.UserNotification;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class NewOrderFragment_MembersInjector implements MembersInjector {
   /**
    * The providers are raw, so each value is cast to its expected type only when it is retrieved;
    * a provider that returns the wrong type fails with ClassCastException inside injectMembers,
    * not here.
    */
   private final Provider viewModelProvider;
   private final Provider userNotificationProvider;
   private final Provider hotzoneControllerProvider;
   private final Provider userSettingsProvider;
   private final Provider analyticsServiceProvider;
   private final Provider appConfigurationProvider;

   public NewOrderFragment_MembersInjector(Provider viewModelProvider, Provider userNotificationProvider, Provider hotzoneControllerProvider, Provider userSettingsProvider, Provider analyticsServiceProvider, Provider appConfigurationProvider) {
      this.viewModelProvider = viewModelProvider;
      this.userNotificationProvider = userNotificationProvider;
      this.hotzoneControllerProvider = hotzoneControllerProvider;
      this.userSettingsProvider = userSettingsProvider;
      this.analyticsServiceProvider = analyticsServiceProvider;
      this.appConfigurationProvider = appConfigurationProvider;
   }

   public static MembersInjector create(Provider viewModelProvider, Provider userNotificationProvider, Provider hotzoneControllerProvider, Provider userSettingsProvider, Provider analyticsServiceProvider, Provider appConfigurationProvider) {
      return new NewOrderFragment_MembersInjector(viewModelProvider, userNotificationProvider, hotzoneControllerProvider, userSettingsProvider, analyticsServiceProvider, appConfigurationProvider);
   }

   /**
    * Each static setter writes straight to the fragment field with no null check, so a null
    * argument leaves that field null.
    */
   public static void injectAnalyticsService(NewOrderFragment fragment, AnalyticsService analyticsService) {
      fragment.analyticsService = analyticsService;
   }

   public static void injectAppConfiguration(NewOrderFragment fragment, AppConfiguration appConfiguration) {
      fragment.appConfiguration = appConfiguration;
   }

   public static void injectHotzoneController(NewOrderFragment fragment, HotzoneController hotzoneController) {
      fragment.hotzoneController = hotzoneController;
   }

   public static void injectUserNotification(NewOrderFragment fragment, UserNotification userNotification) {
      fragment.userNotification = userNotification;
   }

   public static void injectUserSettings(NewOrderFragment fragment, UserSettings userSettings) {
      fragment.userSettings = userSettings;
   }

   public static void injectViewModelProvider(NewOrderFragment fragment, ViewModelProvider.Factory viewModelProvider) {
      fragment.viewModelProvider = viewModelProvider;
   }

   /**
    * Bridge for the raw MembersInjector interface: it casts its argument, so passing anything
    * other than a NewOrderFragment throws ClassCastException.
    */
   public void injectMembers(Object o) {
      injectMembers((NewOrderFragment) o);
   }

   /**
    * Fields are set in the fixed order below; if a provider's get() throws, the fields after it
    * stay unset while those before it keep their new values.
    */
   public void injectMembers(NewOrderFragment fragment) {
      injectViewModelProvider(fragment, (ViewModelProvider.Factory)this.viewModelProvider.get());
      injectUserNotification(fragment, (UserNotification)this.userNotificationProvider.get());
      injectHotzoneController(fragment, (HotzoneController)this.hotzoneControllerProvider.get());
      injectUserSettings(fragment, (UserSettings)this.userSettingsProvider.get());
      injectAnalyticsService(fragment, (AnalyticsService)this.analyticsServiceProvider.get());
      injectAppConfiguration(fragment, (AppConfiguration)this.appConfigurationProvider.get());
   }
}
