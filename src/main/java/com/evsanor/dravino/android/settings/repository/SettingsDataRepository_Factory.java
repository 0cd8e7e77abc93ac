/*
 * Builds SettingsDataRepository instances for Dagger. Five providers are held unopened until get()
 * runs. get() then pulls one value from each, casts it to the repository's constructor types and
 * passes them through newInstance. Building a repository through get() or by calling newInstance
 * directly with the same five dependencies gives the same result. Sharing of those dependencies
 * between repositories is left to the providers.
 */
package com.evsanor.dravino.android.settings.repository;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class SettingsDataRepository_Factory implements Factory {
    private final Provider appConfigurationProvider;
    private final Provider generalInfoProvider;
    private final Provider myLibraryCatalogProvider;
    private final Provider translationRepositoryProvider;
    private final Provider userSettingsProvider;

    /**
     * The providers are untyped, so order is the only link to their roles. The order is user
     * settings, app configuration, library catalog, translation repository, general info, and
     * create and newInstance must keep it. Note that the field declaration order differs from
     * this.
     */
    public SettingsDataRepository_Factory(Provider userSettingsProvider, Provider appConfigurationProvider, Provider myLibraryCatalogProvider, Provider translationRepositoryProvider, Provider generalInfoProvider) {
        this.userSettingsProvider = userSettingsProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.myLibraryCatalogProvider = myLibraryCatalogProvider;
        this.translationRepositoryProvider = translationRepositoryProvider;
        this.generalInfoProvider = generalInfoProvider;
    }

    public static SettingsDataRepository_Factory create(Provider userSettingsProvider, Provider appConfigurationProvider, Provider myLibraryCatalogProvider, Provider translationRepositoryProvider, Provider generalInfoProvider) {
        return new SettingsDataRepository_Factory(userSettingsProvider, appConfigurationProvider, myLibraryCatalogProvider, translationRepositoryProvider, generalInfoProvider);
    }

    public static SettingsDataRepository newInstance(UserSettings userSettings, AppConfiguration appConfiguration, MyLibraryCatalog myLibraryCatalog, AutoTranslationRepository autoTranslationRepository, GeneralInfo generalInfo) {
        return new SettingsDataRepository(userSettings, appConfiguration, myLibraryCatalog, autoTranslationRepository, generalInfo);
    }

    @Override
    public SettingsDataRepository get() {
        // The translation provider must yield an AutoTranslationRepository. Any provider returning
        // the wrong type throws ClassCastException here, on the first get(), rather than at
        // construction.
        return newInstance((UserSettings) this.userSettingsProvider.get(), (AppConfiguration) this.appConfigurationProvider.get(), (MyLibraryCatalog) this.myLibraryCatalogProvider.get(), (AutoTranslationRepository) this.translationRepositoryProvider.get(), (GeneralInfo) this.generalInfoProvider.get());
    }
}
