/*
 * Injects the view model factory into PublicationsIssuesFragment. injectMembers obtains the
 * factory from the stored Provider each time it runs and assigns it to the fragment's
 * viewModelProvider field through the static setter, which also works on its own.
 */
package com.evsanor.dravino.android.publications.fragment;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class PublicationsIssuesFragment_MembersInjector implements MembersInjector<PublicationsIssuesFragment> {

    private final Provider<ViewModelProvider.Factory> viewModelProvider;

    public PublicationsIssuesFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    /**
     * Just wraps the constructor; the provider is not queried until injection.
     */
    public static MembersInjector<PublicationsIssuesFragment> create(Provider<ViewModelProvider.Factory> viewModelProvider) {
        return new PublicationsIssuesFragment_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(PublicationsIssuesFragment instance) {
        // Calls get per injection, so repeated injection may deliver a different factory,
        // depending on the provider's scope.
        injectViewModelProvider(instance, viewModelProvider.get());
    }

    public static void injectViewModelProvider(PublicationsIssuesFragment instance,
                                               ViewModelProvider.Factory viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
