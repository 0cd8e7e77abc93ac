package com.evsanor.dravino.android.publications.ui.search;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.publications.repository.PublicationsSearchRepository;

import j30.a_2;

import x10.e_2;

/**
 * Both fields have the same untyped type, so the constructor order (search repository, then
 * configuration) is checked only by the casts in get().
 */
public final class PublicationsSearchViewModel_Factory implements e_2 {
  private final a_2 searchRepositoryProvider;

  private final a_2 appConfigurationProvider;

  public PublicationsSearchViewModel_Factory(
      a_2 searchRepositoryProvider,
      a_2 appConfigurationProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  /**
   * Each call builds a new view model and asks both providers again, in argument order.
   */
  @Override
  public PublicationsSearchViewModel get() {
    return newInstance((PublicationsSearchRepository) searchRepositoryProvider.get(), (AppConfiguration) appConfigurationProvider.get());
  }

  public static PublicationsSearchViewModel_Factory create(
      a_2 searchRepositoryProvider,
      a_2 appConfigurationProvider) {
    return new PublicationsSearchViewModel_Factory(searchRepositoryProvider, appConfigurationProvider);
  }

  public static PublicationsSearchViewModel newInstance(
      PublicationsSearchRepository searchRepository, AppConfiguration appConfiguration) {
    return new PublicationsSearchViewModel(searchRepository, appConfiguration);
  }
}
