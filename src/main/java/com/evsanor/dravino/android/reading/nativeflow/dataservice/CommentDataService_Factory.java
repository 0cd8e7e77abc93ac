/*
 * Provides CommentDataService for Dagger. It passes a ServiceManager, fetched fresh from the held
 * provider on every get, to the service's one-argument constructor.
 */
package com.evsanor.dravino.android.reading.nativeflow.dataservice;

import com.evsanor.dravino.android.core.ServiceManager;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class CommentDataService_Factory implements Factory<CommentDataService> {
    private final Provider<ServiceManager> serviceManagerProvider;

    public CommentDataService_Factory(Provider<ServiceManager> provider) {
        this.serviceManagerProvider = provider;
    }

    public static CommentDataService_Factory create(Provider<ServiceManager> provider) {
        return new CommentDataService_Factory(provider);
    }

    /**
     * Lets a caller that already holds a ServiceManager build the service without going through a
     * provider.
     */
    public static CommentDataService newInstance(ServiceManager serviceManager) {
        return new CommentDataService(serviceManager);
    }

    @Override
    public CommentDataService get() {
        return newInstance((ServiceManager) this.serviceManagerProvider.get());
    }
}
