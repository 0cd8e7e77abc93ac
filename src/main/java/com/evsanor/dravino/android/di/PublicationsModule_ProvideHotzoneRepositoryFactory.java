/*
 * Builds a HotzoneRepository by passing a HotzoneController, read from its provider, to
 * PublicationsModule.provideHotzoneRepository, and null-checks the result. The same controller
 * type also feeds the featured-content factory, but this class shares no state with it.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.settings.repository.HotzoneRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsModule_ProvideHotzoneRepositoryFactory implements Factory<HotzoneRepository> {
  private final PublicationsModule module;

  /**
   * This field holds a HotzoneController provider, and its value is the module's single argument.
   */
  private final Provider<HotzoneController> hotspotControllerProvider;

  public PublicationsModule_ProvideHotzoneRepositoryFactory(PublicationsModule module,
      Provider<HotzoneController> hotspotControllerProvider) {
    this.module = module;
    this.hotspotControllerProvider = hotspotControllerProvider;
  }

  @Override
  public HotzoneRepository get() {
    // The controller is fetched anew on each get(), before the module is called.
    return provideHotzoneRepository(module, hotspotControllerProvider.get());
  }

  public static PublicationsModule_ProvideHotzoneRepositoryFactory create(
      PublicationsModule module, Provider<HotzoneController> hotspotControllerProvider) {
    return new PublicationsModule_ProvideHotzoneRepositoryFactory(module, hotspotControllerProvider);
  }

  public static HotzoneRepository provideHotzoneRepository(PublicationsModule instance,
      HotzoneController hotzoneController) {
    HotzoneRepository repository = instance.provideHotzoneRepository(hotzoneController);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
