package com.evsanor.dravino.android.settings.repository;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.resources.ResourceUrlDownloader;
import com.evsanor.dravino.android.network.requesthelper.ServiceMapper;

import j30.a_2;

import x10.e_2;

/**
 * Builds a DebugDataRepository from five providers and asks each of them for its value again on
 * every get() call.
 */
public final class DebugDataRepository_Factory implements e_2 {
    private final a_2 deviceAuthorizationManagerProvider;
    private final a_2 resourceUrlDownloaderProvider;
    private final a_2 serviceManagerProvider;
    private final a_2 serviceMapperProvider;
    private final a_2 userSettingsProvider;

    /**
     * Every parameter has the same type, so the compiler cannot catch two swapped arguments. A
     * mismatch only shows up as a ClassCastException in get().
     */
    public DebugDataRepository_Factory(a_2 userSettingsProvider, a_2 serviceMapperProvider, a_2 resourceUrlDownloaderProvider, a_2 deviceAuthorizationManagerProvider, a_2 serviceManagerProvider) {
        this.userSettingsProvider = userSettingsProvider;
        this.serviceMapperProvider = serviceMapperProvider;
        this.resourceUrlDownloaderProvider = resourceUrlDownloaderProvider;
        this.deviceAuthorizationManagerProvider = deviceAuthorizationManagerProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    public static DebugDataRepository_Factory create(a_2 userSettingsProvider, a_2 serviceMapperProvider, a_2 resourceUrlDownloaderProvider, a_2 deviceAuthorizationManagerProvider, a_2 serviceManagerProvider) {
        return new DebugDataRepository_Factory(userSettingsProvider, serviceMapperProvider, resourceUrlDownloaderProvider, deviceAuthorizationManagerProvider, serviceManagerProvider);
    }

    /**
     * The argument order must match the DebugDataRepository constructor. Unlike the providers,
     * these parameters are typed.
     */
    public static DebugDataRepository newInstance(UserSettings userSettings, ServiceMapper serviceMapper, ResourceUrlDownloader resourceUrlDownloader, DeviceAuthorizationManager deviceAuthorizationManager, ServiceManager serviceManager) {
        return new DebugDataRepository(userSettings, serviceMapper, resourceUrlDownloader, deviceAuthorizationManager, serviceManager);
    }

    @Override
    public DebugDataRepository get() {
        // The providers are read in constructor order, starting with userSettings, so any side
        // effects of their get() calls happen in that order.
        return newInstance((UserSettings) this.userSettingsProvider.get(), (ServiceMapper) this.serviceMapperProvider.get(), (ResourceUrlDownloader) this.resourceUrlDownloaderProvider.get(), (DeviceAuthorizationManager) this.deviceAuthorizationManagerProvider.get(), (ServiceManager) this.serviceManagerProvider.get());
    }
}
