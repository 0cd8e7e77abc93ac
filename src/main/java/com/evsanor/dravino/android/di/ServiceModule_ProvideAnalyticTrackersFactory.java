/*
 * Builds the set of analytics trackers in two steps. It resolves a DebugToConsoleTracker from its
 * provider, passes it to ServiceModule.provideAnalyticTrackers, and then rejects a null set. Each
 * get() repeats both steps, so whether the tracker or the set is shared depends on the provider
 * and the module.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.analytics.AnalyticsTracker;
import com.evsanor.dravino.android.core.analytics.DebugToConsoleTracker;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

import java.util.Set;

public final class ServiceModule_ProvideAnalyticTrackersFactory implements Factory<Set<AnalyticsTracker>> {
    private final ServiceModule module;
    private final Provider<DebugToConsoleTracker> trackerProvider;

    public ServiceModule_ProvideAnalyticTrackersFactory(ServiceModule module,
            Provider<DebugToConsoleTracker> trackerProvider) {
        this.module = module;
        this.trackerProvider = trackerProvider;
    }

    public static ServiceModule_ProvideAnalyticTrackersFactory create(ServiceModule module,
            Provider<DebugToConsoleTracker> trackerProvider) {
        return new ServiceModule_ProvideAnalyticTrackersFactory(module, trackerProvider);
    }

    public static Set<AnalyticsTracker> provideAnalyticTrackers(ServiceModule instance,
            DebugToConsoleTracker tracker) {
        Set<AnalyticsTracker>
            analyticsTrackers = instance.provideAnalyticTrackers(tracker);
        Preconditions.checkNotNull(
            analyticsTrackers
        );
        return analyticsTrackers;
    }

    @Override
    public Set<AnalyticsTracker> get() {
        // trackerProvider.get() runs before the module method. If creating the tracker fails, the
        // set is never built.
        return provideAnalyticTrackers(module, trackerProvider.get());
    }
}
