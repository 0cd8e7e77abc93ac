/*
 * Fills the fields of an existing ServiceLocator from 37 providers that are captured once, in a
 * fixed positional order, by create or the constructor. injectMembers then walks those providers
 * in one fixed sequence. The 11 typed providers are resolved at once with get(). The 26 raw ones
 * are wrapped in DoubleCheck.lazy, so their objects are built only on first use and are then
 * cached inside that Lazy. Every assignment goes through a static inject method that writes one
 * field directly, and those methods can also be called on their own to set a single dependency.
 * The injector holds nothing but the providers, so one instance can populate many ServiceLocator
 * objects.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.crashreporting.CrashReportService;
import com.evsanor.dravino.android.core.repository.PageViewAnalyticsRepository;
import com.evsanor.dravino.android.core.repository.SubscriptionRepository;
import com.evsanor.dravino.android.core.sharing.SharingRepository;
import com.evsanor.dravino.android.core.translation.TranslationController;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;

import javax.inject.Provider;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

/**
 * Implements the MembersInjector contract, which means it never creates a ServiceLocator and only
 * populates one. The caller must construct the instance first and must run injectMembers before
 * any code reads an injected field.
 */
public final class ServiceLocator_MembersInjector implements MembersInjector<ServiceLocator> {
    /**
     * Each typed provider is resolved eagerly in injectMembers, once per call. Whether that
     * returns a new object or a shared one depends on how the provider is bound.
     */
    private final Provider<Context> mContextProvider;
    /**
     * This provider is raw, with no type parameter. Its value is only ever wrapped in
     * DoubleCheck.lazy and passed on as a raw Lazy, so the compiler cannot check that the type it
     * provides matches the ServiceLocator field it ends up in.
     */
    private final Provider mUserSettingsProvider;
    private final Provider<DatabaseHelper> mDatabaseHelperProvider;
    private final Provider myLibraryCatalogProvider;
    private final Provider mResourceUrlDownloaderProvider;
    private final Provider mAdvertisementFrameworkProvider;
    private final Provider mUserNotificationProvider;
    private final Provider mAppConfigurationProvider;
    private final Provider newspapersToCountriesDbAdapterProvider;
    private final Provider newspapersToCategoriesDbAdapterProvider;
    private final Provider mNavigationControllerProvider;
    private final Provider mNavBarControllerProvider;
    private final Provider mNewspaperDbAdapterProvider;
    private final Provider mNewspaperGroupDbAdapterProvider;
    private final Provider mSearchDbAdapterProvider;
    private final Provider mDownloadedArticlesRepositoryProvider;
    private final Provider<AnalyticsService> mAnalyticsTrackerProvider;
    private final Provider<CrashReportService> mCrashReportServiceProvider;
    private final Provider mCustomAnalyticsTrackerProvider;
    private final Provider mReadingMapServiceProvider;
    private final Provider mHotzoneControllerProvider;
    private final Provider<TranslationController> mTranslationControllerProvider;
    private final Provider<GeneralInfo> mGeneralInfoProvider;
    private final Provider mServiceManagerProvider;
    private final Provider mServiceReachableProvider;
    private final Provider mDeviceAuthorizationManagerProvider;
    private final Provider<CollectionsDataService> mCollectionsDataServiceProvider;
    private final Provider mUserProfileRepositoryProvider;
    private final Provider mLayoutManagerBackgroundProvider;
    private final Provider<AdsRepository> mAdsRepositoryProvider;
    private final Provider<SubscriptionRepository> mSubscriptionRepositoryProvider;
    private final Provider<PageViewAnalyticsRepository> mPageViewAnalyticsRepositoryProvider;
    private final Provider clientConfigRepositoryProvider;
    private final Provider appConfigurationOnlineRepositoryProvider;
    private final Provider appConfigurationRCUAdapterProvider;
    private final Provider deepLinkerProvider;
    private final Provider<SharingRepository> sharingRepositoryProvider;

