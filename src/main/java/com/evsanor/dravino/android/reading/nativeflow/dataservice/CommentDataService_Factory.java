package com.evsanor.dravino.android.reading.nativeflow.dataservice;

import com.evsanor.dravino.android.core.ServiceManager;

import j30.a_2;

import x10.e_2;

/**
 * Passes ServiceManager through the constructor rather than through field injection.
 */
public final class CommentDataService_Factory implements e_2<CommentDataService> {
    private final a_2<ServiceManager> serviceManagerProvider;

    public CommentDataService_Factory(a_2<ServiceManager> provider) {
        this.serviceManagerProvider = provider;
    }

    public static CommentDataService_Factory create(a_2<ServiceManager> provider) {
        return new CommentDataService_Factory(provider);
    }

    public static CommentDataService newInstance(ServiceManager serviceManager) {
        return new CommentDataService(serviceManager);
    }

    @Override
    public CommentDataService get() {
        // The provider is read on every get(), and each call returns a new service.
        return newInstance((ServiceManager) this.serviceManagerProvider.get());
    }
}
