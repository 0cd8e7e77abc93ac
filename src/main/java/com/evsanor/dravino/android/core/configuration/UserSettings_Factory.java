package com.evsanor.dravino.android.core.configuration;

import android.content.Context;

import j30.a_2;

import x10.e_2;

/**
 * Builds UserSettings from a Context, an AppConfiguration and a GeneralInfo. Each get() call
 * yields a new UserSettings.
 */
public final class UserSettings_Factory implements e_2 {
  private final a_2 contextProvider;

  private final a_2 appConfigurationProvider;

  private final a_2 generalInfoProvider;

  public UserSettings_Factory(a_2 contextProvider,
      a_2 appConfigurationProvider,
      a_2 generalInfoProvider) {
    this.contextProvider = contextProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.generalInfoProvider = generalInfoProvider;
  }

  @Override
  public UserSettings get() {
    // Values are fetched in constructor order and cast. A stored object of the wrong type throws
    // ClassCastException here.
    return newInstance((Context) contextProvider.get(), (AppConfiguration) appConfigurationProvider.get(),
        (GeneralInfo) generalInfoProvider.get());
  }

  public static UserSettings_Factory create(a_2 contextProvider,
      a_2 appConfigurationProvider,
      a_2 generalInfoProvider) {
    return new UserSettings_Factory(contextProvider, appConfigurationProvider, generalInfoProvider);
  }

  public static UserSettings newInstance(Context context, AppConfiguration appConfiguration,
      GeneralInfo generalInfo) {
    return new UserSettings(context, appConfiguration, generalInfo);
  }
}
