package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.ServiceManager;

public final class TrialEligibilityService_Factory implements x10.e_2 {

    private final j30.a_2 serviceManagerProvider;

    public TrialEligibilityService_Factory(j30.a_2 serviceManagerProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
    }

    @Override
    public TrialEligibilityService get() {
        // The provider result is cast to ServiceManager, and every get() builds a new
        // TrialEligibilityService.
        return newInstance((ServiceManager) serviceManagerProvider.get());
    }

    public static TrialEligibilityService_Factory create(j30.a_2 serviceManagerProvider) {
        return new TrialEligibilityService_Factory(serviceManagerProvider);
    }

    public static TrialEligibilityService newInstance(ServiceManager serviceManager) {
        return new TrialEligibilityService(serviceManager);
    }

}
