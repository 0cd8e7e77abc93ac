/*
 * Dagger MembersInjector for ArticleDetailsFragment that fills the fragment's viewModelProvider
 * field. injectMembers fetches a ViewModelProvider.Factory from its provider, and the static
 * injectViewModelProvider does the assignment. That static method can also be called on its own
 * with a ready factory.
 */
package com.evsanor.dravino.android.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleDetailsFragment_MembersInjector implements MembersInjector<ArticleDetailsFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelProvider;

    public ArticleDetailsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<ArticleDetailsFragment> create(Provider<ViewModelProvider.Factory> viewModelProvider) {
        return new ArticleDetailsFragment_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(ArticleDetailsFragment instance) {
        // The provider is asked once per injection, not when the injector is created.
        injectViewModelProvider(instance, viewModelProvider.get());
    }

    public static void injectViewModelProvider(ArticleDetailsFragment instance, ViewModelProvider.Factory viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
