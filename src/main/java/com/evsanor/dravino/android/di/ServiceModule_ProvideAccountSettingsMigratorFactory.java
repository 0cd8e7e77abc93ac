/*
 * Exposes ServiceModule.provideAccountSettingsMigrator() as a Factory of Migrator. Every get()
 * calls the module method again and rejects a null result with NullPointerException from
 * Preconditions.checkNotNull.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.auth.migration.Migrator;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ServiceModule_ProvideAccountSettingsMigratorFactory implements Factory<Migrator> {
    private final ServiceModule module;

    public ServiceModule_ProvideAccountSettingsMigratorFactory(ServiceModule module) {
        this.module = module;
    }

    public static ServiceModule_ProvideAccountSettingsMigratorFactory create(ServiceModule module) {
        return new ServiceModule_ProvideAccountSettingsMigratorFactory(module);
    }

    public static Migrator provideAccountSettingsMigrator(ServiceModule instance) {
        Migrator
            migrator = instance.provideAccountSettingsMigrator();
        // A module that returns null fails here, at the point of injection, rather than later when
        // the Migrator is first used.
        Preconditions.checkNotNull(
            migrator
        );
        return migrator;
    }

    @Override
    public Migrator get() {
        return provideAccountSettingsMigrator(module);
    }
}
