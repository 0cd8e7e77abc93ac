/*
 * Builds a PublicationsSearchRepository by passing the FeaturedContentRepository, taken from its
 * provider, to PublicationsSearchModule.providePublicationsSearchRepository. The result is checked
 * for null. Another factory in this package produces the same type through a different module
 * method, so the two are separate bindings that call separate module methods.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.publications.repository.PublicationsSearchRepository;
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsSearchModule_ProvidePublicationsSearchRepositoryFactory implements Factory<PublicationsSearchRepository> {
  private final PublicationsSearchModule module;

  /**
   * The FeaturedContentRepository provider is read on each get().
   */
  private final Provider<FeaturedContentRepository> featuredContentRepositoryProvider;

  public PublicationsSearchModule_ProvidePublicationsSearchRepositoryFactory(
      PublicationsSearchModule module,
      Provider<FeaturedContentRepository> featuredContentRepositoryProvider) {
    this.module = module;
    this.featuredContentRepositoryProvider = featuredContentRepositoryProvider;
  }

  @Override
  public PublicationsSearchRepository get() {
    // The provider is resolved first, and the module then builds the search repository from it.
    // Nothing is kept between calls.
    return providePublicationsSearchRepository(module, featuredContentRepositoryProvider.get());
  }

  public static PublicationsSearchModule_ProvidePublicationsSearchRepositoryFactory create(
      PublicationsSearchModule module,
      Provider<FeaturedContentRepository> featuredContentRepositoryProvider) {
    return new PublicationsSearchModule_ProvidePublicationsSearchRepositoryFactory(module, featuredContentRepositoryProvider);
  }

  public static PublicationsSearchRepository providePublicationsSearchRepository(
      PublicationsSearchModule instance,
      FeaturedContentRepository featuredContentRepository) {
    PublicationsSearchRepository repository = instance.providePublicationsSearchRepository(featuredContentRepository);
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
