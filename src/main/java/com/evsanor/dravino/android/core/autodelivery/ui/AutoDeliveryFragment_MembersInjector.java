/*
 * Dagger members injector that sets the fragment's viewModelProvider field to a
 * ViewModelProvider.Factory. Each injectMembers call pulls a factory from the held Provider, so
 * the fragment has to be injected before anything reads that field.
 */
package com.evsanor.dravino.android.core.autodelivery.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoDeliveryFragment_MembersInjector implements MembersInjector<AutoDeliveryFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelProvider;

    public AutoDeliveryFragment_MembersInjector(Provider<ViewModelProvider.Factory> provider) {
        this.viewModelProvider = provider;
    }

    public static MembersInjector<AutoDeliveryFragment> create(Provider<ViewModelProvider.Factory> provider) {
        return new AutoDeliveryFragment_MembersInjector(provider);
    }

    public static void injectViewModelProvider(AutoDeliveryFragment autoDeliveryFragment, ViewModelProvider.Factory viewModelProvider) {
        autoDeliveryFragment.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(AutoDeliveryFragment autoDeliveryFragment) {
        // Calls get() once per injection; whether the same factory object comes back each time
        // depends on how the provider is bound.
        injectViewModelProvider(autoDeliveryFragment, this.viewModelProvider.get());
    }
}
