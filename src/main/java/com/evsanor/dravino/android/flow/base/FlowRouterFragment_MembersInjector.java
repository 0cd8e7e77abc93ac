/*
 * Gives a FlowRouterFragment its ViewModelProvider.Factory. injectMembers takes a value from the
 * provider stored at construction and writes it to the fragment's viewModelProvider field through
 * injectViewModelProvider. It has the same single-field shape as the newsfeed and category
 * injectors, and it queries the provider again for every fragment it injects.
 */
package com.evsanor.dravino.android.flow.base;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class FlowRouterFragment_MembersInjector implements MembersInjector<FlowRouterFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelProvider;

    public FlowRouterFragment_MembersInjector(Provider<ViewModelProvider.Factory> provider) {
        this.viewModelProvider = provider;
    }

    public static MembersInjector<FlowRouterFragment> create(Provider<ViewModelProvider.Factory> provider) {
        return new FlowRouterFragment_MembersInjector(provider);
    }

    public static void injectViewModelProvider(FlowRouterFragment flowRouterFragment, ViewModelProvider.Factory viewModelProvider) {
        flowRouterFragment.viewModelProvider = viewModelProvider;
    }

    public void injectMembers(FlowRouterFragment flowRouterFragment) {
        injectViewModelProvider(flowRouterFragment, this.viewModelProvider.get());
    }
}
