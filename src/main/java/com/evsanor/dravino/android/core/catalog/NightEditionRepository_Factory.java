package com.evsanor.dravino.android.core.catalog;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NightEditionRepository. get() asks the provider for a NightEditionStorage and
 * passes it to newInstance, so each call builds a new repository; whether the storage is shared
 * depends on how it is bound.
 */
public final class NightEditionRepository_Factory implements Factory<NightEditionRepository> {
    private final Provider<NightEditionStorage> storageProvider;

    public NightEditionRepository_Factory(Provider<NightEditionStorage> provider) {
        this.storageProvider = provider;
    }

    public static NightEditionRepository_Factory create(Provider<NightEditionStorage> provider) {
        return new NightEditionRepository_Factory(provider);
    }

    public static NightEditionRepository newInstance(NightEditionStorage nightEditionStorage) {
        return new NightEditionRepository(nightEditionStorage);
    }

    @Override
    public NightEditionRepository get() {
        return newInstance(this.storageProvider.get());
    }
}
