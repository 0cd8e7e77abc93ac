/*
 * Builds SettingsAllViewModel instances for Dagger. Four providers, for the settings, analytics,
 * hotzone and debug sources, are stored unopened. get() fetches one value from each, casts them
 * and passes them through newInstance, the only caller of the view model constructor here.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.settings.repository.DebugRepository;
import com.evsanor.dravino.android.settings.repository.HotzoneRepository;
import com.evsanor.dravino.android.settings.repository.SettingsRepository;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class SettingsAllViewModel_Factory implements Factory {
    private final Provider analyticsServiceProvider;
    private final Provider debugRepositoryProvider;
    private final Provider hotzoneRepositoryProvider;
    private final Provider settingsRepositoryProvider;

    /**
     * This is the order create, newInstance and the view model constructor all share. The
     * analytics provider comes second even though its field is declared first.
     */
    public SettingsAllViewModel_Factory(Provider settingsRepositoryProvider, Provider analyticsServiceProvider, Provider hotzoneRepositoryProvider, Provider debugRepositoryProvider) {
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.hotzoneRepositoryProvider = hotzoneRepositoryProvider;
        this.debugRepositoryProvider = debugRepositoryProvider;
    }

    public static SettingsAllViewModel_Factory create(Provider settingsRepositoryProvider, Provider analyticsServiceProvider, Provider hotzoneRepositoryProvider, Provider debugRepositoryProvider) {
        return new SettingsAllViewModel_Factory(settingsRepositoryProvider, analyticsServiceProvider, hotzoneRepositoryProvider, debugRepositoryProvider);
    }

    public static SettingsAllViewModel newInstance(SettingsRepository settingsRepository, AnalyticsService analyticsService, HotzoneRepository hotzoneRepository, DebugRepository debugRepository) {
        return new SettingsAllViewModel(settingsRepository, analyticsService, hotzoneRepository, debugRepository);
    }

    @Override
    public SettingsAllViewModel get() {
        // A new view model is built per call. Any provider yielding the wrong type throws
        // ClassCastException at this point.
        return newInstance((SettingsRepository) this.settingsRepositoryProvider.get(), (AnalyticsService) this.analyticsServiceProvider.get(), (HotzoneRepository) this.hotzoneRepositoryProvider.get(), (DebugRepository) this.debugRepositoryProvider.get());
    }
}
