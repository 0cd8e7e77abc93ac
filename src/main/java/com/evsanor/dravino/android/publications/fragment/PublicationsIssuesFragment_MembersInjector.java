package com.evsanor.dravino.android.publications.fragment;

import androidx.lifecycle.v1_2;

import javax.inject.Provider;
import dagger.MembersInjector;
/**
 * viewModelProvider is the only field injected. It is assigned directly, so the fragment's field
 * must remain accessible from this package.
 */
public final class PublicationsIssuesFragment_MembersInjector implements MembersInjector<PublicationsIssuesFragment> {

    private final Provider<v1_2> viewModelProvider;

    public PublicationsIssuesFragment_MembersInjector(Provider<v1_2> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<PublicationsIssuesFragment> create(Provider<v1_2> viewModelProvider) {
        return new PublicationsIssuesFragment_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(PublicationsIssuesFragment instance) {
        injectViewModelProvider(instance, viewModelProvider.get());
    }

    public static void injectViewModelProvider(PublicationsIssuesFragment instance,
                                               v1_2 viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
