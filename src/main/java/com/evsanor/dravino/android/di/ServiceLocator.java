/*
 * A process-wide singleton that sets up logging, crash and RxJava error handling and several
 * static helpers on creation, then hands out app services to callers through getters. Most
 * services sit in dagger.Lazy holders, so the getter's get() call creates or fetches them on first
 * use. A few are plain fields set through the inject overloads, and the rest are package-visible
 * fields. Callers must create the instance with initInstance before getInstance returns anything
 * but null. postInit registers account-settings migrations and runs Bootstrap against the finished
 * instance.
 */
package com.evsanor.dravino.android.di;

import android.app.Activity;
import android.content.Context;

import com.evsanor.dravino.android.BaseActivity;
import com.evsanor.dravino.android.banners.BannerPresenterInterface;
import com.evsanor.dravino.android.banners.CompoundBannerPresenter;
import com.evsanor.dravino.android.banners.OpenOnboardingBannerPresenter;
import com.evsanor.dravino.android.banners.TrialBannerPresenterInterface;
import com.evsanor.dravino.android.core.Bootstrap;
import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.HandlerHolder;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.OrderHelper;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.UserNotification;
import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapService;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.dravino.android.core.auth.migration.FavoritePublicationMigration;
import com.evsanor.dravino.android.core.auth.migration.Migration;
import com.evsanor.dravino.android.core.auth.migration.Strategy;
import com.evsanor.dravino.android.core.catalog.CatalogManager;
import com.evsanor.dravino.android.core.catalog.DownloadedArticlesRepository;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperGroupDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspapersToCategoriesDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspapersToCountriesDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.AppConfigurationRCUAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfigurationRCURepository;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.crashreporting.CrashReportService;
import com.evsanor.dravino.android.core.downloading.DownloadServiceManager;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.layout.BaseMediaContentBuilder;
import com.evsanor.dravino.android.core.logger.FileLoggerTree;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.net.HttpRequestHelper;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;
import com.evsanor.dravino.android.core.repository.PageViewAnalyticsRepository;
import com.evsanor.dravino.android.core.repository.SubscriptionRepository;
import com.evsanor.dravino.android.core.resources.ResourceUrlDownloader;
import com.evsanor.dravino.android.core.sharing.SharingRepository;
import com.evsanor.dravino.android.core.translation.TranslationController;
import com.evsanor.dravino.android.core.utils.BaselineWebLinkExtender;
import com.evsanor.dravino.android.core.utils.WebLinkExtender;
import com.evsanor.dravino.android.deeplinking.DeepLinking;
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder;
import com.evsanor.dravino.android.navigation.NavigationBarController;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.nativeflow.HomeFeedFragmentFactory;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowBlockViewHolderFactory;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;
import com.evsanor.dravino.android.search.LocalFtsSearchDbAdapter;
import com.evsanor.dravino.android.utils.di.BootstrapKt;

import java.util.ArrayList;
import java.util.List;

import dagger.Lazy;
import io.reactivex.plugins.RxJavaPlugins;


import timber.log.Timber;

/**
 * Holds one field per service and exposes a typed getter for each; the Lazy-backed getters cast
 * the raw result of get() to the expected type.
 */
public class ServiceLocator
{
    /**
     * Target of the RxJava global error handler; it only logs, so errors RxJava routes here do not
     * reach the thread's crash path.
     */
    private static void onRxException(Throwable throwable) {
        Timber.Forest.e(throwable, "RX Exception");
    }

