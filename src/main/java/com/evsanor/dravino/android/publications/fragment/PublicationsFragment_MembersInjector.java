package com.evsanor.dravino.android.publications.fragment;

import androidx.lifecycle.v1_2;

import javax.inject.Provider;
import dagger.MembersInjector;
/**
 * viewModelProvider is the only field injected. It is assigned directly, so the fragment's field
 * must remain accessible from this package.
 */
public final class PublicationsFragment_MembersInjector implements MembersInjector<PublicationsFragment> {

    private final Provider<v1_2> viewModelProvider;

    public PublicationsFragment_MembersInjector(Provider<v1_2> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<PublicationsFragment> create(
            Provider<v1_2> viewModelProvider) {
        return new PublicationsFragment_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(PublicationsFragment instance) {
        // The provider is queried on each injection, not once when the injector is built.
        injectViewModelProvider(instance, viewModelProvider.get());
    }

    public static void injectViewModelProvider(PublicationsFragment instance,
                                               v1_2 viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
