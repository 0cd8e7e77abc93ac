/*
 * Supplies SearchViewModel instances for Dagger from four providers: search repository, books
 * repository, app configuration and resources manager. The static create() wraps the providers in
 * a factory, and newInstance() builds the view model from values the caller already has. get()
 * joins the two by resolving every provider and handing the results to newInstance().
 */
package com.evsanor.dravino.android.publications.vm;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.publications.repository.SearchRepository;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
    private final Provider<BooksRepository> booksRepositoryProvider;
    private final Provider<AppConfiguration> appConfigurationProvider;
    private final Provider<SearchRepository> searchRepositoryProvider;
    private final Provider<ResourcesManager> resourcesManagerProvider;

    /**
     * Arguments arrive in the order search, books, configuration, resources, which differs from
     * the field declaration order, so callers must pass providers in this parameter order.
     */
    public SearchViewModel_Factory(Provider<SearchRepository> searchRepositoryProvider, Provider<BooksRepository> booksRepositoryProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<ResourcesManager> resourcesManagerProvider) {
        this.searchRepositoryProvider = searchRepositoryProvider;
        this.booksRepositoryProvider = booksRepositoryProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.resourcesManagerProvider = resourcesManagerProvider;
    }

    public static SearchViewModel_Factory create(Provider<SearchRepository> searchRepositoryProvider, Provider<BooksRepository> booksRepositoryProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<ResourcesManager> resourcesManagerProvider) {
        return new SearchViewModel_Factory(searchRepositoryProvider, booksRepositoryProvider, appConfigurationProvider, resourcesManagerProvider);
    }

    public static SearchViewModel newInstance(SearchRepository searchRepository, BooksRepository booksRepository, AppConfiguration appConfiguration, ResourcesManager resourcesManager) {
        return new SearchViewModel(searchRepository, booksRepository, appConfiguration, resourcesManager);
    }

    @Override
    public SearchViewModel get() {
        // Providers are resolved left to right, in the order newInstance() and the SearchViewModel
        // constructor expect, and each call yields a newly constructed view model.
        return newInstance(searchRepositoryProvider.get(), booksRepositoryProvider.get(), appConfigurationProvider.get(), resourcesManagerProvider.get());
    }
}
