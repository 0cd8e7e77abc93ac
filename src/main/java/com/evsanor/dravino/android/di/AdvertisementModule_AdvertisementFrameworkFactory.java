package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;

import gw.c_2;

import j30.a_2;

import x10.e_2;

public final class AdvertisementModule_AdvertisementFrameworkFactory implements e_2 {
  private final AdvertisementModule module;

  private final a_2 appConfigurationProvider;

  public AdvertisementModule_AdvertisementFrameworkFactory(AdvertisementModule module,
      a_2 appConfigurationProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public AdvertisementFramework get() {
    // The module is fixed at construction, but the configuration is fetched anew on each get().
    // Whether frameworks are shared depends on the module method, not on this factory.
    return advertisementFramework(module, (AppConfiguration) appConfigurationProvider.get());
  }

  public static AdvertisementModule_AdvertisementFrameworkFactory create(
      AdvertisementModule module, a_2 appConfigurationProvider) {
    return new AdvertisementModule_AdvertisementFrameworkFactory(module, appConfigurationProvider);
  }

  /**
   * Static form for callers that already hold a configuration. It returns exactly the object the
   * module method produced.
   */
  public static AdvertisementFramework advertisementFramework(AdvertisementModule instance,
      AppConfiguration appConfiguration) {
    AdvertisementFramework framework = instance.advertisementFramework(appConfiguration);
    c_2.D(framework);
    return framework;
  }
}
