/*
 * Produces a PublicationsSearchRepository through
 * PublicationsSearchModule.providePublicationsSearchRepositoryForPublicationIssues rather than
 * providePublicationsSearchRepository. Both module methods take the same FeaturedContentRepository
 * input and return the same type. Whichever of the two factories is wired in decides which module
 * method runs. Like its sibling, it reads the provider on every get() and rejects a null result.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.publications.repository.PublicationsSearchRepository;
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsSearchModule_ProvidePublicationsSearchRepositoryForPublicationIssuesFactory implements Factory<PublicationsSearchRepository> {
  private final PublicationsSearchModule module;

  /**
   * This is the only dependency, and it is resolved each time get() is called.
   */
  private final Provider<FeaturedContentRepository> featuredContentRepositoryProvider;

  public PublicationsSearchModule_ProvidePublicationsSearchRepositoryForPublicationIssuesFactory(
      PublicationsSearchModule module,
      Provider<FeaturedContentRepository> featuredContentRepositoryProvider) {
    this.module = module;
    this.featuredContentRepositoryProvider = featuredContentRepositoryProvider;
  }

  @Override
  public PublicationsSearchRepository get() {
    // This calls the issues-specific module method, so changing this line would change which
    // variant of the search repository is produced.
    return providePublicationsSearchRepositoryForPublicationIssues(module, featuredContentRepositoryProvider.get());
  }

  public static PublicationsSearchModule_ProvidePublicationsSearchRepositoryForPublicationIssuesFactory create(
      PublicationsSearchModule module,
      Provider<FeaturedContentRepository> featuredContentRepositoryProvider) {
    return new PublicationsSearchModule_ProvidePublicationsSearchRepositoryForPublicationIssuesFactory(module, featuredContentRepositoryProvider);
  }

  public static PublicationsSearchRepository providePublicationsSearchRepositoryForPublicationIssues(
      PublicationsSearchModule instance, FeaturedContentRepository featuredContentRepository) {
    // The module method name differs from the sibling factory's even though the argument and
    // result types match.
    PublicationsSearchRepository repository = instance.providePublicationsSearchRepositoryForPublicationIssues(featuredContentRepository);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
