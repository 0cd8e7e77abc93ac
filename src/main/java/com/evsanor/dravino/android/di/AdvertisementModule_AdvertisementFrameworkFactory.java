/*
 * Adapts AdvertisementModule's advertisementFramework method to a dependency-injection factory.
 * get resolves the AppConfiguration provider and passes the value, with the module, to the static
 * advertisementFramework helper. The helper calls the module method and rejects a null result, so
 * get never returns null.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AdvertisementModule_AdvertisementFrameworkFactory implements Factory {
  private final AdvertisementModule module;

  private final Provider appConfigurationProvider;

  public AdvertisementModule_AdvertisementFrameworkFactory(AdvertisementModule module,
      Provider appConfigurationProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public AdvertisementFramework get() {
    return advertisementFramework(module, (AppConfiguration) appConfigurationProvider.get());
  }

  public static AdvertisementModule_AdvertisementFrameworkFactory create(
      AdvertisementModule module, Provider appConfigurationProvider) {
    return new AdvertisementModule_AdvertisementFrameworkFactory(module, appConfigurationProvider);
  }

  public static AdvertisementFramework advertisementFramework(AdvertisementModule instance,
      AppConfiguration appConfiguration) {
    AdvertisementFramework framework = instance.advertisementFramework(appConfiguration);
    // Throws NullPointerException if the module method returned null.
    Preconditions.checkNotNullFromProvides(framework);
    return framework;
  }
}
