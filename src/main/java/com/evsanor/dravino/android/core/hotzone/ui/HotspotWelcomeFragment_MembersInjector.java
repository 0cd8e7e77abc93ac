package com.evsanor.dravino.android.core.hotzone.ui;

import androidx.lifecycle.v1_2;

/**
 * Sets HotspotWelcomeFragment.viewModelProvider. Each injectMembers call takes a fresh value from
 * the provider.
 */
public final class HotspotWelcomeFragment_MembersInjector implements q10.b_2 {
    private final j30.a_2 viewModelProvider;

    public HotspotWelcomeFragment_MembersInjector(j30.a_2 provider) {
        this.viewModelProvider = provider;
    }

    public static q10.b_2 create(j30.a_2 provider) {
        return new HotspotWelcomeFragment_MembersInjector(provider);
    }

    public static void injectViewModelProvider(HotspotWelcomeFragment hotspotWelcomeFragment, v1_2 viewModelFactory) {
        hotspotWelcomeFragment.viewModelProvider = viewModelFactory;
    }

    /**
     * Any instance that is not a HotspotWelcomeFragment throws ClassCastException here.
     */
    public void injectMembers(Object instance) {
        injectMembers((HotspotWelcomeFragment) instance);
    }

    public void injectMembers(HotspotWelcomeFragment hotspotWelcomeFragment) {
        injectViewModelProvider(hotspotWelcomeFragment, (v1_2) this.viewModelProvider.get());
    }
}
