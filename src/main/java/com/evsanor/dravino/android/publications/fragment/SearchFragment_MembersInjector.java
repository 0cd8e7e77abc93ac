/*
 * Fills three fields of SearchFragment: the view model factory, an OpenBookHelper and a
 * BooksRepository, each held as a Provider. injectMembers asks each provider for a value in that
 * order and hands it to a static setter that assigns the matching fragment field directly. The
 * setters can also be used alone to place ready-made values.
 */
package com.evsanor.dravino.android.publications.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {

    private final Provider<ViewModelProvider.Factory> viewModelProvider;
    private final Provider<OpenBookHelper> openBookHelperProvider;
    private final Provider<BooksRepository> booksRepositoryProvider;

    public SearchFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider,
                                          Provider<OpenBookHelper> openBookHelperProvider,
                                          Provider<BooksRepository> booksRepositoryProvider) {
        this.viewModelProvider = viewModelProvider;
        this.openBookHelperProvider = openBookHelperProvider;
        this.booksRepositoryProvider = booksRepositoryProvider;
    }

    /**
     * Wraps the constructor, storing the providers without resolving them.
     */
    public static MembersInjector<SearchFragment> create(
            Provider<ViewModelProvider.Factory> viewModelProvider,
            Provider<OpenBookHelper> openBookHelperProvider,
            Provider<BooksRepository> booksRepositoryProvider) {
        return new SearchFragment_MembersInjector(viewModelProvider,
                openBookHelperProvider,
                booksRepositoryProvider);
    }

    @Override
    public void injectMembers(SearchFragment instance) {
        // get is called on every injection. If one provider throws, the fields set after it keep
        // whatever they held before.
        injectViewModelProvider(instance, viewModelProvider.get());
        injectOpenBookHelper(instance, openBookHelperProvider.get());
        injectBooksRepository(instance, booksRepositoryProvider.get());
    }

    public static void injectViewModelProvider(SearchFragment instance,
                                               ViewModelProvider.Factory viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }

    /**
     * Plain assignment, so the helper is stored exactly as given, including null.
     */
    public static void injectOpenBookHelper(SearchFragment instance,
                                            OpenBookHelper openBookHelper) {
        instance.openBookHelper = openBookHelper;
    }

    /**
     * Writes booksRepository directly, so the field must be accessible from this package.
     */
    public static void injectBooksRepository(SearchFragment instance,
                                             BooksRepository booksRepository) {
        instance.booksRepository = booksRepository;
    }
}
