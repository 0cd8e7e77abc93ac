/*
 * Fills the fourteen injected fields of a NewspaperView from providers, implementing Dagger's
 * MembersInjector interface. A component builds it with create, passing providers in the
 * constructor's order, and later calls injectMembers on an already constructed view. Those fields
 * stay unset until that call. Each static inject method writes exactly one field and can also be
 * called on its own to set a single dependency.
 */
package com.evsanor.dravino.android;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapService;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.crashreporting.CrashReportService;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.translation.TranslationController;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.radio.net.RadioRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NewspaperView_MembersInjector implements MembersInjector<NewspaperView> {
    /**
     * The providers themselves are kept rather than their values, so every injectMembers call asks
     * each provider again. Whether that yields a shared or a fresh instance depends on how the
     * provider is scoped.
     */
    private final Provider<AnalyticsService> mAnalyticsTrackerProvider;
    private final Provider<AppConfiguration> mAppConfigurationProvider;
    private final Provider<CrashReportService> mCrashReportServiceProvider;
    private final Provider<AnalyticTrackerService> mCustomAnalyticsProvider;
    private final Provider<HotzoneController> mHotzoneControllerProvider;
    private final Provider<MyLibraryCatalog> mMyLibraryCatalogProvider;
    private final Provider<NavigationController> mNavigationControllerProvider;
    /**
     * Field names and supplied types do not line up one to one. mNewspaperProvider supplies a
     * NewspaperDbAdapter, mAnalyticsTrackerProvider supplies AnalyticsService, and
     * mCustomAnalyticsProvider supplies AnalyticTrackerService, so check the type before changing
     * one.
     */
    private final Provider<NewspaperDbAdapter> mNewspaperProvider;
    private final Provider<RadioRepository> mRadioRepositoryProvider;
    private final Provider<ReadingMapService> mReadingMapServiceProvider;
    private final Provider<ServiceManager> mServiceManagerProvider;
    private final Provider<ServiceReachability> mServiceReachibilityProvider;
    private final Provider<TranslationController> mTranslationControllerProvider;
    private final Provider<UserSettings> mUserSettingsProvider;

    /**
     * The parameters are positional: provider through provider14 hold UserSettings,
     * NavigationController, ServiceManager, AnalyticTrackerService, NewspaperDbAdapter,
     * AnalyticsService, MyLibraryCatalog, ServiceReachability, CrashReportService,
     * TranslationController, ReadingMapService, AppConfiguration, RadioRepository and
     * HotzoneController. The generic types differ, so a swapped pair fails to compile. A new
     * dependency must be added here, in create and in injectMembers together.
     */
    public NewspaperView_MembersInjector(Provider<UserSettings> provider, Provider<NavigationController> provider2, Provider<ServiceManager> provider3, Provider<AnalyticTrackerService> provider4, Provider<NewspaperDbAdapter> provider5, Provider<AnalyticsService> provider6, Provider<MyLibraryCatalog> provider7, Provider<ServiceReachability> provider8, Provider<CrashReportService> provider9, Provider<TranslationController> provider10, Provider<ReadingMapService> provider11, Provider<AppConfiguration> provider12, Provider<RadioRepository> provider13, Provider<HotzoneController> provider14) {
        this.mUserSettingsProvider = provider;
        this.mNavigationControllerProvider = provider2;
        this.mServiceManagerProvider = provider3;
        this.mCustomAnalyticsProvider = provider4;
        this.mNewspaperProvider = provider5;
        this.mAnalyticsTrackerProvider = provider6;
        this.mMyLibraryCatalogProvider = provider7;
        this.mServiceReachibilityProvider = provider8;
        this.mCrashReportServiceProvider = provider9;
        this.mTranslationControllerProvider = provider10;
        this.mReadingMapServiceProvider = provider11;
        this.mAppConfigurationProvider = provider12;
        this.mRadioRepositoryProvider = provider13;
        this.mHotzoneControllerProvider = provider14;
    }

    /**
     * Takes the same parameter order as the constructor and returns the new injector typed as the
     * MembersInjector interface.
     */
    public static MembersInjector<NewspaperView> create(Provider<UserSettings> provider, Provider<NavigationController> provider2, Provider<ServiceManager> provider3, Provider<AnalyticTrackerService> provider4, Provider<NewspaperDbAdapter> provider5, Provider<AnalyticsService> provider6, Provider<MyLibraryCatalog> provider7, Provider<ServiceReachability> provider8, Provider<CrashReportService> provider9, Provider<TranslationController> provider10, Provider<ReadingMapService> provider11, Provider<AppConfiguration> provider12, Provider<RadioRepository> provider13, Provider<HotzoneController> provider14) {
        return new NewspaperView_MembersInjector(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14);
    }

    /**
     * Calls each provider's get once and writes the result into the view in the constructor's
     * order, so UserSettings is set first and HotzoneController last. A provider that throws
     * leaves all later fields unset. A null view throws on the first assignment, after the first
     * provider has already been asked.
     */
    public void injectMembers(NewspaperView newspaperView) {
        injectMUserSettings(newspaperView, (UserSettings) this.mUserSettingsProvider.get());
        injectMNavigationController(newspaperView, (NavigationController) this.mNavigationControllerProvider.get());
        injectMServiceManager(newspaperView, (ServiceManager) this.mServiceManagerProvider.get());
        injectMCustomAnalytics(newspaperView, (AnalyticTrackerService) this.mCustomAnalyticsProvider.get());
        injectMNewspaperProvider(newspaperView, (NewspaperDbAdapter) this.mNewspaperProvider.get());
        injectMAnalyticsTracker(newspaperView, (AnalyticsService) this.mAnalyticsTrackerProvider.get());
        injectMMyLibraryCatalog(newspaperView, (MyLibraryCatalog) this.mMyLibraryCatalogProvider.get());
        injectMServiceReachibility(newspaperView, (ServiceReachability) this.mServiceReachibilityProvider.get());
        injectMCrashReportService(newspaperView, (CrashReportService) this.mCrashReportServiceProvider.get());
        injectMTranslationController(newspaperView, (TranslationController) this.mTranslationControllerProvider.get());
        injectMReadingMapService(newspaperView, (ReadingMapService) this.mReadingMapServiceProvider.get());
        injectMAppConfiguration(newspaperView, (AppConfiguration) this.mAppConfigurationProvider.get());
        injectMRadioRepository(newspaperView, (RadioRepository) this.mRadioRepositoryProvider.get());
        injectMHotzoneController(newspaperView, (HotzoneController) this.mHotzoneControllerProvider.get());
    }

    /**
     * Assigns straight to a field of NewspaperView, so that field must stay visible from this
     * package. The same holds for every inject method below. No null check is made, so a null
     * value is stored as is.
     */
    public static void injectMUserSettings(NewspaperView newspaperView, UserSettings userSettings) {
        newspaperView.mUserSettings = userSettings;
    }

    public static void injectMNavigationController(NewspaperView newspaperView, NavigationController navigationController) {
        newspaperView.mNavigationController = navigationController;
    }

    public static void injectMServiceManager(NewspaperView newspaperView, ServiceManager serviceManager) {
        newspaperView.mServiceManager = serviceManager;
    }

    public static void injectMCustomAnalytics(NewspaperView newspaperView, AnalyticTrackerService analyticTrackerService) {
        newspaperView.mCustomAnalytics = analyticTrackerService;
    }

    public static void injectMNewspaperProvider(NewspaperView newspaperView, NewspaperDbAdapter newspaperDbAdapter) {
        newspaperView.mNewspaperProvider = newspaperDbAdapter;
    }

    /**
     * The AnalyticsService goes to mAnalyticsTracker. The AnalyticTrackerService is written
     * separately, to mCustomAnalytics, by injectMCustomAnalytics above.
     */
    public static void injectMAnalyticsTracker(NewspaperView newspaperView, AnalyticsService analyticsService) {
        newspaperView.mAnalyticsTracker = analyticsService;
    }

    public static void injectMMyLibraryCatalog(NewspaperView newspaperView, MyLibraryCatalog myLibraryCatalog) {
        newspaperView.mMyLibraryCatalog = myLibraryCatalog;
    }

    public static void injectMServiceReachibility(NewspaperView newspaperView, ServiceReachability serviceReachability) {
        newspaperView.mServiceReachibility = serviceReachability;
    }

    public static void injectMCrashReportService(NewspaperView newspaperView, CrashReportService crashReportService) {
        newspaperView.mCrashReportService = crashReportService;
    }

    public static void injectMTranslationController(NewspaperView newspaperView, TranslationController translationController) {
        newspaperView.mTranslationController = translationController;
    }

    public static void injectMReadingMapService(NewspaperView newspaperView, ReadingMapService readingMapService) {
        newspaperView.mReadingMapService = readingMapService;
    }

    public static void injectMAppConfiguration(NewspaperView newspaperView, AppConfiguration appConfiguration) {
        newspaperView.mAppConfiguration = appConfiguration;
    }

    public static void injectMRadioRepository(NewspaperView newspaperView, RadioRepository radioRepository) {
        newspaperView.mRadioRepository = radioRepository;
    }

    /**
     * Last in the injectMembers order, so when it runs every other field has already been written.
     */
    public static void injectMHotzoneController(NewspaperView newspaperView, HotzoneController hotzoneController) {
        newspaperView.mHotzoneController = hotzoneController;
    }
}
