/*
 * Dagger factory for TrialEligibilityService. get() takes a ServiceManager from the provider and
 * builds a new service on every call, create() wraps a provider, and newInstance() builds directly
 * from a given ServiceManager.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.ServiceManager;

public final class TrialEligibilityService_Factory implements dagger.internal.Factory {

    private final javax.inject.Provider serviceManagerProvider;

    public TrialEligibilityService_Factory(javax.inject.Provider serviceManagerProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
    }

    @Override
    public TrialEligibilityService get() {
        // The provider is raw, so its value is cast; a value that is not a ServiceManager throws
        // ClassCastException.
        return newInstance((ServiceManager) serviceManagerProvider.get());
    }

    public static TrialEligibilityService_Factory create(javax.inject.Provider serviceManagerProvider) {
        return new TrialEligibilityService_Factory(serviceManagerProvider);
    }

    public static TrialEligibilityService newInstance(ServiceManager serviceManager) {
        return new TrialEligibilityService(serviceManager);
    }

}
