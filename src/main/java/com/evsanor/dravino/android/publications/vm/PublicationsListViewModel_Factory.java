/*
 * Builds PublicationsListViewModel objects for Dagger from six providers: books repository,
 * resources manager, co-branding use cases, search repository, featured content repository and app
 * configuration. Nothing is resolved when the factory is created. get() asks each provider once
 * per call, casts the results and passes them to newInstance, which forwards them to the view
 * model's constructor in the same order.
 */
package com.evsanor.dravino.android.publications.vm;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.publications.repository.PublicationsSearchRepository;
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class PublicationsListViewModel_Factory implements Factory {
  private final Provider booksRepositoryProvider;

  private final Provider resourcesManagerProvider;

  private final Provider getCoBrandingUseCasesProvider;

  private final Provider searchRepositoryProvider;

  private final Provider featuredContentRepositoryProvider;

  private final Provider appConfigurationProvider;

  /**
   * The six raw Provider parameters are assigned by position. Swapping two still compiles and
   * fails only with ClassCastException in get().
   */
  public PublicationsListViewModel_Factory(Provider booksRepositoryProvider,
      Provider resourcesManagerProvider,
      Provider getCoBrandingUseCasesProvider,
      Provider searchRepositoryProvider,
      Provider featuredContentRepositoryProvider,
      Provider appConfigurationProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.getCoBrandingUseCasesProvider = getCoBrandingUseCasesProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.featuredContentRepositoryProvider = featuredContentRepositoryProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public PublicationsListViewModel get() {
    // Providers are queried left to right, booksRepositoryProvider first and
    // appConfigurationProvider last. An exception from any of them aborts before the later ones
    // run, and no view model is created.
    return newInstance((BooksRepository) booksRepositoryProvider.get(), (ResourcesManager) resourcesManagerProvider.get(), (GetCoBrandingUseCases) getCoBrandingUseCasesProvider.get(), (PublicationsSearchRepository) searchRepositoryProvider.get(), (FeaturedContentRepository) featuredContentRepositoryProvider.get(), (AppConfiguration) appConfigurationProvider.get());
  }

  public static PublicationsListViewModel_Factory create(
      Provider booksRepositoryProvider,
      Provider resourcesManagerProvider,
      Provider getCoBrandingUseCasesProvider,
      Provider searchRepositoryProvider,
      Provider featuredContentRepositoryProvider,
      Provider appConfigurationProvider) {
    return new PublicationsListViewModel_Factory(booksRepositoryProvider, resourcesManagerProvider, getCoBrandingUseCasesProvider, searchRepositoryProvider, featuredContentRepositoryProvider, appConfigurationProvider);
  }

  /**
   * Can be called without providers. The argument order must match PublicationsListViewModel's
   * constructor, which takes the search repository between the co-branding use cases and the
   * featured content repository.
   */
  public static PublicationsListViewModel newInstance(BooksRepository booksRepository,
      ResourcesManager resourcesManager, GetCoBrandingUseCases getCoBrandingUseCases,
      PublicationsSearchRepository searchRepository,
      FeaturedContentRepository featuredContentRepository, AppConfiguration appConfiguration) {
    return new PublicationsListViewModel(booksRepository, resourcesManager, getCoBrandingUseCases, searchRepository, featuredContentRepository, appConfiguration);
  }
}
