package com.evsanor.dravino.android.core.configuration;

import android.content.Context;

import j30.a_2;

import x10.e_2;

/**
 * Builds AppConfigurationRCUAdapter from a Context, an AppConfiguration and an
 * AppConfigurationRCURepository, creating a new adapter on each get() call.
 */
public final class AppConfigurationRCUAdapter_Factory implements e_2 {
  private final a_2 contextProvider;

  private final a_2 appConfigurationProvider;

  private final a_2 repoProvider;

  public AppConfigurationRCUAdapter_Factory(a_2 contextProvider,
      a_2 appConfigurationProvider,
      a_2 repoProvider) {
    this.contextProvider = contextProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public AppConfigurationRCUAdapter get() {
    // Values are fetched in constructor order. The cast fails with ClassCastException if a stored
    // object has another type.
    return newInstance((Context) contextProvider.get(), (AppConfiguration) appConfigurationProvider.get(),
        (AppConfigurationRCURepository) repoProvider.get());
  }

  public static AppConfigurationRCUAdapter_Factory create(a_2 contextProvider,
      a_2 appConfigurationProvider,
      a_2 repoProvider) {
    return new AppConfigurationRCUAdapter_Factory(contextProvider, appConfigurationProvider, repoProvider);
  }

  public static AppConfigurationRCUAdapter newInstance(Context context,
      AppConfiguration appConfiguration, AppConfigurationRCURepository repo) {
    return new AppConfigurationRCUAdapter(context, appConfiguration, repo);
  }
}