    /**
     * Stores each provider without calling it, so building the injector neither creates any object
     * nor checks for null. A null provider only fails later, in injectMembers; for the eager
     * fields, get() on it throws NullPointerException. Arguments are positional and 26 of them are
     * raw Provider, so swapping two raw arguments still compiles but puts the wrong object behind
     * a Lazy field. Keep this order identical to create and to the field list.
     */
    public ServiceLocator_MembersInjector(Provider<Context> mContextProvider, Provider mUserSettingsProvider, Provider<DatabaseHelper> mDatabaseHelperProvider, Provider myLibraryCatalogProvider, Provider mResourceUrlDownloaderProvider, Provider mAdvertisementFrameworkProvider, Provider mUserNotificationProvider, Provider mAppConfigurationProvider, Provider newspapersToCountriesDbAdapterProvider, Provider newspapersToCategoriesDbAdapterProvider, Provider mNavigationControllerProvider, Provider mNavBarControllerProvider, Provider mNewspaperDbAdapterProvider, Provider mNewspaperGroupDbAdapterProvider, Provider mSearchDbAdapterProvider, Provider mDownloadedArticlesRepositoryProvider, Provider<AnalyticsService> mAnalyticsTrackerProvider, Provider<CrashReportService> mCrashReportServiceProvider, Provider mCustomAnalyticsTrackerProvider, Provider mReadingMapServiceProvider, Provider mHotzoneControllerProvider, Provider<TranslationController> mTranslationControllerProvider, Provider<GeneralInfo> mGeneralInfoProvider, Provider mServiceManagerProvider, Provider mServiceReachableProvider, Provider mDeviceAuthorizationManagerProvider, Provider<CollectionsDataService> mCollectionsDataServiceProvider, Provider mUserProfileRepositoryProvider, Provider mLayoutManagerBackgroundProvider, Provider<AdsRepository> mAdsRepositoryProvider, Provider<SubscriptionRepository> mSubscriptionRepositoryProvider, Provider<PageViewAnalyticsRepository> mPageViewAnalyticsRepositoryProvider, Provider clientConfigRepositoryProvider, Provider appConfigurationOnlineRepositoryProvider, Provider appConfigurationRCUAdapterProvider, Provider deepLinkerProvider, Provider<SharingRepository> sharingRepositoryProvider) {
        // The order of these assignments has no effect at runtime. Only the parameter position
        // decides which provider lands in which field.
        this.mContextProvider = mContextProvider;
        this.mUserSettingsProvider = mUserSettingsProvider;
        this.mDatabaseHelperProvider = mDatabaseHelperProvider;
        this.myLibraryCatalogProvider = myLibraryCatalogProvider;
        this.mResourceUrlDownloaderProvider = mResourceUrlDownloaderProvider;
        this.mAdvertisementFrameworkProvider = mAdvertisementFrameworkProvider;
        this.mUserNotificationProvider = mUserNotificationProvider;
        this.mAppConfigurationProvider = mAppConfigurationProvider;
        this.newspapersToCountriesDbAdapterProvider = newspapersToCountriesDbAdapterProvider;
        this.newspapersToCategoriesDbAdapterProvider = newspapersToCategoriesDbAdapterProvider;
        this.mNavigationControllerProvider = mNavigationControllerProvider;
        this.mNavBarControllerProvider = mNavBarControllerProvider;
        this.mNewspaperDbAdapterProvider = mNewspaperDbAdapterProvider;
        this.mNewspaperGroupDbAdapterProvider = mNewspaperGroupDbAdapterProvider;
        this.mSearchDbAdapterProvider = mSearchDbAdapterProvider;
        this.mDownloadedArticlesRepositoryProvider = mDownloadedArticlesRepositoryProvider;
        this.mAnalyticsTrackerProvider = mAnalyticsTrackerProvider;
        this.mCrashReportServiceProvider = mCrashReportServiceProvider;
        this.mCustomAnalyticsTrackerProvider = mCustomAnalyticsTrackerProvider;
        this.mReadingMapServiceProvider = mReadingMapServiceProvider;
        this.mHotzoneControllerProvider = mHotzoneControllerProvider;
        this.mTranslationControllerProvider = mTranslationControllerProvider;
        this.mGeneralInfoProvider = mGeneralInfoProvider;
        this.mServiceManagerProvider = mServiceManagerProvider;
        this.mServiceReachableProvider = mServiceReachableProvider;
        this.mDeviceAuthorizationManagerProvider = mDeviceAuthorizationManagerProvider;
        this.mCollectionsDataServiceProvider = mCollectionsDataServiceProvider;
        this.mUserProfileRepositoryProvider = mUserProfileRepositoryProvider;
        this.mLayoutManagerBackgroundProvider = mLayoutManagerBackgroundProvider;
        this.mAdsRepositoryProvider = mAdsRepositoryProvider;
        this.mSubscriptionRepositoryProvider = mSubscriptionRepositoryProvider;
        this.mPageViewAnalyticsRepositoryProvider = mPageViewAnalyticsRepositoryProvider;
        this.clientConfigRepositoryProvider = clientConfigRepositoryProvider;
        this.appConfigurationOnlineRepositoryProvider = appConfigurationOnlineRepositoryProvider;
        this.appConfigurationRCUAdapterProvider = appConfigurationRCUAdapterProvider;
        this.deepLinkerProvider = deepLinkerProvider;
        this.sharingRepositoryProvider = sharingRepositoryProvider;
    }

