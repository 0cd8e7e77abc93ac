/*
 * Supplies GeneralAppInfo by calling ServiceModule.providesGeneralAppInfo, which takes no inputs,
 * and rejecting a null result. Each get() call calls the module method again.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.network.config.GeneralAppInfo;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ServiceModule_ProvidesGeneralAppInfoFactory implements Factory<GeneralAppInfo> {

    private final ServiceModule module;

    public ServiceModule_ProvidesGeneralAppInfoFactory(ServiceModule module) {
        this.module = module;
    }

    public static ServiceModule_ProvidesGeneralAppInfoFactory create(ServiceModule module) {
        return new ServiceModule_ProvidesGeneralAppInfoFactory(module);
    }

    /**
     * It needs only the module instance, so no other binding has to be resolved first.
     * checkNotNullFromProvides throws a NullPointerException if the module returns null.
     */
    public static GeneralAppInfo providesGeneralAppInfo(
            ServiceModule instance) {
        GeneralAppInfo generalAppInfo = instance.providesGeneralAppInfo();
        Preconditions.checkNotNullFromProvides(generalAppInfo);
        return generalAppInfo;
    }

    @Override
    public GeneralAppInfo get() {
        return providesGeneralAppInfo(module);
    }
}
