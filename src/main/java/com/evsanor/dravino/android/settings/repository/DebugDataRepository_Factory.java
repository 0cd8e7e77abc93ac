/*
 * Builds DebugDataRepository instances for Dagger. The constructor stores five providers, and
 * nothing is fetched from them until get() runs. get() takes one value from each provider, casts
 * it and hands all five to newInstance. newInstance is the only place the repository constructor
 * is called, so callers that already hold the dependencies build the repository the same way get()
 * does.
 */
package com.evsanor.dravino.android.settings.repository;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.resources.ResourceUrlDownloader;
import com.evsanor.dravino.android.network.requesthelper.ServiceMapper;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class DebugDataRepository_Factory implements Factory {
    private final Provider deviceAuthorizationManagerProvider;
    private final Provider resourceUrlDownloaderProvider;
    private final Provider serviceManagerProvider;
    private final Provider serviceMapperProvider;
    private final Provider userSettingsProvider;

    /**
     * All five parameters are raw Provider types, so only the position tells them apart. The order
     * here, in create and in newInstance is user settings, service mapper, resource downloader,
     * authorization manager, service manager. A swapped pair compiles and then fails at the casts
     * in get().
     */
    public DebugDataRepository_Factory(Provider userSettingsProvider, Provider serviceMapperProvider, Provider resourceUrlDownloaderProvider, Provider deviceAuthorizationManagerProvider, Provider serviceManagerProvider) {
        this.userSettingsProvider = userSettingsProvider;
        this.serviceMapperProvider = serviceMapperProvider;
        this.resourceUrlDownloaderProvider = resourceUrlDownloaderProvider;
        this.deviceAuthorizationManagerProvider = deviceAuthorizationManagerProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    public static DebugDataRepository_Factory create(Provider userSettingsProvider, Provider serviceMapperProvider, Provider resourceUrlDownloaderProvider, Provider deviceAuthorizationManagerProvider, Provider serviceManagerProvider) {
        return new DebugDataRepository_Factory(userSettingsProvider, serviceMapperProvider, resourceUrlDownloaderProvider, deviceAuthorizationManagerProvider, serviceManagerProvider);
    }

    public static DebugDataRepository newInstance(UserSettings userSettings, ServiceMapper serviceMapper, ResourceUrlDownloader resourceUrlDownloader, DeviceAuthorizationManager deviceAuthorizationManager, ServiceManager serviceManager) {
        return new DebugDataRepository(userSettings, serviceMapper, resourceUrlDownloader, deviceAuthorizationManager, serviceManager);
    }

    @Override
    public DebugDataRepository get() {
        // Each cast depends on its provider returning that exact type. A mismatch throws
        // ClassCastException when get() is called, not when the factory is built. Every call
        // builds a new repository. Whether the dependencies inside it are shared is up to the
        // providers.
        return newInstance((UserSettings) this.userSettingsProvider.get(), (ServiceMapper) this.serviceMapperProvider.get(), (ResourceUrlDownloader) this.resourceUrlDownloaderProvider.get(), (DeviceAuthorizationManager) this.deviceAuthorizationManagerProvider.get(), (ServiceManager) this.serviceManagerProvider.get());
    }
}
