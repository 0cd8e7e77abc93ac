/*
 * Creates PublicationsSearchViewModel objects for Dagger from a search repository provider and an
 * app configuration provider. get() asks both providers for values at call time, casts them to the
 * expected types and forwards them to newInstance. create() only wraps the providers.
 */
package com.evsanor.dravino.android.publications.ui.search;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.publications.repository.PublicationsSearchRepository;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class PublicationsSearchViewModel_Factory implements Factory {
  /**
   * Must yield a PublicationsSearchRepository. Because the Provider type is raw, a wrong type
   * surfaces only as ClassCastException inside get().
   */
  private final Provider searchRepositoryProvider;

  private final Provider appConfigurationProvider;

  public PublicationsSearchViewModel_Factory(
      Provider searchRepositoryProvider,
      Provider appConfigurationProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public PublicationsSearchViewModel get() {
    return newInstance((PublicationsSearchRepository) searchRepositoryProvider.get(), (AppConfiguration) appConfigurationProvider.get());
  }

  public static PublicationsSearchViewModel_Factory create(
      Provider searchRepositoryProvider,
      Provider appConfigurationProvider) {
    return new PublicationsSearchViewModel_Factory(searchRepositoryProvider, appConfigurationProvider);
  }

  public static PublicationsSearchViewModel newInstance(
      PublicationsSearchRepository searchRepository, AppConfiguration appConfiguration) {
    return new PublicationsSearchViewModel(searchRepository, appConfiguration);
  }
}