    /**
     * Callers use this instead of new, and it forwards all 37 arguments unchanged. Adding a
     * dependency means adding it in the same position here, in the constructor, and in the
     * forwarding call.
     */
    public static MembersInjector<ServiceLocator> create(Provider<Context> mContextProvider, Provider mUserSettingsProvider, Provider<DatabaseHelper> mDatabaseHelperProvider, Provider myLibraryCatalogProvider, Provider mResourceUrlDownloaderProvider, Provider mAdvertisementFrameworkProvider, Provider mUserNotificationProvider, Provider mAppConfigurationProvider, Provider newspapersToCountriesDbAdapterProvider, Provider newspapersToCategoriesDbAdapterProvider, Provider mNavigationControllerProvider, Provider mNavBarControllerProvider, Provider mNewspaperDbAdapterProvider, Provider mNewspaperGroupDbAdapterProvider, Provider mSearchDbAdapterProvider, Provider mDownloadedArticlesRepositoryProvider, Provider<AnalyticsService> mAnalyticsTrackerProvider, Provider<CrashReportService> mCrashReportServiceProvider, Provider mCustomAnalyticsTrackerProvider, Provider mReadingMapServiceProvider, Provider mHotzoneControllerProvider, Provider<TranslationController> mTranslationControllerProvider, Provider<GeneralInfo> mGeneralInfoProvider, Provider mServiceManagerProvider, Provider mServiceReachableProvider, Provider mDeviceAuthorizationManagerProvider, Provider<CollectionsDataService> mCollectionsDataServiceProvider, Provider mUserProfileRepositoryProvider, Provider mLayoutManagerBackgroundProvider, Provider<AdsRepository> mAdsRepositoryProvider, Provider<SubscriptionRepository> mSubscriptionRepositoryProvider, Provider<PageViewAnalyticsRepository> mPageViewAnalyticsRepositoryProvider, Provider clientConfigRepositoryProvider, Provider appConfigurationOnlineRepositoryProvider, Provider appConfigurationRCUAdapterProvider, Provider deepLinkerProvider, Provider<SharingRepository> sharingRepositoryProvider) {
        return new ServiceLocator_MembersInjector(mContextProvider, mUserSettingsProvider, mDatabaseHelperProvider, myLibraryCatalogProvider, mResourceUrlDownloaderProvider, mAdvertisementFrameworkProvider, mUserNotificationProvider, mAppConfigurationProvider, newspapersToCountriesDbAdapterProvider, newspapersToCategoriesDbAdapterProvider, mNavigationControllerProvider, mNavBarControllerProvider, mNewspaperDbAdapterProvider, mNewspaperGroupDbAdapterProvider, mSearchDbAdapterProvider, mDownloadedArticlesRepositoryProvider, mAnalyticsTrackerProvider, mCrashReportServiceProvider, mCustomAnalyticsTrackerProvider, mReadingMapServiceProvider, mHotzoneControllerProvider, mTranslationControllerProvider, mGeneralInfoProvider, mServiceManagerProvider, mServiceReachableProvider, mDeviceAuthorizationManagerProvider, mCollectionsDataServiceProvider, mUserProfileRepositoryProvider, mLayoutManagerBackgroundProvider, mAdsRepositoryProvider, mSubscriptionRepositoryProvider, mPageViewAnalyticsRepositoryProvider, clientConfigRepositoryProvider, appConfigurationOnlineRepositoryProvider, appConfigurationRCUAdapterProvider, deepLinkerProvider, sharingRepositoryProvider);
    }