    /**
     * Runs the crash path for an uncaught exception: restore the previous default handler, log
     * through Timber, then let the thread's group report the exception.
     */
    private static void onUncaughtException(Thread.UncaughtExceptionHandler oldHandler, Thread uncaughtExceptionThread, Throwable e) {
        // Restoring the old default handler first means a second uncaught exception raised while
        // this path runs goes straight to the previous handler instead of back into this one.
        Thread.setDefaultUncaughtExceptionHandler(oldHandler);

        // Timber logger
        Timber.Forest.e(e, "UncaughtException");

        // Other crash reports
        try {
            // By standard Java behaviour, ThreadGroup.uncaughtException defers to a parent group,
            // else to the default handler restored above, else prints the stack trace. In the
            // usual case the previous handler, for example the platform's crash reporter, still
            // sees the exception.
            uncaughtExceptionThread.getThreadGroup().uncaughtException(uncaughtExceptionThread, e);
        } catch (Exception ee) {
            // A failure in the forwarded handler is logged with the same tag instead of
            // propagating out of the crash path.
            Timber.Forest.e(ee, "UncaughtException");
        }
    }

    /**
     * The single instance; it is written only inside initInstance and read by getInstance, both
     * synchronized on the class.
     */
    private static ServiceLocator sInstance;

    /**
     * The inject overloads are setters picked by argument type; each replaces its field, so a
     * later call for the same type wins.
     */
    public void inject(DownloadServiceManager downloadServiceManager) {
        mDownloadServiceManager = downloadServiceManager;
    }

    public void inject(BaseMediaContentBuilder mediaContentBuilder) {
        mMediaContentBuilder = mediaContentBuilder;
    }

    public void inject(BannerPresenterInterface bannerPresenterInterface) {
        mBannerPresenterInterface = bannerPresenterInterface;
    }

    public void inject(FlowBlockViewHolderFactory factory) {
        mOnlineStoriesViewHolderFactory = factory;
    }

    public void inject(AdsRepository  adsRepository) {
        mAdsRepository = adsRepository;
    }

    public void inject(HomeFeedFragmentFactory factory) {
        mHomeFeedViewFactory = factory;
    }

    public void inject(WebLinkExtender webLinkExtender) {
        this.webLinkExtender = webLinkExtender;
    }

    GeneralInfo mGeneralInfo;

    DatabaseHelper mDatabaseHelper;

    CrashReportService mCrashReportService;

    AdsRepository mAdsRepository;

    CollectionsDataService mCollectionsDataService;

    AnalyticsService mAnalyticsTracker;

    /**
     * Raw Lazy holders: each getter casts what get() returns, so a holder that yields a different
     * type fails with ClassCastException at the getter, not here. None of these fields is assigned
     * in this class, so a getter called while its holder is still null throws
     * NullPointerException.
     */
    Lazy mCustomAnalyticsTracker;

    Lazy mAppConfiguration;

    Lazy mServiceReachable;

    Lazy mSearchDbAdapter;

    Lazy mHotzoneController;

    Lazy mServiceManager;

    Context mContext;

    Lazy mNavBarController;

    Lazy mNewspaperGroupDbAdapter;

    Lazy mNewspaperDbAdapter;

    Lazy mDownloadedArticlesRepository;

    Lazy mNavigationController;

    Lazy mUserNotification;

    /**
     * Private and set only through inject(DownloadServiceManager); getDownloadServiceHelper
     * returns null until then.
     */
    private DownloadServiceManager mDownloadServiceManager;

    Lazy newspapersToCategoriesDbAdapter;

    Lazy newspapersToCountriesDbAdapter;

    Lazy clientConfigRepository;

    Lazy mDeviceAuthorizationManager;


    Lazy appConfigurationOnlineRepository;

    SubscriptionRepository mSubscriptionRepository;

    Lazy appConfigurationRCUAdapter;

    Lazy myLibraryCatalog;

    Lazy mUserProfileRepository;

    Lazy mUserSettings;

    Lazy mLayoutManagerBackground;


    /**
     * Set only through inject(BaseMediaContentBuilder); null until that call.
     */
    private BaseMediaContentBuilder mMediaContentBuilder;

    Lazy deepLinker;

    Lazy mResourceUrlDownloader;

    TranslationController mTranslationController;

    PageViewAnalyticsRepository mPageViewAnalyticsRepository;

