/*
 * Dagger factory producing UserSettings from a Context, an AppConfiguration and a GeneralInfo. get
 * resolves the three providers in that order on each call and passes them to newInstance, which
 * builds a new UserSettings every time.
 */
package com.evsanor.dravino.android.core.configuration;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UserSettings_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider appConfigurationProvider;

  private final Provider generalInfoProvider;

  public UserSettings_Factory(Provider contextProvider,
      Provider appConfigurationProvider,
      Provider generalInfoProvider) {
    this.contextProvider = contextProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.generalInfoProvider = generalInfoProvider;
  }

  @Override
  public UserSettings get() {
    // Each raw provider result is cast to its expected type here, so a mismatched binding fails
    // with ClassCastException.
    return newInstance((Context) contextProvider.get(), (AppConfiguration) appConfigurationProvider.get(),
        (GeneralInfo) generalInfoProvider.get());
  }

  public static UserSettings_Factory create(Provider contextProvider,
      Provider appConfigurationProvider,
      Provider generalInfoProvider) {
    return new UserSettings_Factory(contextProvider, appConfigurationProvider, generalInfoProvider);
  }

  public static UserSettings newInstance(Context context, AppConfiguration appConfiguration,
      GeneralInfo generalInfo) {
    return new UserSettings(context, appConfiguration, generalInfo);
  }
}