    /**
     * Each static inject method writes one ServiceLocator field directly, with no null check,
     * replacing whatever was there before. Because this is a plain field access from another
     * class, the target field must be visible within this package. The Lazy-typed methods expect a
     * wrapper, not the dependency itself. Passing the same Lazy to two locators makes them share
     * its cached value.
     */
    public static void injectAppConfigurationOnlineRepository(ServiceLocator instance, Lazy appConfigurationOnlineRepository) {
        instance.appConfigurationOnlineRepository = appConfigurationOnlineRepository;
    }

    public static void injectAppConfigurationRCUAdapter(ServiceLocator instance, Lazy appConfigurationRCUAdapter) {
        instance.appConfigurationRCUAdapter = appConfigurationRCUAdapter;
    }

    public static void injectClientConfigRepository(ServiceLocator instance, Lazy clientConfigRepository) {
        instance.clientConfigRepository = clientConfigRepository;
    }

    public static void injectDeepLinker(ServiceLocator instance, Lazy deepLinker) {
        instance.deepLinker = deepLinker;
    }

    /**
     * Typed inject methods such as this one receive an already resolved object, so the dependency
     * exists before the field is set.
     */
    public static void injectMAdsRepository(ServiceLocator instance, AdsRepository mAdsRepository) {
        instance.mAdsRepository = mAdsRepository;
    }

    /**
     * The Lazy parameter is raw, so any Lazy compiles here. Whatever its get() later returns is
     * what ServiceLocator will see.
     */
    public static void injectMAdvertisementFramework(ServiceLocator instance, Lazy mAdvertisementFramework) {
        instance.mAdvertisementFramework = mAdvertisementFramework;
    }

    public static void injectMAnalyticsTracker(ServiceLocator instance, AnalyticsService mAnalyticsTracker) {
        instance.mAnalyticsTracker = mAnalyticsTracker;
    }

    public static void injectMAppConfiguration(ServiceLocator instance, Lazy mAppConfiguration) {
        instance.mAppConfiguration = mAppConfiguration;
    }

    public static void injectMCollectionsDataService(ServiceLocator instance, CollectionsDataService mCollectionsDataService) {
        instance.mCollectionsDataService = mCollectionsDataService;
    }

    /**
     * The Context is stored exactly as given. The locator therefore keeps that Context reachable
     * for as long as it holds the reference.
     */
    public static void injectMContext(ServiceLocator instance, Context mContext) {
        instance.mContext = mContext;
    }

    public static void injectMCrashReportService(ServiceLocator instance, CrashReportService mCrashReportService) {
        instance.mCrashReportService = mCrashReportService;
    }

    public static void injectMCustomAnalyticsTracker(ServiceLocator instance, Lazy mCustomAnalyticsTracker) {
        instance.mCustomAnalyticsTracker = mCustomAnalyticsTracker;
    }

    /**
     * DatabaseHelper arrives already built and is only stored here. This injector neither opens
     * nor closes it.
     */
    public static void injectMDatabaseHelper(ServiceLocator instance, DatabaseHelper mDatabaseHelper) {
        instance.mDatabaseHelper = mDatabaseHelper;
    }

    public static void injectMDeviceAuthorizationManager(ServiceLocator instance, Lazy mDeviceAuthorizationManager) {
        instance.mDeviceAuthorizationManager = mDeviceAuthorizationManager;
    }

    public static void injectMDownloadedArticlesRepository(ServiceLocator instance, Lazy mDownloadedArticlesRepository) {
        instance.mDownloadedArticlesRepository = mDownloadedArticlesRepository;
    }

    public static void injectMGeneralInfo(ServiceLocator instance, GeneralInfo mGeneralInfo) {
        instance.mGeneralInfo = mGeneralInfo;
    }

    public static void injectMHotzoneController(ServiceLocator instance, Lazy mHotzoneController) {
        instance.mHotzoneController = mHotzoneController;
    }

    public static void injectMLayoutManagerBackground(ServiceLocator instance, Lazy mLayoutManagerBackground) {
        instance.mLayoutManagerBackground = mLayoutManagerBackground;
    }

    public static void injectMNavBarController(ServiceLocator instance, Lazy mNavBarController) {
        instance.mNavBarController = mNavBarController;
    }

    public static void injectMNavigationController(ServiceLocator instance, Lazy mNavigationController) {
        instance.mNavigationController = mNavigationController;
    }