    /**
     * Either a single presenter or a CompoundBannerPresenter; the trial and onboarding lookups
     * below handle both shapes.
     */
    private BannerPresenterInterface mBannerPresenterInterface;

    private HomeFeedFragmentFactory mHomeFeedViewFactory;

    private FlowBlockViewHolderFactory mOnlineStoriesViewHolderFactory;

    /**
     * Filled by postInit and returned as-is by getAccountSettingsMigrations, so callers share and
     * can change this same list.
     */
    List<Migration> mRegisteredMigrations = new ArrayList<>();

    Lazy mAdvertisementFramework;

    SharingRepository sharingRepository;

    Lazy mReadingMapService;

    /**
     * Private so instances come only from initInstance. Timber and the crash handler are set up
     * before the static inits that follow, so a failure in any of them is already logged to file.
     */
    private ServiceLocator(Context context) {
        setupTimber(context);
        // The method reference goes through the public wrapper to the private logger; from here
        // on, errors RxJava cannot deliver elsewhere are logged instead of reaching the thread's
        // crash path.
        RxJavaPlugins.setErrorHandler(ServiceLocator::logRxException);
        // The static initializers run in a fixed order on every first creation; moving one ahead
        // of a helper it reads from could leave that helper uninitialized when it runs.
        BootstrapKt.init(context);
        AppConfiguration.Companion.init(context);
        HandlerHolder.init();
        DataStorageHelper.init(context);
        GlobalConfiguration.init(context);
        NetworkConnectionManager.init(context);
        HttpRequestHelper.init(context);
        CatalogManager.init();
    }

    /**
     * Public entry used as the RxJava error handler; it only forwards to the private routine.
     */
    public static void logRxException(Throwable throwable) {
        onRxException(throwable);
    }

    /**
     * Public entry to the crash path; the caller supplies the handler that was default before this
     * class replaced it, so it can be restored.
     */
    public static void handleUncaughtException(Thread.UncaughtExceptionHandler oldHandler, Thread uncaughtExceptionThread, Throwable e) {
        onUncaughtException(oldHandler, uncaughtExceptionThread, e);
    }

    /**
     * Returns null until initInstance has run; it never creates the instance.
     */
    public static synchronized ServiceLocator getInstance() {
        return sInstance;
    }

