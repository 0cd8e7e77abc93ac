/*
 * Supplies a SharingUseCase by passing the AppConfiguration from its provider to
 * SharingModule.sharingUseCase and rejecting a null result. Each get() call resolves the
 * configuration again and builds through the module again.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.sharing.SharingUseCase;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SharingModule_SharingUseCaseFactory implements Factory<SharingUseCase> {

    private final javax.inject.Provider<AppConfiguration> appConfigurationProvider;

    private final SharingModule module;

    public SharingModule_SharingUseCaseFactory(
            SharingModule module, javax.inject.Provider<AppConfiguration> appConfigurationProvider) {
        this.module = module;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    public static SharingModule_SharingUseCaseFactory create(
            SharingModule module, javax.inject.Provider<AppConfiguration> appConfigurationProvider) {
        return new SharingModule_SharingUseCaseFactory(module, appConfigurationProvider);
    }

    /**
     * This static form serves callers that already hold an AppConfiguration. If the module returns
     * null, checkNotNullFromProvides throws a NullPointerException instead of injecting null.
     */
    public static SharingUseCase sharingUseCase(
            SharingModule instance, AppConfiguration appConfiguration) {
        SharingUseCase useCase = instance.sharingUseCase(appConfiguration);
        Preconditions.checkNotNullFromProvides(useCase);
        return useCase;
    }

    @Override
    public SharingUseCase get() {
        return sharingUseCase(module, appConfigurationProvider.get());
    }
}
