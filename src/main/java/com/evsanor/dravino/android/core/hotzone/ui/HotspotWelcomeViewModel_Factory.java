/*
 * Dagger factory for HotspotWelcomeViewModel. It keeps three raw providers, and on each get call
 * it asks each provider for its value and passes the results to the view model's constructor, so
 * every call yields a new view model. newInstance builds one from explicit dependencies without
 * going through the providers.
 */
package com.evsanor.dravino.android.core.hotzone.ui;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.cobranding.data.CoBrandingConfigurationRepository;
import com.evsanor.dravino.android.core.hotzone.domain.ReconnectToExpiredHotZoneUseCase;

import dagger.internal.Factory;

public final class HotspotWelcomeViewModel_Factory implements Factory {
    private final javax.inject.Provider coBrandingConfigurationRepositoryProvider;
    private final javax.inject.Provider reconnectToExpiredHotZoneUseCaseProvider;
    private final javax.inject.Provider serviceManagerProvider;

    /**
     * Argument order fixes the mapping: the first provider must yield the co-branding repository,
     * the second the reconnect use case and the third the service manager, or the casts in get
     * fail.
     */
    public HotspotWelcomeViewModel_Factory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3) {
        this.coBrandingConfigurationRepositoryProvider = provider;
        this.reconnectToExpiredHotZoneUseCaseProvider = provider2;
        this.serviceManagerProvider = provider3;
    }

    public static HotspotWelcomeViewModel_Factory create(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3) {
        return new HotspotWelcomeViewModel_Factory(provider, provider2, provider3);
    }

    public static HotspotWelcomeViewModel newInstance(CoBrandingConfigurationRepository coBrandingConfigurationRepository, ReconnectToExpiredHotZoneUseCase reconnectToExpiredHotZoneUseCase, ServiceManager serviceManager) {
        return new HotspotWelcomeViewModel(coBrandingConfigurationRepository, reconnectToExpiredHotZoneUseCase, serviceManager);
    }

    @Override
    public HotspotWelcomeViewModel get() {
        // Each provider is resolved when get is called, not when the factory is constructed.
        return newInstance((CoBrandingConfigurationRepository) this.coBrandingConfigurationRepositoryProvider.get(), (ReconnectToExpiredHotZoneUseCase) this.reconnectToExpiredHotZoneUseCaseProvider.get(), (ServiceManager) this.serviceManagerProvider.get());
    }
}
