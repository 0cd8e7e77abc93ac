/*
 * Dagger members injector that sets a HotspotWelcomeFragment's viewModelProvider field to the
 * ViewModelProvider.Factory obtained from the supplied provider. The static create and
 * injectViewModelProvider methods let callers build the injector or set the field directly.
 */
package com.evsanor.dravino.android.core.hotzone.ui;

import androidx.lifecycle.ViewModelProvider;

public final class HotspotWelcomeFragment_MembersInjector implements dagger.MembersInjector {
    private final javax.inject.Provider viewModelProvider;

    public HotspotWelcomeFragment_MembersInjector(javax.inject.Provider provider) {
        this.viewModelProvider = provider;
    }

    public static dagger.MembersInjector create(javax.inject.Provider provider) {
        return new HotspotWelcomeFragment_MembersInjector(provider);
    }

    public static void injectViewModelProvider(HotspotWelcomeFragment hotspotWelcomeFragment, ViewModelProvider.Factory viewModelFactory) {
        hotspotWelcomeFragment.viewModelProvider = viewModelFactory;
    }

    public void injectMembers(Object instance) {
        injectMembers((HotspotWelcomeFragment) instance);
    }

    public void injectMembers(HotspotWelcomeFragment hotspotWelcomeFragment) {
        // The raw provider is queried on each injection and its result is cast; a provider
        // yielding anything but a factory throws here.
        injectViewModelProvider(hotspotWelcomeFragment, (ViewModelProvider.Factory) this.viewModelProvider.get());
    }
}
