/*
 * Supplies a CrashReportService to Dagger by passing the FabricCrashReportService from its
 * provider to ServiceModule.provideCrashReportService and rejecting a null result. Nothing is
 * cached in this class, so each get() call asks the provider again and calls the module method
 * again.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.crashreporting.CrashReportService;
import com.evsanor.dravino.android.core.crashreporting.FabricCrashReportService;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ServiceModule_ProvideCrashReportServiceFactory implements Factory<CrashReportService> {

    private final javax.inject.Provider<FabricCrashReportService> serviceProvider;

    private final ServiceModule module;

    public ServiceModule_ProvideCrashReportServiceFactory(
            ServiceModule module, javax.inject.Provider<FabricCrashReportService> serviceProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
    }

    public static ServiceModule_ProvideCrashReportServiceFactory create(ServiceModule module,
                                                                        javax.inject.Provider<FabricCrashReportService> serviceProvider) {
        return new ServiceModule_ProvideCrashReportServiceFactory(module, serviceProvider);
    }

    /**
     * This static path lets a caller that already holds the service skip the factory object. If
     * the module returns null, checkNotNullFromProvides throws a NullPointerException, so a null
     * never reaches an injection site.
     */
    public static CrashReportService provideCrashReportService(
            ServiceModule instance, FabricCrashReportService service) {
        CrashReportService crashReportService = instance.provideCrashReportService(service);
        Preconditions.checkNotNullFromProvides(crashReportService);
        return crashReportService;
    }

    @Override
    public CrashReportService get() {
        return provideCrashReportService(module, serviceProvider.get());
    }
}
