/*
 * Dagger factory that builds GetCoBrandingUseCases from a CoBrandingConfigurationRepository and a
 * HotzoneController. The static create wraps the providers. get resolves both on each call and
 * forwards them to newInstance, which constructs a fresh use-case object each time.
 */
package com.evsanor.dravino.android.core.cobranding.domain;

import com.evsanor.dravino.android.core.cobranding.data.CoBrandingConfigurationRepository;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetCoBrandingUseCases_Factory implements Factory {
  private final Provider coBrandingConfigurationRepositoryProvider;

  private final Provider hotzoneControllerProvider;

  public GetCoBrandingUseCases_Factory(
      Provider coBrandingConfigurationRepositoryProvider,
      Provider hotzoneControllerProvider) {
    this.coBrandingConfigurationRepositoryProvider = coBrandingConfigurationRepositoryProvider;
    this.hotzoneControllerProvider = hotzoneControllerProvider;
  }

  @Override
  public GetCoBrandingUseCases get() {
    // The repository is passed first and the controller second, as the constructor expects; casts
    // from the raw providers fail with ClassCastException on a mismatched binding.
    return newInstance((CoBrandingConfigurationRepository) coBrandingConfigurationRepositoryProvider.get(),
        (HotzoneController) hotzoneControllerProvider.get());
  }

  public static GetCoBrandingUseCases_Factory create(
      Provider coBrandingConfigurationRepositoryProvider,
      Provider hotzoneControllerProvider) {
    return new GetCoBrandingUseCases_Factory(coBrandingConfigurationRepositoryProvider, hotzoneControllerProvider);
  }

  public static GetCoBrandingUseCases newInstance(
      CoBrandingConfigurationRepository coBrandingConfigurationRepository,
      HotzoneController hotzoneController) {
    return new GetCoBrandingUseCases(coBrandingConfigurationRepository, hotzoneController);
  }
}
