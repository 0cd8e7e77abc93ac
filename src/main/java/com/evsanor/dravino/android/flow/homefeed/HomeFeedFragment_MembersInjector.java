/*
 * Dagger MembersInjector for HomeFeedFragment. injectMembers asks its single provider for a
 * ViewModelProvider.Factory and passes it to the static injectViewModelProvider, which writes it
 * into the fragment's viewModelProvider field. That static method can also be called directly with
 * a ready factory.
 */
package com.evsanor.dravino.android.flow.homefeed;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFeedFragment_MembersInjector implements MembersInjector<HomeFeedFragment> {

    private final Provider<ViewModelProvider.Factory> viewModelProvider;

    public HomeFeedFragment_MembersInjector(Provider<ViewModelProvider.Factory> provider) {
        this.viewModelProvider = provider;
    }

    public static MembersInjector<HomeFeedFragment> create(Provider<ViewModelProvider.Factory> provider) {
        return new HomeFeedFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(HomeFeedFragment homeFeedFragment) {
        // The provider is queried on every call, so each injection gets whatever instance the
        // provider returns at that moment.
        injectViewModelProvider(homeFeedFragment, viewModelProvider.get());
    }

    public static void injectViewModelProvider(HomeFeedFragment homeFeedFragment, ViewModelProvider.Factory viewModelProvider) {
        homeFeedFragment.viewModelProvider = viewModelProvider;
    }
}
