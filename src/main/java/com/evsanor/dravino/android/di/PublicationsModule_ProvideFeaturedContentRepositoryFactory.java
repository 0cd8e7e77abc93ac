/*
 * Assembles the FeaturedContentRepository from three dependencies: the featured-content remote
 * data source, the AppConfiguration and a HotzoneController. It reads their providers and passes
 * the values to PublicationsModule.provideFeaturedContentRepository. The module's result is
 * null-checked before it leaves the factory. This class stores no instance, so each get() reads
 * the three providers and calls the module again.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository;
import com.evsanor.dravino.android.v3.featured.data.dataSource.FeaturedContentRemoteDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsModule_ProvideFeaturedContentRepositoryFactory implements Factory<FeaturedContentRepository> {
  private final PublicationsModule module;

  private final Provider<FeaturedContentRemoteDataSource> featuredContentRemoteDataSourceProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  /**
   * This field is typed Provider<HotzoneController>, and its value becomes the module's
   * hotzoneController argument.
   */
  private final Provider<HotzoneController> hotspotControllerProvider;

  public PublicationsModule_ProvideFeaturedContentRepositoryFactory(PublicationsModule module,
      Provider<FeaturedContentRemoteDataSource> featuredContentRemoteDataSourceProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<HotzoneController> hotspotControllerProvider) {
    this.module = module;
    this.featuredContentRemoteDataSourceProvider = featuredContentRemoteDataSourceProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.hotspotControllerProvider = hotspotControllerProvider;
  }

  @Override
  public FeaturedContentRepository get() {
    // The dependencies are resolved in parameter order: the data source, then the configuration,
    // then the controller. An exception from one provider skips the rest and the module call.
    return provideFeaturedContentRepository(module, featuredContentRemoteDataSourceProvider.get(), appConfigurationProvider.get(), hotspotControllerProvider.get());
  }

  /**
   * Only wraps the constructor, and no provider is touched until get().
   */
  public static PublicationsModule_ProvideFeaturedContentRepositoryFactory create(
      PublicationsModule module,
      Provider<FeaturedContentRemoteDataSource> featuredContentRemoteDataSourceProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<HotzoneController> hotspotControllerProvider) {
    return new PublicationsModule_ProvideFeaturedContentRepositoryFactory(module, featuredContentRemoteDataSourceProvider, appConfigurationProvider, hotspotControllerProvider);
  }

  public static FeaturedContentRepository provideFeaturedContentRepository(
      PublicationsModule instance,
      FeaturedContentRemoteDataSource featuredContentRemoteDataSource,
      AppConfiguration appConfiguration, HotzoneController hotzoneController) {
    // The arguments keep the module method's order. Swapping two of them would not compile, since
    // their types differ.
    FeaturedContentRepository repository = instance.provideFeaturedContentRepository(featuredContentRemoteDataSource, appConfiguration, hotzoneController);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
