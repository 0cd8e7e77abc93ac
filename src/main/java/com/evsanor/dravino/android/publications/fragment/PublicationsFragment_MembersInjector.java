/*
 * Sets the single viewModelProvider field of PublicationsFragment from a Provider of
 * ViewModelProvider.Factory. injectMembers calls get on each injection and passes the result to
 * the static setter, which assigns the field directly.
 */
package com.evsanor.dravino.android.publications.fragment;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class PublicationsFragment_MembersInjector implements MembersInjector<PublicationsFragment> {

    private final Provider<ViewModelProvider.Factory> viewModelProvider;

    public PublicationsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<PublicationsFragment> create(
            Provider<ViewModelProvider.Factory> viewModelProvider) {
        return new PublicationsFragment_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(PublicationsFragment instance) {
        // get runs on every injection, so whether a fresh or shared factory arrives depends on the
        // provider.
        injectViewModelProvider(instance, viewModelProvider.get());
    }

    /**
     * Usable on its own to set the field from an existing factory.
     */
    public static void injectViewModelProvider(PublicationsFragment instance,
                                               ViewModelProvider.Factory viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
