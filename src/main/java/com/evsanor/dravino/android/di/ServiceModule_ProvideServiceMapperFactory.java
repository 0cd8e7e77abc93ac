/*
 * Supplies a ServiceMapper by passing the Android Context from its provider to
 * ServiceModule.provideServiceMapper and rejecting a null result. Each get() call asks for the
 * context again and calls the module method again.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import com.evsanor.dravino.android.network.requesthelper.ServiceMapper;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ServiceModule_ProvideServiceMapperFactory implements Factory<ServiceMapper> {

    private final javax.inject.Provider<Context> contextProvider;

    private final ServiceModule module;

    public ServiceModule_ProvideServiceMapperFactory(
            ServiceModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ServiceModule_ProvideServiceMapperFactory create(
            ServiceModule module, javax.inject.Provider<Context> contextProvider) {
        return new ServiceModule_ProvideServiceMapperFactory(module, contextProvider);
    }

    /**
     * This static form serves callers that already hold a Context. A null return makes
     * checkNotNullFromProvides throw a NullPointerException.
     */
    public static ServiceMapper provideServiceMapper(ServiceModule instance, Context context) {
        ServiceMapper serviceMapper = instance.provideServiceMapper(context);
        Preconditions.checkNotNullFromProvides(serviceMapper);
        return serviceMapper;
    }

    @Override
    public ServiceMapper get() {
        return provideServiceMapper(module, contextProvider.get());
    }
}
