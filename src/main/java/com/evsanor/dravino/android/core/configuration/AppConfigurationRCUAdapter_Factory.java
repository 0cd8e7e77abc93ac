/*
 * Dagger factory producing AppConfigurationRCUAdapter from an Android Context, an AppConfiguration
 * and an AppConfigurationRCURepository. get resolves all three providers in that order on each
 * call and hands them to newInstance, which calls the constructor without caching.
 */
package com.evsanor.dravino.android.core.configuration;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AppConfigurationRCUAdapter_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider appConfigurationProvider;

  private final Provider repoProvider;

  public AppConfigurationRCUAdapter_Factory(Provider contextProvider,
      Provider appConfigurationProvider,
      Provider repoProvider) {
    this.contextProvider = contextProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public AppConfigurationRCUAdapter get() {
    // Provider results arrive as raw Object and are cast here, so a wrongly typed binding fails
    // with ClassCastException.
    return newInstance((Context) contextProvider.get(), (AppConfiguration) appConfigurationProvider.get(),
        (AppConfigurationRCURepository) repoProvider.get());
  }

  public static AppConfigurationRCUAdapter_Factory create(Provider contextProvider,
      Provider appConfigurationProvider,
      Provider repoProvider) {
    return new AppConfigurationRCUAdapter_Factory(contextProvider, appConfigurationProvider, repoProvider);
  }

  public static AppConfigurationRCUAdapter newInstance(Context context,
      AppConfiguration appConfiguration, AppConfigurationRCURepository repo) {
    return new AppConfigurationRCUAdapter(context, appConfiguration, repo);
  }
}
