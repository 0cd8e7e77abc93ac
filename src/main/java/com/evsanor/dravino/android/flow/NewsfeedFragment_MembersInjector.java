/*
 * Assigns a ViewModelProvider.Factory to the viewModelProvider field of a NewsfeedFragment, taking
 * the value from the provider held since construction.
 */
package com.evsanor.dravino.android.flow;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class NewsfeedFragment_MembersInjector implements MembersInjector<NewsfeedFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelProvider;

    public NewsfeedFragment_MembersInjector(Provider<ViewModelProvider.Factory> provider) {
        this.viewModelProvider = provider;
    }

    public static MembersInjector<NewsfeedFragment> create(Provider<ViewModelProvider.Factory> provider) {
        return new NewsfeedFragment_MembersInjector(provider);
    }

    public static void injectViewModelProvider(NewsfeedFragment newsfeedFragment, ViewModelProvider.Factory viewModelProvider) {
        newsfeedFragment.viewModelProvider = viewModelProvider;
    }

    /**
     * Calls get() on each injection, so a provider that returns new objects gives every fragment
     * its own factory, while one that returns the same object shares it.
     */
    public void injectMembers(NewsfeedFragment newsfeedFragment) {
        injectViewModelProvider(newsfeedFragment, this.viewModelProvider.get());
    }
}
