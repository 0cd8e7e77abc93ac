/*
 * Dagger Factory that builds a HomeFeedViewModel from three providers. get pulls an
 * AppConfiguration, a UserSettings and an AnalyticsService and hands them to newInstance, which
 * calls the view model's constructor. create and newInstance let callers build either the factory
 * or the view model without going through get.
 */
package com.evsanor.dravino.android.flow.homefeed;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeFeedViewModel_Factory implements Factory<HomeFeedViewModel> {
    private final Provider<AppConfiguration> appConfigurationProvider;
    private final Provider<AnalyticsService> analyticsServiceProvider;
    private final Provider<UserSettings> userSettingsProvider;

    /**
     * Arguments arrive in the order configuration, settings, analytics, which differs from the
     * field declaration order; create takes the same order.
     */
    public HomeFeedViewModel_Factory(Provider<AppConfiguration> provider, Provider<UserSettings> provider2, Provider<AnalyticsService> provider3) {
        this.appConfigurationProvider = provider;
        this.userSettingsProvider = provider2;
        this.analyticsServiceProvider = provider3;
    }

    @Override
    public HomeFeedViewModel get() {
        // Each call queries every provider once and builds a new view model.
        return newInstance(appConfigurationProvider.get(), userSettingsProvider.get(), analyticsServiceProvider.get());
    }

    public static HomeFeedViewModel_Factory create(Provider<AppConfiguration> provider, Provider<UserSettings> provider2, Provider<AnalyticsService> provider3) {
        return new HomeFeedViewModel_Factory(provider, provider2, provider3);
    }

    public static HomeFeedViewModel newInstance(AppConfiguration appConfiguration, UserSettings userSettings, AnalyticsService analyticsService) {
        return new HomeFeedViewModel(appConfiguration, userSettings, analyticsService);
    }
}
