/*
 * Builds a DqRequestHelper from an Android Context, a GeneralAppInfo and a ServiceMapper by
 * passing them to ServiceModule.provideDqRequestHelper and refusing a null result. The factory
 * holds only the module and the three providers. get() resolves each provider and delegates to the
 * static method, so every call returns whatever a fresh module call produces.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import com.evsanor.dravino.android.network.config.GeneralAppInfo;
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;
import com.evsanor.dravino.android.network.requesthelper.ServiceMapper;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ServiceModule_ProvideDqRequestHelperFactory implements Factory<DqRequestHelper> {

    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<GeneralAppInfo> generalAppInfoProvider;

    private final javax.inject.Provider<ServiceMapper> serviceMapperProvider;

    private final ServiceModule module;

    public ServiceModule_ProvideDqRequestHelperFactory(
            ServiceModule module,
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<GeneralAppInfo> generalAppInfoProvider,
            javax.inject.Provider<ServiceMapper> serviceMapperProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.generalAppInfoProvider = generalAppInfoProvider;
        this.serviceMapperProvider = serviceMapperProvider;
    }

    public static ServiceModule_ProvideDqRequestHelperFactory create(
            ServiceModule module,
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<GeneralAppInfo> generalAppInfoProvider,
            javax.inject.Provider<ServiceMapper> serviceMapperProvider) {
        return new ServiceModule_ProvideDqRequestHelperFactory(
                module, contextProvider, generalAppInfoProvider, serviceMapperProvider);
    }

    /**
     * The arguments go to the module in its parameter order: context, app info, then mapper. A
     * null result makes checkNotNullFromProvides throw a NullPointerException.
     */
    public static DqRequestHelper provideDqRequestHelper(
            ServiceModule instance,
            Context context,
            GeneralAppInfo generalAppInfo,
            ServiceMapper serviceMapper) {
        DqRequestHelper requestHelper = instance.provideDqRequestHelper(context, generalAppInfo, serviceMapper);
        Preconditions.checkNotNullFromProvides(requestHelper);
        return requestHelper;
    }

    @Override
    public DqRequestHelper get() {
        // Java evaluates arguments left to right, so the Context is fetched before the
        // GeneralAppInfo and the ServiceMapper. An exception from any provider stops the call
        // before the module method runs.
        return provideDqRequestHelper(module, contextProvider.get(), generalAppInfoProvider.get(), serviceMapperProvider.get());
    }
}