    /**
     * Creates the instance only on the first call; later calls ignore their context and return the
     * existing object. So the constructor's side effects (logger planting, handler install) happen
     * once per process.
     */
    public static synchronized ServiceLocator initInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ServiceLocator(context);
        }
        return sInstance;
    }

        /**
         * Plants the file logger before swapping the crash handler so that the handler's log call
         * already has a tree to write to.
         */
        private void setupTimber(Context context) {
        FileLoggerTree logger = new FileLoggerTree(context);
        Timber.Forest.plant(logger);
        // Captures the current default handler so the delegate can pass it back into the crash
        // path, where it is restored and ends up receiving the exception.
        Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionDelegate(oldHandler, 0));
    }

    /**
     * Returns the live list, not a copy; it is empty until postInit runs.
     */
    public List<Migration> getAccountSettingsMigrations() { return mRegisteredMigrations; }

    public AdsRepository getAdsRepository() { return mAdsRepository; }

    /**
     * Each Lazy-backed getter below resolves the service on its first get(); later calls return
     * whatever that holder yields, and getters with no Lazy return the field directly.
     */
    public AdvertisementFramework getAdvertisementFramework() { return (AdvertisementFramework) mAdvertisementFramework.get(); }

    public final AnalyticsService getAnalyticsTracker() { return mAnalyticsTracker; }

    public final AppConfiguration getAppConfiguration() { return (AppConfiguration) mAppConfiguration.get(); }

    public AppConfigurationRCURepository getAppConfigurationOnlineRepository() { return (AppConfigurationRCURepository) appConfigurationOnlineRepository.get(); }

    public AppConfigurationRCUAdapter getAppConfigurationRCUAdapter() { return (AppConfigurationRCUAdapter) appConfigurationRCUAdapter.get(); }

    public BannerPresenterInterface getBannerPresenterInterface() { return mBannerPresenterInterface; }

    public ClientConfigRepository getClientConfigRepository() { return (ClientConfigRepository) clientConfigRepository.get(); }

    public CollectionsDataService getCollectionsDataService() { return mCollectionsDataService; }

    /**
     * Returns mContext as stored; the constructor's context argument is not assigned to it.
     */
    public Context getContext() { return mContext; }

    public final CrashReportService getCrashReportService() { return mCrashReportService; }

    public final AnalyticTrackerService getCustomAnalytics() { return (AnalyticTrackerService) mCustomAnalyticsTracker.get(); }

    public final DatabaseHelper getDatabaseHelper() { return mDatabaseHelper; }

    public DeepLinking getDeepLinker() { return (DeepLinking) deepLinker.get(); }

    public final DeviceAuthorizationManager getDeviceAuthorizationManager() { return (DeviceAuthorizationManager) mDeviceAuthorizationManager.get(); }

    public final DownloadServiceManager getDownloadServiceHelper() { return mDownloadServiceManager; }

    public final DownloadedArticlesRepository getDownloadedArticlesRepository() { return (DownloadedArticlesRepository) mDownloadedArticlesRepository.get(); }

    public final GeneralInfo getGeneralInfo() { return mGeneralInfo; }

    public final HomeFeedFragmentFactory getHomeFeedViewFactory() { return mHomeFeedViewFactory; }

    public final HotzoneController getHotzoneController() { return (HotzoneController) mHotzoneController.get(); }

    public ArticlePreviewLayoutManager getLayoutManagerBackground() { return (ArticlePreviewLayoutManager) mLayoutManagerBackground.get(); }

    public final BaseMediaContentBuilder getMediaContentBuilder() { return mMediaContentBuilder; }

    public final MyLibraryCatalog getMyLibraryCatalog() { return (MyLibraryCatalog) myLibraryCatalog.get(); }

    public final NavigationBarController getNavBarController() { return (NavigationBarController) mNavBarController.get(); }

    public final NavigationController getNavigationController() { return (NavigationController) mNavigationController.get(); }

    public final NewspaperGroupDbAdapter getNewspaperGroupDbAdapter() { return (NewspaperGroupDbAdapter) mNewspaperGroupDbAdapter.get(); }

    public final NewspaperDbAdapter getNewspaperProvider() { return (NewspaperDbAdapter) mNewspaperDbAdapter.get(); }

    public final NewspapersToCategoriesDbAdapter getNewspapersToCategoriesDbAdapter() { return (NewspapersToCategoriesDbAdapter) newspapersToCategoriesDbAdapter.get(); }

    public final NewspapersToCountriesDbAdapter getNewspapersToCountriesDbAdapter() { return (NewspapersToCountriesDbAdapter) newspapersToCountriesDbAdapter.get(); }

    /**
     * Returns the onboarding presenter from either a compound presenter or a single one of that
     * type, else null. A null mBannerPresenterInterface also gives null, since instanceof is false
     * for null.
     */
    public OpenOnboardingBannerPresenter getOpenOnboardingBannerPresenter() {
        if(mBannerPresenterInterface instanceof CompoundBannerPresenter){
            return ((CompoundBannerPresenter) mBannerPresenterInterface).findPresenter(OpenOnboardingBannerPresenter.class);
        }else if(mBannerPresenterInterface instanceof OpenOnboardingBannerPresenter){
            return (OpenOnboardingBannerPresenter) mBannerPresenterInterface;
        }else
            return null;
    }

    /**
     * Builds a new OrderHelper on every call, resolving most dependencies from their Lazy holders
     * now. The custom analytics tracker is passed as the unresolved Lazy, so OrderHelper decides
     * when it is created.
     */
    public final OrderHelper getOrderHelper(Activity activity) { return new OrderHelper(activity, getNewspaperProvider(),
            (HotzoneController) mHotzoneController.get(),
            (AppConfiguration) mAppConfiguration.get(),
            (MyLibraryCatalog) myLibraryCatalog.get(),
            (NavigationController) mNavigationController.get(),
            (UserNotification)mUserNotification.get(),
            mAnalyticsTracker,mCustomAnalyticsTracker,
            getClientConfigRepository(),
            mSubscriptionRepository); }

    /**
     * Builds a fresh OrderHelper through getOrderHelper and wraps it; the user notification and
     * library catalog go in as Lazy holders, not resolved objects.
     */
    public final OrderHelperBuilder getOrderService(BaseActivity activity) { return new OrderHelperBuilder(activity,  getOrderHelper(activity),
            (NavigationController)mNavigationController.get(),mUserNotification, myLibraryCatalog);
    }

    public PageViewAnalyticsRepository getPageViewAnalyticsRepository() { return mPageViewAnalyticsRepository; }

    public final ReadingMapService getReadingMapService() { return (ReadingMapService) mReadingMapService.get(); }

    public final ResourceUrlDownloader getResourceUrlDownloader() { return (ResourceUrlDownloader) mResourceUrlDownloader.get(); }

    public final LocalFtsSearchDbAdapter getSearchDbAdapter() { return (LocalFtsSearchDbAdapter) mSearchDbAdapter.get(); }

    /**
     * Does not read a field; it asks ServiceInjection for its component on each call.
     */
    public final ServiceComponent getServiceComponent() { return ServiceInjection.INSTANCE.getComponent(); }

    public final ServiceManager getServiceManager() { return (ServiceManager) mServiceManager.get(); }

    public final ServiceReachability getServiceReachability() { return (ServiceReachability) mServiceReachable.get(); }

    public SharingRepository getSharingRepository() { return sharingRepository; }

    public SubscriptionRepository getSubscriptionRepository() { return mSubscriptionRepository; }

    public final TranslationController getTranslationController() { return mTranslationController;}

    /**
     * Same lookup as the onboarding presenter but for the trial banner: search a compound
     * presenter, accept a direct match, else return null.
     */
    public TrialBannerPresenterInterface getTrialBannerPresenter() {
        if(mBannerPresenterInterface instanceof CompoundBannerPresenter){
            return ((CompoundBannerPresenter) mBannerPresenterInterface).findPresenter(TrialBannerPresenterInterface.class);
        }else if(mBannerPresenterInterface instanceof TrialBannerPresenterInterface){
            return (TrialBannerPresenterInterface) mBannerPresenterInterface;
        }else
            return null;
    }

    public final UserNotification getUserNotification() { return (UserNotification) mUserNotification.get(); }

    public final UserProfileRepository getUserProfileRepository() { return (UserProfileRepository) mUserProfileRepository.get(); }

    public final UserSettings getUserSettings() { return (UserSettings) mUserSettings.get(); }

    /**
     * Returns the baseline extender created with the object until inject(WebLinkExtender) replaces
     * it, so it is never null unless null is injected.
     */
    public WebLinkExtender getWebLinkExtender() {
        return webLinkExtender;
    }

    /**
     * Initialized with the object itself, so the getter has a value even if
     * inject(WebLinkExtender) is never called.
     */
    private WebLinkExtender webLinkExtender = new BaselineWebLinkExtender();

    /**
     * Must run after initInstance, because Bootstrap receives getInstance(), which is null before
     * that. Each call appends another migration, so calling it twice leaves two merge migrations
     * in the list.
     */
    public synchronized void postInit() {
        // Registers the favorite-publication migration with the Merge strategy; it is the only
        // entry this class adds to the list.
        mRegisteredMigrations.add(new FavoritePublicationMigration(Strategy.Merge));
        // Bootstrap.init runs last so that the migration above is already registered when
        // Bootstrap receives the instance.
        Bootstrap.init(ServiceLocator.getInstance());
    }
}
