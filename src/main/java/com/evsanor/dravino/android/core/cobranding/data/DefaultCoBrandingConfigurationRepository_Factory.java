package com.evsanor.dravino.android.core.cobranding.data;

import com.evsanor.dravino.android.core.cobranding.data.datasource.CoBrandingConfigurationRemoteDataSource;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import j30.a_2;

import x10.e_2;

/**
 * Builds DefaultCoBrandingConfigurationRepository from two stored objects. Each get() call creates
 * a new repository; none is cached here.
 */
public final class DefaultCoBrandingConfigurationRepository_Factory implements e_2 {
  private final a_2 hotzoneControllerProvider;

  private final a_2 coBrandingConfigurationRemoteProvider;

  public DefaultCoBrandingConfigurationRepository_Factory(
      a_2 hotzoneControllerProvider,
      a_2 coBrandingConfigurationRemoteProvider) {
    this.hotzoneControllerProvider = hotzoneControllerProvider;
    this.coBrandingConfigurationRemoteProvider = coBrandingConfigurationRemoteProvider;
  }

  @Override
  public DefaultCoBrandingConfigurationRepository get() {
    // The casts are checked only here, so a stored object of the wrong type throws
    // ClassCastException on get() rather than when the factory is made.
    return newInstance((HotzoneController) hotzoneControllerProvider.get(),
        (CoBrandingConfigurationRemoteDataSource) coBrandingConfigurationRemoteProvider.get());
  }

  public static DefaultCoBrandingConfigurationRepository_Factory create(
      a_2 hotzoneControllerProvider,
      a_2 coBrandingConfigurationRemoteProvider) {
    return new DefaultCoBrandingConfigurationRepository_Factory(hotzoneControllerProvider, coBrandingConfigurationRemoteProvider);
  }

  /**
   * Builds the repository directly from ready values, skipping the stored objects.
   */
  public static DefaultCoBrandingConfigurationRepository newInstance(
      HotzoneController hotzoneController,
      CoBrandingConfigurationRemoteDataSource coBrandingConfigurationRemote) {
    return new DefaultCoBrandingConfigurationRepository(hotzoneController, coBrandingConfigurationRemote);
  }
}
