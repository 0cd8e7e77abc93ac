/*
 * Builds a SearchRepository from two dependencies, a PublicationsOnlineSearchRepository and a
 * FeaturedContentRepository, through PublicationsSearchModule.provideSearchRepository. get()
 * resolves both providers and hands the values to the static helper, which calls the module and
 * rejects a null result. Each get() repeats the provider reads and the module call, since no
 * instance is stored.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.publications.repository.PublicationsOnlineSearchRepository;
import com.evsanor.dravino.android.publications.repository.SearchRepository;
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsSearchModule_ProvideSearchRepositoryFactory implements Factory<SearchRepository> {
  private final PublicationsSearchModule module;

  /**
   * Provides the online search repository that becomes the module's first argument.
   */
  private final Provider<PublicationsOnlineSearchRepository> publicationsOnlineSearchRepositoryProvider;

  /**
   * Provides the FeaturedContentRepository, which becomes the module's second argument.
   */
  private final Provider<FeaturedContentRepository> featuredContentRepositoryProvider;

  public PublicationsSearchModule_ProvideSearchRepositoryFactory(PublicationsSearchModule module,
      Provider<PublicationsOnlineSearchRepository> publicationsOnlineSearchRepositoryProvider,
      Provider<FeaturedContentRepository> featuredContentRepositoryProvider) {
    this.module = module;
    this.publicationsOnlineSearchRepositoryProvider = publicationsOnlineSearchRepositoryProvider;
    this.featuredContentRepositoryProvider = featuredContentRepositoryProvider;
  }

  @Override
  public SearchRepository get() {
    // The online search repository is fetched before the featured-content repository. If the first
    // provider throws, the second is never asked.
    return provideSearchRepository(module, publicationsOnlineSearchRepositoryProvider.get(), featuredContentRepositoryProvider.get());
  }

  public static PublicationsSearchModule_ProvideSearchRepositoryFactory create(
      PublicationsSearchModule module,
      Provider<PublicationsOnlineSearchRepository> publicationsOnlineSearchRepositoryProvider,
      Provider<FeaturedContentRepository> featuredContentRepositoryProvider) {
    // Only constructs the factory, and neither provider is read until get().
    return new PublicationsSearchModule_ProvideSearchRepositoryFactory(module, publicationsOnlineSearchRepositoryProvider, featuredContentRepositoryProvider);
  }

  public static SearchRepository provideSearchRepository(PublicationsSearchModule instance,
      PublicationsOnlineSearchRepository publicationsOnlineSearchRepository,
      FeaturedContentRepository featuredContentRepository) {
    // The argument order follows the module method: online search repository first, then featured
    // content.
    SearchRepository repository = instance.provideSearchRepository(publicationsOnlineSearchRepository, featuredContentRepository);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
