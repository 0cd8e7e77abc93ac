/*
 * Dagger factory that builds a DefaultCoBrandingConfigurationRepository from a HotzoneController
 * and a CoBrandingConfigurationRemoteDataSource. create wraps the two providers. Each get call
 * pulls one instance from each provider and hands them to newInstance, which calls the constructor
 * directly, so every get yields a new repository.
 */
package com.evsanor.dravino.android.core.cobranding.data;

import com.evsanor.dravino.android.core.cobranding.data.datasource.CoBrandingConfigurationRemoteDataSource;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DefaultCoBrandingConfigurationRepository_Factory implements Factory {
  /**
   * Raw Provider: get casts its result to HotzoneController, so a binding that yields another type
   * fails there with ClassCastException.
   */
  private final Provider hotzoneControllerProvider;

  private final Provider coBrandingConfigurationRemoteProvider;

  public DefaultCoBrandingConfigurationRepository_Factory(
      Provider hotzoneControllerProvider,
      Provider coBrandingConfigurationRemoteProvider) {
    this.hotzoneControllerProvider = hotzoneControllerProvider;
    this.coBrandingConfigurationRemoteProvider = coBrandingConfigurationRemoteProvider;
  }

  @Override
  public DefaultCoBrandingConfigurationRepository get() {
    // The hotzone controller comes first, matching the constructor's parameter order.
    return newInstance((HotzoneController) hotzoneControllerProvider.get(),
        (CoBrandingConfigurationRemoteDataSource) coBrandingConfigurationRemoteProvider.get());
  }

  public static DefaultCoBrandingConfigurationRepository_Factory create(
      Provider hotzoneControllerProvider,
      Provider coBrandingConfigurationRemoteProvider) {
    return new DefaultCoBrandingConfigurationRepository_Factory(hotzoneControllerProvider, coBrandingConfigurationRemoteProvider);
  }

  public static DefaultCoBrandingConfigurationRepository newInstance(
      HotzoneController hotzoneController,
      CoBrandingConfigurationRemoteDataSource coBrandingConfigurationRemote) {
    return new DefaultCoBrandingConfigurationRepository(hotzoneController, coBrandingConfigurationRemote);
  }
}
