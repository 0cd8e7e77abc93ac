/*
 * Builds PublicationsIssuesViewModel objects for Dagger from a resources manager provider and a
 * search repository provider. get() fetches the resources manager first, then the repository,
 * casts both and forwards them to newInstance. create() only wraps the two providers in a new
 * factory.
 */
package com.evsanor.dravino.android.publications.vm;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.publications.repository.PublicationsSearchRepository;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class PublicationsIssuesViewModel_Factory implements Factory {
  private final Provider resourcesManagerProvider;

  private final Provider searchRepositoryProvider;

  /**
   * The parameter order is resources manager, then search repository. This is the reverse of
   * PublicationsSearchViewModel_Factory, which takes the repository first. Both are raw Providers,
   * so a swap compiles and fails only at the casts in get().
   */
  public PublicationsIssuesViewModel_Factory(
      Provider resourcesManagerProvider,
      Provider searchRepositoryProvider) {
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  @Override
  public PublicationsIssuesViewModel get() {
    return newInstance((ResourcesManager) resourcesManagerProvider.get(), (PublicationsSearchRepository) searchRepositoryProvider.get());
  }

  public static PublicationsIssuesViewModel_Factory create(
      Provider resourcesManagerProvider,
      Provider searchRepositoryProvider) {
    return new PublicationsIssuesViewModel_Factory(resourcesManagerProvider, searchRepositoryProvider);
  }

  public static PublicationsIssuesViewModel newInstance(ResourcesManager resourcesManager,
      PublicationsSearchRepository searchRepository) {
    return new PublicationsIssuesViewModel(resourcesManager, searchRepository);
  }
}
