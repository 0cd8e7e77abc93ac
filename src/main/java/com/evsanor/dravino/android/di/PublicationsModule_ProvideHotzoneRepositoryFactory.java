package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.settings.repository.HotzoneRepository;

import dao.RecentlyReadDao;

import j30.a_2;

import x10.e_2;

/**
 * Builds the HotzoneRepository through PublicationsModule from the HotzoneController, which the
 * featured content repository factory also takes.
 */
public final class PublicationsModule_ProvideHotzoneRepositoryFactory implements e_2<HotzoneRepository> {
  private final PublicationsModule module;

  /**
   * Named for a hotspot, but holds the HotzoneController provider.
   */
  private final a_2<HotzoneController> hotspotControllerProvider;

  public PublicationsModule_ProvideHotzoneRepositoryFactory(PublicationsModule module,
      a_2<HotzoneController> hotspotControllerProvider) {
    this.module = module;
    this.hotspotControllerProvider = hotspotControllerProvider;
  }

  @Override
  public HotzoneRepository get() {
    // The controller is read on each call, and nothing is cached here.
    return provideHotzoneRepository(module, hotspotControllerProvider.get());
  }

  public static PublicationsModule_ProvideHotzoneRepositoryFactory create(
      PublicationsModule module, a_2<HotzoneController> hotspotControllerProvider) {
    return new PublicationsModule_ProvideHotzoneRepositoryFactory(module, hotspotControllerProvider);
  }

  public static HotzoneRepository provideHotzoneRepository(PublicationsModule instance,
      HotzoneController hotzoneController) {
    HotzoneRepository repository = instance.provideHotzoneRepository(hotzoneController);
    RecentlyReadDao.checkNotNullFromProvides(repository);
    return repository;
  }
}
