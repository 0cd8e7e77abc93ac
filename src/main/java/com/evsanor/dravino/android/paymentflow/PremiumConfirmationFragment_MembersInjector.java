/*
 * Dagger uses this to set the view model factory on a PremiumConfirmationFragment. create wraps a
 * Provider, and each call to injectMembers asks that Provider for a factory and writes it to the
 * fragment through injectViewModelProvider.
 */
package com.evsanor.dravino.android.paymentflow;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills PremiumConfirmationFragment's viewModelProvider field from the Provider handed in at
 * construction.
 */
public final class PremiumConfirmationFragment_MembersInjector implements MembersInjector<PremiumConfirmationFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelProvider;

    public PremiumConfirmationFragment_MembersInjector(Provider<ViewModelProvider.Factory> provider) {
        this.viewModelProvider = provider;
    }

    public static MembersInjector<PremiumConfirmationFragment> create(Provider<ViewModelProvider.Factory> provider) {
        return new PremiumConfirmationFragment_MembersInjector(provider);
    }

    /**
     * This is static, so a caller that already holds a factory can set the field without any
     * Provider. It is a plain assignment that replaces any earlier value.
     */
    public static void injectViewModelProvider(PremiumConfirmationFragment instance, ViewModelProvider.Factory viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(PremiumConfirmationFragment instance) {
        // get() runs on every injection, so whether several fragments share one factory depends
        // only on how the Provider is bound.
        injectViewModelProvider(instance, viewModelProvider.get());
    }
}
