package com.evsanor.dravino.android.flow;

import androidx.lifecycle.v1_2;

import javax.inject.Provider;
import dagger.MembersInjector;
/**
 * Fills fields on a NewsfeedFragment that already exists. The provider is asked again on every
 * injectMembers call, which overwrites any earlier value.
 */
public final class NewsfeedFragment_MembersInjector implements MembersInjector<NewsfeedFragment> {
    private final Provider<v1_2> viewModelProvider;

    public NewsfeedFragment_MembersInjector(Provider<v1_2> provider) {
        this.viewModelProvider = provider;
    }

    public static MembersInjector<NewsfeedFragment> create(Provider<v1_2> provider) {
        return new NewsfeedFragment_MembersInjector(provider);
    }

    public static void injectViewModelProvider(NewsfeedFragment newsfeedFragment, v1_2 viewModelProvider) {
        newsfeedFragment.viewModelProvider = viewModelProvider;
    }

    public void injectMembers(NewsfeedFragment newsfeedFragment) {
        injectViewModelProvider(newsfeedFragment, this.viewModelProvider.get());
    }
}
