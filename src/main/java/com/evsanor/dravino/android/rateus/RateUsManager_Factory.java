/*
 * Dagger factory that builds a RateUsManager from four providers: context, user settings, service
 * reachability and app configuration.
 */
package com.evsanor.dravino.android.rateus;

import android.content.Context;

import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class RateUsManager_Factory implements Factory {
    private final Provider appConfigurationProvider;
    private final Provider contextProvider;
    private final Provider serviceReachabilityProvider;
    private final Provider settingsProvider;

    @Override
    public RateUsManager get() {
        // Each call reads every provider again and builds a new RateUsManager, so this factory
        // caches nothing; scoping, if any, lies with the providers.
        return newInstance((Context) this.contextProvider.get(), (UserSettings) this.settingsProvider.get(), (ServiceReachability) this.serviceReachabilityProvider.get(), (AppConfiguration) this.appConfigurationProvider.get());
    }

    /**
     * The parameter order here is context, settings, reachability, configuration, which differs
     * from the field order; create must pass them in this same order.
     */
    public RateUsManager_Factory(Provider contextProvider, Provider settingsProvider, Provider serviceReachabilityProvider, Provider appConfigurationProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.serviceReachabilityProvider = serviceReachabilityProvider;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    public static RateUsManager_Factory create(Provider contextProvider, Provider settingsProvider, Provider serviceReachabilityProvider, Provider appConfigurationProvider) {
        return new RateUsManager_Factory(contextProvider, settingsProvider, serviceReachabilityProvider, appConfigurationProvider);
    }

    /**
     * Lets callers build a RateUsManager from ready values without going through providers.
     */
    public static RateUsManager newInstance(Context context, UserSettings userSettings, ServiceReachability serviceReachability, AppConfiguration appConfiguration) {
        return new RateUsManager(context, userSettings, serviceReachability, appConfiguration);
    }
}
