package com.evsanor.dravino.android.di;

import android.content.Context;

import com.evsanor.dravino.android.network.config.GeneralAppInfo;
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;
import com.evsanor.dravino.android.network.requesthelper.ServiceMapper;

import gw.RecentlyReadDao;

import x10.Factory;

/**
 * Builds DqRequestHelper from three provided inputs; the IssueDataSource factory consumes this
 * type through its own provider.
 */
public final class ServiceModule_ProvideDqRequestHelperFactory implements Factory<DqRequestHelper> {

    private final j30.Provider<Context> contextProvider;

    private final j30.Provider<GeneralAppInfo> generalAppInfoProvider;

    private final j30.Provider<ServiceMapper> serviceMapperProvider;

    private final ServiceModule module;

    public ServiceModule_ProvideDqRequestHelperFactory(
            ServiceModule module,
            j30.Provider<Context> contextProvider,
            j30.Provider<GeneralAppInfo> generalAppInfoProvider,
            j30.Provider<ServiceMapper> serviceMapperProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.generalAppInfoProvider = generalAppInfoProvider;
        this.serviceMapperProvider = serviceMapperProvider;
    }

    public static ServiceModule_ProvideDqRequestHelperFactory create(
            ServiceModule module,
            j30.Provider<Context> contextProvider,
            j30.Provider<GeneralAppInfo> generalAppInfoProvider,
            j30.Provider<ServiceMapper> serviceMapperProvider) {
        return new ServiceModule_ProvideDqRequestHelperFactory(
                module, contextProvider, generalAppInfoProvider, serviceMapperProvider);
    }

    /**
     * Argument order must match the module method: context, then app info, then mapper. Any
     * exception from RecentlyReadDao.D reaches the caller.
     */
    public static DqRequestHelper provideDqRequestHelper(
            ServiceModule instance,
            Context context,
            GeneralAppInfo generalAppInfo,
            ServiceMapper serviceMapper) {
        DqRequestHelper requestHelper = instance.provideDqRequestHelper(context, generalAppInfo, serviceMapper);
        RecentlyReadDao.D(requestHelper);
        return requestHelper;
    }

    @Override
    public DqRequestHelper get() {
        // Arguments are evaluated left to right, so the Context is obtained before GeneralAppInfo
        // and ServiceMapper; nothing is cached between calls.
        return provideDqRequestHelper(module, contextProvider.get(), generalAppInfoProvider.get(), serviceMapperProvider.get());
    }
}