    public static void injectMNewspaperDbAdapter(ServiceLocator instance, Lazy mNewspaperDbAdapter) {
        instance.mNewspaperDbAdapter = mNewspaperDbAdapter;
    }

    public static void injectMNewspaperGroupDbAdapter(ServiceLocator instance, Lazy mNewspaperGroupDbAdapter) {
        instance.mNewspaperGroupDbAdapter = mNewspaperGroupDbAdapter;
    }

    public static void injectMPageViewAnalyticsRepository(ServiceLocator instance, PageViewAnalyticsRepository mPageViewAnalyticsRepository) {
        instance.mPageViewAnalyticsRepository = mPageViewAnalyticsRepository;
    }

    public static void injectMReadingMapService(ServiceLocator instance, Lazy mReadingMapService) {
        instance.mReadingMapService = mReadingMapService;
    }

    public static void injectMResourceUrlDownloader(ServiceLocator instance, Lazy mResourceUrlDownloader) {
        instance.mResourceUrlDownloader = mResourceUrlDownloader;
    }

    public static void injectMSearchDbAdapter(ServiceLocator instance, Lazy mSearchDbAdapter) {
        instance.mSearchDbAdapter = mSearchDbAdapter;
    }

    public static void injectMServiceManager(ServiceLocator instance, Lazy mServiceManager) {
        instance.mServiceManager = mServiceManager;
    }

    public static void injectMServiceReachable(ServiceLocator instance, Lazy mServiceReachable) {
        instance.mServiceReachable = mServiceReachable;
    }

    public static void injectMSubscriptionRepository(ServiceLocator instance, SubscriptionRepository mSubscriptionRepository) {
        instance.mSubscriptionRepository = mSubscriptionRepository;
    }

    public static void injectMTranslationController(ServiceLocator instance, TranslationController mTranslationController) {
        instance.mTranslationController = mTranslationController;
    }

    public static void injectMUserNotification(ServiceLocator instance, Lazy mUserNotification) {
        instance.mUserNotification = mUserNotification;
    }

    public static void injectMUserProfileRepository(ServiceLocator instance, Lazy mUserProfileRepository) {
        instance.mUserProfileRepository = mUserProfileRepository;
    }

    public static void injectMUserSettings(ServiceLocator instance, Lazy mUserSettings) {
        instance.mUserSettings = mUserSettings;
    }

    public static void injectMyLibraryCatalog(ServiceLocator instance, Lazy myLibraryCatalog) {
        instance.myLibraryCatalog = myLibraryCatalog;
    }

    public static void injectNewspapersToCategoriesDbAdapter(ServiceLocator instance, Lazy newspapersToCategoriesDbAdapter) {
        instance.newspapersToCategoriesDbAdapter = newspapersToCategoriesDbAdapter;
    }

    public static void injectNewspapersToCountriesDbAdapter(ServiceLocator instance, Lazy newspapersToCountriesDbAdapter) {
        instance.newspapersToCountriesDbAdapter = newspapersToCountriesDbAdapter;
    }

    public static void injectSharingRepository(ServiceLocator instance, SharingRepository sharingRepository) {
        instance.sharingRepository = sharingRepository;
    }

    /**
     * Resolves and assigns all 37 dependencies in a fixed order on every call. Calling it twice on
     * the same locator replaces every field and gives each Lazy field a fresh DoubleCheck wrapper,
     * so values cached in the old wrappers are no longer reachable through the locator. If one of
     * the 11 eager get() calls throws, injection stops partway: earlier fields stay set and later
     * ones are left untouched.
     */
    @Override
    public void injectMembers(ServiceLocator instance) {
        // This is an eager resolution, so the provider's get() runs now on the calling thread.
        injectMContext(instance, this.mContextProvider.get());
        // DoubleCheck.lazy does not call the provider at this point. The first Lazy.get() calls it
        // under double-checked locking, and later get() calls on the same wrapper return that
        // first result. For example, if the locator never reads its user settings, that provider
        // is never invoked for this locator.
        injectMUserSettings(instance, DoubleCheck.lazy(this.mUserSettingsProvider));
        injectMDatabaseHelper(instance, this.mDatabaseHelperProvider.get());
        injectMyLibraryCatalog(instance, DoubleCheck.lazy(this.myLibraryCatalogProvider));
        injectMResourceUrlDownloader(instance, DoubleCheck.lazy(this.mResourceUrlDownloaderProvider));
        injectMAdvertisementFramework(instance, DoubleCheck.lazy(this.mAdvertisementFrameworkProvider));
        injectMUserNotification(instance, DoubleCheck.lazy(this.mUserNotificationProvider));
        injectMAppConfiguration(instance, DoubleCheck.lazy(this.mAppConfigurationProvider));
        injectNewspapersToCountriesDbAdapter(instance, DoubleCheck.lazy(this.newspapersToCountriesDbAdapterProvider));
        injectNewspapersToCategoriesDbAdapter(instance, DoubleCheck.lazy(this.newspapersToCategoriesDbAdapterProvider));
        injectMNavigationController(instance, DoubleCheck.lazy(this.mNavigationControllerProvider));
        injectMNavBarController(instance, DoubleCheck.lazy(this.mNavBarControllerProvider));
        injectMNewspaperDbAdapter(instance, DoubleCheck.lazy(this.mNewspaperDbAdapterProvider));
        injectMNewspaperGroupDbAdapter(instance, DoubleCheck.lazy(this.mNewspaperGroupDbAdapterProvider));
        injectMSearchDbAdapter(instance, DoubleCheck.lazy(this.mSearchDbAdapterProvider));
        injectMDownloadedArticlesRepository(instance, DoubleCheck.lazy(this.mDownloadedArticlesRepositoryProvider));
        // These two eager resolutions sit between lazy ones, so analytics and crash reporting are
        // built during injection. A failure in either provider aborts injectMembers before any of
        // the Lazy fields that follow are set.
        injectMAnalyticsTracker(instance, this.mAnalyticsTrackerProvider.get());
        injectMCrashReportService(instance, this.mCrashReportServiceProvider.get());
        injectMCustomAnalyticsTracker(instance, DoubleCheck.lazy(this.mCustomAnalyticsTrackerProvider));
        injectMReadingMapService(instance, DoubleCheck.lazy(this.mReadingMapServiceProvider));
        injectMHotzoneController(instance, DoubleCheck.lazy(this.mHotzoneControllerProvider));
        injectMTranslationController(instance, this.mTranslationControllerProvider.get());
        injectMGeneralInfo(instance, this.mGeneralInfoProvider.get());
        // Service manager, reachability and device authorization are all deferred. None of them is
        // constructed just by injecting the locator.
        injectMServiceManager(instance, DoubleCheck.lazy(this.mServiceManagerProvider));
        injectMServiceReachable(instance, DoubleCheck.lazy(this.mServiceReachableProvider));
        injectMDeviceAuthorizationManager(instance, DoubleCheck.lazy(this.mDeviceAuthorizationManagerProvider));
        // CollectionsDataService is resolved eagerly, so it, and anything its provider builds,
        // exists before the lazily wrapped providers that follow.
        injectMCollectionsDataService(instance, this.mCollectionsDataServiceProvider.get());
        injectMUserProfileRepository(instance, DoubleCheck.lazy(this.mUserProfileRepositoryProvider));
        injectMLayoutManagerBackground(instance, DoubleCheck.lazy(this.mLayoutManagerBackgroundProvider));
        // These three repositories are eager as well, and each get() runs during injection.
        injectMAdsRepository(instance, this.mAdsRepositoryProvider.get());
        injectMSubscriptionRepository(instance, this.mSubscriptionRepositoryProvider.get());
        injectMPageViewAnalyticsRepository(instance, this.mPageViewAnalyticsRepositoryProvider.get());
        // The configuration and deep link dependencies are deferred. Their providers run only when
        // ServiceLocator first calls get() on the matching Lazy, possibly from another thread, and
        // DoubleCheck's locking covers that case.
        injectClientConfigRepository(instance, DoubleCheck.lazy(this.clientConfigRepositoryProvider));
        injectAppConfigurationOnlineRepository(instance, DoubleCheck.lazy(this.appConfigurationOnlineRepositoryProvider));
        injectAppConfigurationRCUAdapter(instance, DoubleCheck.lazy(this.appConfigurationRCUAdapterProvider));
        injectDeepLinker(instance, DoubleCheck.lazy(this.deepLinkerProvider));
        // This is the last assignment. Once it returns, every field listed above is set, and any
        // ServiceLocator field without a line here is left as it was.
        injectSharingRepository(instance, this.sharingRepositoryProvider.get());
    }
}
