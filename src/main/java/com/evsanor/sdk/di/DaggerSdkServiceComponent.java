/*
 * Builds and holds the SDK's object graph with the Dagger library. A Builder collects seven
 * modules and fills in defaults for the optional ones, and build() passes them to
 * SdkServiceComponentImpl. Its initialize method links one Provider per service, each created from
 * the providers of the services it depends on. Most providers are wrapped in DoubleCheck, so the
 * first get() builds the object and every later get() on the same component returns it. The
 * provide methods hand out these objects, and the inject methods fill fields of objects made
 * elsewhere, either with built objects or with Lazy wrappers that build on first use.
 */
package com.evsanor.sdk.di;

import android.content.Context;

import com.evsanor.dravino.android.banners.TrialBannerController;
import com.evsanor.dravino.android.banners.TrialBannerController_MembersInjector;
import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.DatabaseHelper_Factory;
import com.evsanor.dravino.android.core.DateFormatWrapper;
import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceManager_Factory;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.ServiceReachability_Factory;
import com.evsanor.dravino.android.core.Session;
import com.evsanor.dravino.android.core.Session_MembersInjector;
import com.evsanor.dravino.android.core.UserNotification;
import com.evsanor.dravino.android.core.UserNotification_Factory;
import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.advertisement.AdsRepository_Factory;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.analytics.AnalyticsService_Factory;
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker;
import com.evsanor.dravino.android.core.analytics.DebugToConsoleTracker;
import com.evsanor.dravino.android.core.analytics.DebugToConsoleTracker_Factory;
import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService;
import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService_Factory;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapService;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapService_Factory;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker_MembersInjector;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager_Factory;
import com.evsanor.dravino.android.core.auth.migration.Migrator;
import com.evsanor.dravino.android.core.catalog.DownloadedArticlesRepository;
import com.evsanor.dravino.android.core.catalog.DownloadedArticlesRepository_Factory;
import com.evsanor.dravino.android.core.catalog.NightEditionRepository;
import com.evsanor.dravino.android.core.catalog.NightEditionRepository_Factory;
import com.evsanor.dravino.android.core.catalog.NightEditionStorage;
import com.evsanor.dravino.android.core.catalog.NightEditionStorage_Factory;
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository;
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository_Factory;
import com.evsanor.dravino.android.core.catalog.trx.DownloadedArticlesDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter_Factory;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperGroupDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperGroupDbAdapter_Factory;
import com.evsanor.dravino.android.core.catalog.trx.NewspapersToCategoriesDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspapersToCategoriesDbAdapter_Factory;
import com.evsanor.dravino.android.core.catalog.trx.NewspapersToCountriesDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspapersToCountriesDbAdapter_Factory;
import com.evsanor.dravino.android.core.cobranding.data.CoBrandingConfigurationRepository;
import com.evsanor.dravino.android.core.cobranding.data.DefaultCoBrandingConfigurationRepository;
import com.evsanor.dravino.android.core.cobranding.data.DefaultCoBrandingConfigurationRepository_Factory;
import com.evsanor.dravino.android.core.cobranding.data.api.CoBrandingConfigurationServices;
import com.evsanor.dravino.android.core.cobranding.data.datasource.CoBrandingConfigurationRemoteDataSource;
import com.evsanor.dravino.android.core.cobranding.data.datasource.CoBrandingConfigurationRemoteDataSource_Factory;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.AppConfigurationRCUAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfigurationRCUAdapter_Factory;
import com.evsanor.dravino.android.core.configuration.AppConfigurationRCURepository;
import com.evsanor.dravino.android.core.configuration.AppConfigurationRCURepository_Factory;
import com.evsanor.dravino.android.core.configuration.AppConfiguration_Factory;
import com.evsanor.dravino.android.core.configuration.AppDeviceConfigurationJson;
import com.evsanor.dravino.android.core.configuration.AppDeviceConfigurationJson_Factory;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.GeneralInfo_Factory;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.configuration.UserSettings_Factory;
import com.evsanor.dravino.android.core.crashreporting.CrashReportService;
import com.evsanor.dravino.android.core.crashreporting.FabricCrashReportService;
import com.evsanor.dravino.android.core.crashreporting.FabricCrashReportService_Factory;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.hotzone.HotzoneController_Factory;
import com.evsanor.dravino.android.core.hotzone.domain.ApplyRadianAccessUseCase_Factory;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog_Factory;
import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider;
import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider_Factory;
import com.evsanor.dravino.android.core.net.ReachabilityService;
import com.evsanor.dravino.android.core.net.ReachabilityService_Factory;
import com.evsanor.dravino.android.core.net.ReadArticlesApi;
import com.evsanor.dravino.android.core.net.ReadArticlesApi_Factory;
import com.evsanor.dravino.android.core.net.TrialEligibilityService;
import com.evsanor.dravino.android.core.net.TrialEligibilityService_Factory;
import com.evsanor.dravino.android.core.net.api.PageViewAnalyticsService;
import com.evsanor.dravino.android.core.net.datasource.IssueDataSource;
import com.evsanor.dravino.android.core.net.datasource.SubscriptionsDataSource;
import com.evsanor.dravino.android.core.net.datasource.SubscriptionsDataSource_Factory;
import com.evsanor.dravino.android.core.net.datasource.UserDataSource;
import com.evsanor.dravino.android.core.net.datasource.UserDataSource_Factory;
import com.evsanor.dravino.android.core.net.datasource.cache.DqResponseCache;
import com.evsanor.dravino.android.core.net.datasource.cache.DqResponseCache_Factory;
import com.evsanor.dravino.android.core.net.datasource.cache.SubscriptionsCacheDataSource;
import com.evsanor.dravino.android.core.net.datasource.cache.SubscriptionsCacheDataSource_Factory;
import com.evsanor.dravino.android.core.net.di.ApiModule;
import com.evsanor.dravino.android.core.net.di.ApiModule_ProvideCoBrandingConfigurationServicesFactory;
import com.evsanor.dravino.android.core.net.di.ApiModule_ProvideGsonFactory;
import com.evsanor.dravino.android.core.net.di.ApiModule_ProvideOnlineServicesRetrofitProviderFactory;
import com.evsanor.dravino.android.core.net.di.ApiModule_ProvidePageViewAnalyticsServiceFactory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToGetIssuesMapper_Factory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToIssueAccessStatusMapper_Factory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToSubscriptionListMapper_Factory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUpdateAccountStatusCCMapper_Factory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUserProfileSparseArray_Factory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUserSocialProfileMapper_Factory;
import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider;
import com.evsanor.dravino.android.core.net.repository.IssueRepository;
import com.evsanor.dravino.android.core.net.repository.SubscriptionsRepository;
import com.evsanor.dravino.android.core.net.repository.SubscriptionsRepository_Factory;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository_Factory;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository_Factory;
import com.evsanor.dravino.android.core.repository.PageViewAnalyticsRepository;
import com.evsanor.dravino.android.core.repository.PageViewAnalyticsRepositoryImpl;
import com.evsanor.dravino.android.core.repository.PageViewAnalyticsRepositoryImpl_Factory;
import com.evsanor.dravino.android.core.repository.SubscriptionRepository;
import com.evsanor.dravino.android.core.repository.UserRepository;
import com.evsanor.dravino.android.core.repository.UserRepository_Factory;
import com.evsanor.dravino.android.core.resources.ResourceUrlDownloader;
import com.evsanor.dravino.android.core.resources.ResourceUrlDownloader_Factory;
import com.evsanor.dravino.android.core.sharing.SharingRepository;
import com.evsanor.dravino.android.core.sharing.SharingRepository_Factory;
import com.evsanor.dravino.android.core.sharing.SharingUseCase;
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository;
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository_Factory;
import com.evsanor.dravino.android.core.translation.TranslationController;
import com.evsanor.dravino.android.core.translation.TranslationController_Factory;
import com.evsanor.dravino.android.deeplinking.DeepLinking;
import com.evsanor.dravino.android.deeplinking.DeepLinking_Factory;
import com.evsanor.dravino.android.di.AdvertisementModule;
import com.evsanor.dravino.android.di.AdvertisementModule_AdvertisementFrameworkFactory;
import com.evsanor.dravino.android.di.ArticleLayoutManagerModule;
import com.evsanor.dravino.android.di.ArticleLayoutManagerModule_ProvidesBackgroundArticlePreviewLayoutManagerFactory;
import com.evsanor.dravino.android.di.ArticleLayoutManagerModule_ProvidesUiArticlePreviewLayoutManagerFactory;
import com.evsanor.dravino.android.di.BaseCoreModule;
import com.evsanor.dravino.android.di.BaseCoreModule_ProvideDateFormatWrapperFactory;
import com.evsanor.dravino.android.di.BaseCoreModule_ProvidePermissionHelperWrapperFactory;
import com.evsanor.dravino.android.di.BaseCoreModule_ProvideResourcesManagerFactory;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.di.ServiceLocator_MembersInjector;
import com.evsanor.dravino.android.di.ServiceModule;
import com.evsanor.dravino.android.di.ServiceModule_GetContextFactory;
import com.evsanor.dravino.android.di.ServiceModule_ProvideAccountSettingsMigratorFactory;
import com.evsanor.dravino.android.di.ServiceModule_ProvideAnalyticTrackersFactory;
import com.evsanor.dravino.android.di.ServiceModule_ProvideCrashReportServiceFactory;
import com.evsanor.dravino.android.di.ServiceModule_ProvideDownloadedArticleDbAdapterFactory;
import com.evsanor.dravino.android.di.ServiceModule_ProvideDqRequestHelperFactory;
import com.evsanor.dravino.android.di.ServiceModule_ProvideIssueDataSourceFactory;
import com.evsanor.dravino.android.di.ServiceModule_ProvideIssueRepositoryFactory;
import com.evsanor.dravino.android.di.ServiceModule_ProvideSearchDbAdapterFactory;
import com.evsanor.dravino.android.di.ServiceModule_ProvideServiceMapperFactory;
import com.evsanor.dravino.android.di.ServiceModule_ProvideSubscriptionRepositoryFactory;
import com.evsanor.dravino.android.di.ServiceModule_ProvidesGeneralAppInfoFactory;
import com.evsanor.dravino.android.di.SharingModule;
import com.evsanor.dravino.android.di.SharingModule_SharingUseCaseFactory;
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder;
import com.evsanor.dravino.android.navigation.NavigationBarController;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.network.config.GeneralAppInfo;
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;
import com.evsanor.dravino.android.network.requesthelper.ServiceMapper;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.SmartPopupWindow;
import com.evsanor.dravino.android.reading.nativeflow.SmartPopupWindow_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.adapters.CategoryDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.adapters.CategoryDataProvider_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.adapters.CollectionDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.adapters.CollectionDataProvider_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.adapters.HomeFeedDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.adapters.HomeFeedDataProvider_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.adapters.ProfileFeedDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.adapters.ProfileFeedDataProvider_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.adapters.TextViewFeedDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.adapters.TextViewFeedDataProvider_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService_Factory;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CommentDataService;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CommentDataService_Factory;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.SocialDataService;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.SocialDataService_Factory;
import com.evsanor.dravino.android.reading.nativeflow.offline.OfflineActionsDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleVotePresenter;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleVotePresenter_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.ArticleCollectionsPresenter;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.PageSetCollectionsPresenter;
import com.evsanor.dravino.android.search.LocalFtsSearchDbAdapter;
import com.evsanor.dravino.android.socialSignIn.OAuthAuthorizationDialog;
import com.evsanor.dravino.android.socialSignIn.OAuthAuthorizationDialog_MembersInjector;
import com.google.gson.Gson;

import java.util.Set;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Entry point for building the SDK's service component. The outer class is never instantiated;
 * callers use builder() and get back the nested implementation.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerSdkServiceComponent {
  // Private, so this class only holds builder() and the nested types.
  private DaggerSdkServiceComponent() {
  }

  // Each call returns a new Builder. Each component built creates its own providers, so two
  // components share no memoized objects.
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Required: build() fails while this is null, because no default is made for it.
     */
    private ServiceModule serviceModule;

    private AdvertisementModule advertisementModule;

    /**
     * Optional, like the navigation, layout manager, core and API modules below: left null until
     * build() replaces a missing one with a new default instance.
     */
    private SharingModule sharingModule;

    private SdkNavigationControllerModule sdkNavigationControllerModule;

    private ArticleLayoutManagerModule articleLayoutManagerModule;

    private BaseCoreModule baseCoreModule;

    private ApiModule apiModule;

    private Builder() {
    }

    public Builder serviceModule(ServiceModule serviceModule) {
      // checkNotNull throws NullPointerException at once for a null argument, so the setter cannot
      // clear a module; leaving it unset is the only way to get the default.
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder advertisementModule(AdvertisementModule advertisementModule) {
      this.advertisementModule = Preconditions.checkNotNull(advertisementModule);
      return this;
    }

    public Builder sharingModule(SharingModule sharingModule) {
      this.sharingModule = Preconditions.checkNotNull(sharingModule);
      return this;
    }

    public Builder sdkNavigationControllerModule(
        SdkNavigationControllerModule sdkNavigationControllerModule) {
      this.sdkNavigationControllerModule = Preconditions.checkNotNull(sdkNavigationControllerModule);
      return this;
    }

    public Builder articleLayoutManagerModule(ArticleLayoutManagerModule articleLayoutManagerModule) {
      this.articleLayoutManagerModule = Preconditions.checkNotNull(articleLayoutManagerModule);
      return this;
    }

    public Builder baseCoreModule(BaseCoreModule baseCoreModule) {
      this.baseCoreModule = Preconditions.checkNotNull(baseCoreModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * ServiceModule and AdvertisementModule take constructor arguments and must be set; the other
     * modules fall back to default instances.
     */
    public SdkServiceComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the module class while the
      // field is still null, so no provider is created without these two modules.
      Preconditions.checkBuilderRequirement(serviceModule, ServiceModule.class);
      Preconditions.checkBuilderRequirement(advertisementModule, AdvertisementModule.class);
      // The default is stored back into the builder, so a second build() on the same builder
      // reuses this module instance, while the new component still creates its own providers.
      if (sharingModule == null) {
        this.sharingModule = new SharingModule();
      }
      if (sdkNavigationControllerModule == null) {
        this.sdkNavigationControllerModule = new SdkNavigationControllerModule();
      }
      if (articleLayoutManagerModule == null) {
        this.articleLayoutManagerModule = new ArticleLayoutManagerModule();
      }
      if (baseCoreModule == null) {
        this.baseCoreModule = new BaseCoreModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      // The modules are passed in the order of the constructor's parameters.
      return new SdkServiceComponentImpl(serviceModule, advertisementModule, sharingModule, sdkNavigationControllerModule, articleLayoutManagerModule, baseCoreModule, apiModule);
    }
  }

  // Holds one Provider field per service. The fields are set once in initialize and are then only
  // read, by the provide and inject methods.
  private static final class SdkServiceComponentImpl implements SdkServiceComponent {
    private final SdkServiceComponentImpl sdkServiceComponentImpl = this;

    /**
     * Not wrapped in DoubleCheck, so nothing here memoizes the context; each get() goes to
     * ServiceModule's factory.
     */
    private Provider<Context> getContextProvider;

    /**
     * Memoized, so one AppConfiguration is shared by every object in this component that receives
     * it; many factories in initialize take this provider.
     */
    private Provider<AppConfiguration> appConfigurationProvider;

    private Provider<GeneralInfo> generalInfoProvider;

    private Provider<UserSettings> userSettingsProvider;

    private Provider<DatabaseHelper> databaseHelperProvider;

    private Provider<SubscriptionsCacheDataSource> subscriptionsCacheDataSourceProvider;

    private Provider<ServiceManager> serviceManagerProvider;

    private Provider<MyLibraryCatalog> myLibraryCatalogProvider;

    private Provider<ResourceUrlDownloader> resourceUrlDownloaderProvider;

    private Provider<AdvertisementFramework> advertisementFrameworkProvider;

    private Provider<UserNotification> userNotificationProvider;

    private Provider<ReachabilityService> reachabilityServiceProvider;

    private Provider<ServiceReachability> serviceReachabilityProvider;

    private Provider<NavigationController> provideNavigationControllerProvider;

    private Provider<NavigationBarController> provideNavBarControllerProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<NightEditionStorage> nightEditionStorageProvider;

    private Provider<NightEditionRepository> nightEditionRepositoryProvider;

    private Provider<NewspaperGroupDbAdapter> newspaperGroupDbAdapterProvider;

    private Provider<NewspaperDbAdapter> newspaperDbAdapterProvider;

    private Provider<NewspapersToCountriesDbAdapter> newspapersToCountriesDbAdapterProvider;

    private Provider<NewspapersToCategoriesDbAdapter> newspapersToCategoriesDbAdapterProvider;

    private Provider<LocalFtsSearchDbAdapter> provideSearchDbAdapterProvider;

    private Provider<DownloadedArticlesDbAdapter> provideDownloadedArticleDbAdapterProvider;

    private Provider<DownloadedArticlesRepository> downloadedArticlesRepositoryProvider;

    private Provider<AppConfigurationRCURepository> appConfigurationRCURepositoryProvider;

    private Provider<HotzoneController> hotzoneControllerProvider;

    private Provider<DebugToConsoleTracker> debugToConsoleTrackerProvider;

    /**
     * The tracker set that ServiceModule makes from the debug console tracker provider.
     * AnalyticsService is created from this provider, and provideAnalyticTrackers returns the same
     * memoized set.
     */
    private Provider<Set<AnalyticsTracker>> provideAnalyticTrackersProvider;

    private Provider<AnalyticsService> analyticsServiceProvider;

    private Provider<FabricCrashReportService> fabricCrashReportServiceProvider;

    private Provider<CrashReportService> provideCrashReportServiceProvider;

    private Provider<AnalyticTrackerService> analyticTrackerServiceProvider;

    private Provider<ReadArticlesApi> readArticlesApiProvider;

    private Provider<ReadingMapService> readingMapServiceProvider;

    private Provider<AutoTranslationRepository> autoTranslationRepositoryProvider;

    private Provider<TranslationController> translationControllerProvider;

    private Provider<Migrator> provideAccountSettingsMigratorProvider;

    private Provider<DeviceAuthorizationManager> deviceAuthorizationManagerProvider;

    private Provider<CollectionsDataService> collectionsDataServiceProvider;

    private Provider<GeneralAppInfo> providesGeneralAppInfoProvider;

    private Provider<ServiceMapper> provideServiceMapperProvider;

    private Provider<DqRequestHelper> provideDqRequestHelperProvider;

    private Provider<UserDataSource> userDataSourceProvider;

    private Provider<DqResponseCache> dqResponseCacheProvider;

    private Provider<UserProfileRepository> userProfileRepositoryProvider;

    /**
     * Both layout manager providers have the same type. The UI one is returned only by
     * provideUiArticlePreviewLayoutManager. The background one goes to the feed data providers
     * and, lazily, to ServiceLocator.
     */
    private Provider<ArticlePreviewLayoutManager> providesUiArticlePreviewLayoutManagerProvider;

    private Provider<ArticlePreviewLayoutManager> providesBackgroundArticlePreviewLayoutManagerProvider;

    private Provider<AdsRepository> adsRepositoryProvider;

    private Provider<SubscriptionRepository> provideSubscriptionRepositoryProvider;

    private Provider<AppDeviceConfigurationJson> appDeviceConfigurationJsonProvider;

    private Provider<OnlineServicesRetrofitProvider> provideOnlineServicesRetrofitProvider;

    private Provider<PageViewAnalyticsService> providePageViewAnalyticsServiceProvider;

    /**
     * Held with the implementation type; providePageViewAnalyticsRepository returns it as the
     * PageViewAnalyticsRepository interface, and ServiceLocator receives the same object.
     */
    private Provider<PageViewAnalyticsRepositoryImpl> pageViewAnalyticsRepositoryImplProvider;

    private Provider<ClientConfigRepository> clientConfigRepositoryProvider;

    private Provider<AppConfigurationRCUAdapter> appConfigurationRCUAdapterProvider;

    private Provider<ResourcesManager> provideResourcesManagerProvider;

    private Provider<DeepLinking> deepLinkingProvider;

    private Provider<SharingUseCase> sharingUseCaseProvider;

    private Provider<SharingRepository> sharingRepositoryProvider;

    private Provider<IssueDataSource> provideIssueDataSourceProvider;

    private Provider<IssueRepository> provideIssueRepositoryProvider;

    private Provider<BundleRepository> bundleRepositoryProvider;

    private Provider<PermissionHelperWrapper> providePermissionHelperWrapperProvider;

    private Provider<DateFormatWrapper> provideDateFormatWrapperProvider;

    private Provider<OnlineServicesAccessTokenProvider> onlineServicesAccessTokenProvider;

    private Provider<CoBrandingConfigurationServices> provideCoBrandingConfigurationServicesProvider;

    private Provider<CoBrandingConfigurationRemoteDataSource> coBrandingConfigurationRemoteDataSourceProvider;

    /**
     * Held with the default type; provideCoBrandingRepository returns it as the
     * CoBrandingConfigurationRepository interface.
     */
    private Provider<DefaultCoBrandingConfigurationRepository> defaultCoBrandingConfigurationRepositoryProvider;

    private Provider<TrialEligibilityService> trialEligibilityServiceProvider;

    private Provider<SubscriptionsDataSource> subscriptionsDataSourceProvider;

    private Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

    private Provider<UserRepository> userRepositoryProvider;

    private Provider<CommentDataService> commentDataServiceProvider;

    private Provider<SocialDataService> socialDataServiceProvider;

    private SdkServiceComponentImpl(ServiceModule serviceModuleParam,
        AdvertisementModule advertisementModuleParam, SharingModule sharingModuleParam,
        SdkNavigationControllerModule sdkNavigationControllerModuleParam,
        ArticleLayoutManagerModule articleLayoutManagerModuleParam,
        BaseCoreModule baseCoreModuleParam, ApiModule apiModuleParam) {

      // Every provider exists before the constructor returns, so any provide or inject method can
      // be called as soon as build() returns.
      initialize(serviceModuleParam, advertisementModuleParam, sharingModuleParam, sdkNavigationControllerModuleParam, articleLayoutManagerModuleParam, baseCoreModuleParam, apiModuleParam);

    }

    /**
     * Order matters: each create call receives the providers assigned above it.
     */
    private void initialize(final ServiceModule serviceModuleParam,
        final AdvertisementModule advertisementModuleParam, final SharingModule sharingModuleParam,
        final SdkNavigationControllerModule sdkNavigationControllerModuleParam,
        final ArticleLayoutManagerModule articleLayoutManagerModuleParam,
        final BaseCoreModule baseCoreModuleParam, final ApiModule apiModuleParam) {
      // The root of the graph: most factories below take this context provider, so it has to be
      // assigned first. Example: the AppConfiguration factory on the next line gets
      // getContextProvider; if the two lines were swapped, it would get null.
      this.getContextProvider = ServiceModule_GetContextFactory.create(serviceModuleParam);
      // DoubleCheck.provider wraps the factory so that the first get() builds AppConfiguration and
      // every later get() returns that instance, also when called from several threads.
      this.appConfigurationProvider = DoubleCheck.provider(AppConfiguration_Factory.create(getContextProvider));
      this.generalInfoProvider = DoubleCheck.provider(GeneralInfo_Factory.create(getContextProvider));
      // Needs context, AppConfiguration and GeneralInfo, so it has to come after all three
      // providers.
      this.userSettingsProvider = DoubleCheck.provider(UserSettings_Factory.create(getContextProvider, appConfigurationProvider, generalInfoProvider));
      // DatabaseHelper takes the UserSettings provider as well, so its first build can also build
      // UserSettings, AppConfiguration and GeneralInfo through their memoized providers.
      this.databaseHelperProvider = DoubleCheck.provider(DatabaseHelper_Factory.create(getContextProvider, userSettingsProvider, generalInfoProvider, appConfigurationProvider));
      this.subscriptionsCacheDataSourceProvider = DoubleCheck.provider(SubscriptionsCacheDataSource_Factory.create());
      // ServiceManager takes the database helper and the subscriptions cache created just above.
      // Many later providers take serviceManagerProvider, so it has to be assigned before them.
      this.serviceManagerProvider = DoubleCheck.provider(ServiceManager_Factory.create(getContextProvider, databaseHelperProvider, generalInfoProvider, appConfigurationProvider, subscriptionsCacheDataSourceProvider));
      this.myLibraryCatalogProvider = DoubleCheck.provider(MyLibraryCatalog_Factory.create(serviceManagerProvider));
      this.resourceUrlDownloaderProvider = DoubleCheck.provider(ResourceUrlDownloader_Factory.create(getContextProvider, generalInfoProvider, serviceManagerProvider));
      // The advertisement module given to build() is used only here; its factory also gets the
      // shared AppConfiguration.
      this.advertisementFrameworkProvider = DoubleCheck.provider(AdvertisementModule_AdvertisementFrameworkFactory.create(advertisementModuleParam, appConfigurationProvider));
      this.userNotificationProvider = DoubleCheck.provider(UserNotification_Factory.create());
      this.reachabilityServiceProvider = DoubleCheck.provider(ReachabilityService_Factory.create(appConfigurationProvider));
      // ServiceReachability combines the reachability service with ServiceManager, so both are
      // assigned first. The navigation controllers and many services below take
      // serviceReachabilityProvider.
      this.serviceReachabilityProvider = DoubleCheck.provider(ServiceReachability_Factory.create(reachabilityServiceProvider, serviceManagerProvider));
      // The navigation module's factory for the controller. The nav bar controller on the next
      // line is created with this provider, so both refer to the one memoized
      // NavigationController.
      this.provideNavigationControllerProvider = DoubleCheck.provider(SdkNavigationControllerModule_ProvideNavigationControllerFactory.create(sdkNavigationControllerModuleParam, getContextProvider, appConfigurationProvider, serviceManagerProvider, serviceReachabilityProvider));
      this.provideNavBarControllerProvider = DoubleCheck.provider(SdkNavigationControllerModule_ProvideNavBarControllerFactory.create(sdkNavigationControllerModuleParam, appConfigurationProvider, provideNavigationControllerProvider, serviceManagerProvider, serviceReachabilityProvider));
      // One Gson from ApiModule, shared by the night edition storage and the online services
      // Retrofit provider.
      this.provideGsonProvider = DoubleCheck.provider(ApiModule_ProvideGsonFactory.create(apiModuleParam));
      this.nightEditionStorageProvider = DoubleCheck.provider(NightEditionStorage_Factory.create(getContextProvider, provideGsonProvider));
      // Created from the storage alone. NewspaperDbAdapter then needs it and the group adapter, so
      // the storage, this repository and the group adapter all come before NewspaperDbAdapter.
      this.nightEditionRepositoryProvider = DoubleCheck.provider(NightEditionRepository_Factory.create(nightEditionStorageProvider));
      this.newspaperGroupDbAdapterProvider = DoubleCheck.provider(NewspaperGroupDbAdapter_Factory.create());
      this.newspaperDbAdapterProvider = DoubleCheck.provider(NewspaperDbAdapter_Factory.create(serviceManagerProvider, nightEditionRepositoryProvider, appConfigurationProvider, newspaperGroupDbAdapterProvider));
      this.newspapersToCountriesDbAdapterProvider = DoubleCheck.provider(NewspapersToCountriesDbAdapter_Factory.create());
      this.newspapersToCategoriesDbAdapterProvider = DoubleCheck.provider(NewspapersToCategoriesDbAdapter_Factory.create());
      // The search adapter and the downloaded-articles adapter both come from ServiceModule and
      // are both created with the shared DatabaseHelper provider.
      this.provideSearchDbAdapterProvider = DoubleCheck.provider(ServiceModule_ProvideSearchDbAdapterFactory.create(serviceModuleParam, databaseHelperProvider));
      this.provideDownloadedArticleDbAdapterProvider = DoubleCheck.provider(ServiceModule_ProvideDownloadedArticleDbAdapterFactory.create(serviceModuleParam, databaseHelperProvider));
      this.downloadedArticlesRepositoryProvider = DoubleCheck.provider(DownloadedArticlesRepository_Factory.create(provideDownloadedArticleDbAdapterProvider));
      this.appConfigurationRCURepositoryProvider = DoubleCheck.provider(AppConfigurationRCURepository_Factory.create(getContextProvider, serviceManagerProvider));
      // HotzoneController takes six providers. The debug tracker, the translation controller and
      // the co-branding repository below are created with it, so it has to be assigned before
      // them.
      this.hotzoneControllerProvider = DoubleCheck.provider(HotzoneController_Factory.create(getContextProvider, serviceReachabilityProvider, appConfigurationProvider, userSettingsProvider, userNotificationProvider, appConfigurationRCURepositoryProvider));
      // Not wrapped in DoubleCheck, so nothing here memoizes the tracker and each get() goes to
      // its factory; the tracker set provider on the next line is the only place it is passed.
      this.debugToConsoleTrackerProvider = DebugToConsoleTracker_Factory.create(hotzoneControllerProvider);
      // The set is memoized, so whatever it holds is fixed at its first get() and stays the same
      // for the life of the component.
      this.provideAnalyticTrackersProvider = DoubleCheck.provider(ServiceModule_ProvideAnalyticTrackersFactory.create(serviceModuleParam, debugToConsoleTrackerProvider));
      // AnalyticsService is created from the tracker set provider. Session, ServiceLocator, the
      // auto translation repository and the sharing repository each receive this same memoized
      // service.
      this.analyticsServiceProvider = DoubleCheck.provider(AnalyticsService_Factory.create(provideAnalyticTrackersProvider));
      this.fabricCrashReportServiceProvider = DoubleCheck.provider(FabricCrashReportService_Factory.create(appConfigurationProvider));
      // ServiceModule's factory receives the Fabric crash report service provider and supplies the
      // CrashReportService that provideCrashReportService and ServiceLocator get.
      this.provideCrashReportServiceProvider = DoubleCheck.provider(ServiceModule_ProvideCrashReportServiceFactory.create(serviceModuleParam, fabricCrashReportServiceProvider));
      this.analyticTrackerServiceProvider = DoubleCheck.provider(AnalyticTrackerService_Factory.create(getContextProvider));
      // Not memoized; ReadingMapService, on the next line, is memoized and so keeps whichever
      // ReadArticlesApi it got when it was first built.
      this.readArticlesApiProvider = ReadArticlesApi_Factory.create(serviceReachabilityProvider);
      this.readingMapServiceProvider = DoubleCheck.provider(ReadingMapService_Factory.create(readArticlesApiProvider));
      // Takes analyticsServiceProvider, so it has to stay below the analytics lines; the
      // translation controller on the next line is then created with it.
      this.autoTranslationRepositoryProvider = DoubleCheck.provider(AutoTranslationRepository_Factory.create(appConfigurationProvider, userSettingsProvider, analyticsServiceProvider));
      this.translationControllerProvider = DoubleCheck.provider(TranslationController_Factory.create(serviceReachabilityProvider, hotzoneControllerProvider, appConfigurationProvider, autoTranslationRepositoryProvider));
      // Not memoized, so each get() asks ServiceModule again; DeviceAuthorizationManager and
      // provideAccountSettingsMigrator both read from this provider.
      this.provideAccountSettingsMigratorProvider = ServiceModule_ProvideAccountSettingsMigratorFactory.create(serviceModuleParam);
      this.deviceAuthorizationManagerProvider = DoubleCheck.provider(DeviceAuthorizationManager_Factory.create(userSettingsProvider, generalInfoProvider, serviceManagerProvider, provideAccountSettingsMigratorProvider));
      this.collectionsDataServiceProvider = DoubleCheck.provider(CollectionsDataService_Factory.create());
      this.providesGeneralAppInfoProvider = DoubleCheck.provider(ServiceModule_ProvidesGeneralAppInfoFactory.create(serviceModuleParam));
      this.provideServiceMapperProvider = DoubleCheck.provider(ServiceModule_ProvideServiceMapperFactory.create(serviceModuleParam, getContextProvider));
      // The request helper needs GeneralAppInfo and ServiceMapper, both from ServiceModule and
      // assigned just above; the user, issue and subscriptions data sources are created with it.
      this.provideDqRequestHelperProvider = DoubleCheck.provider(ServiceModule_ProvideDqRequestHelperFactory.create(serviceModuleParam, getContextProvider, providesGeneralAppInfoProvider, provideServiceMapperProvider));
      // Not memoized. UserProfileRepository, which is, keeps the data source it got on its first
      // build, together with the response cache and three XML mappers whose factories are created
      // inline.
      this.userDataSourceProvider = UserDataSource_Factory.create(provideDqRequestHelperProvider, providesGeneralAppInfoProvider);
      this.dqResponseCacheProvider = DoubleCheck.provider(DqResponseCache_Factory.create());
      this.userProfileRepositoryProvider = DoubleCheck.provider(UserProfileRepository_Factory.create(userDataSourceProvider, dqResponseCacheProvider, XmlNodeToUserSocialProfileMapper_Factory.create(), XmlNodeToUserProfileSparseArray_Factory.create(), XmlNodeToUpdateAccountStatusCCMapper_Factory.create()));
      // The UI and background layout managers come from the same module and context, but through
      // different factory methods, each memoized by its own DoubleCheck.
      this.providesUiArticlePreviewLayoutManagerProvider = DoubleCheck.provider(ArticleLayoutManagerModule_ProvidesUiArticlePreviewLayoutManagerFactory.create(articleLayoutManagerModuleParam, getContextProvider));
      this.providesBackgroundArticlePreviewLayoutManagerProvider = DoubleCheck.provider(ArticleLayoutManagerModule_ProvidesBackgroundArticlePreviewLayoutManagerFactory.create(articleLayoutManagerModuleParam, getContextProvider));
      this.adsRepositoryProvider = DoubleCheck.provider(AdsRepository_Factory.create(getContextProvider, appConfigurationProvider, serviceManagerProvider));
      // ServiceModule supplies the SubscriptionRepository; BundleRepository, ArticleDetailsView
      // and ServiceLocator all receive this memoized one.
      this.provideSubscriptionRepositoryProvider = DoubleCheck.provider(ServiceModule_ProvideSubscriptionRepositoryFactory.create(serviceModuleParam, getContextProvider, serviceManagerProvider));
      this.appDeviceConfigurationJsonProvider = DoubleCheck.provider(AppDeviceConfigurationJson_Factory.create(getContextProvider));
      // The Retrofit provider uses the shared Gson; the page view analytics service and the
      // co-branding services are both created from this provider.
      this.provideOnlineServicesRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideOnlineServicesRetrofitProviderFactory.create(apiModuleParam, getContextProvider, generalInfoProvider, provideGsonProvider));
      this.providePageViewAnalyticsServiceProvider = DoubleCheck.provider(ApiModule_ProvidePageViewAnalyticsServiceFactory.create(apiModuleParam, provideOnlineServicesRetrofitProvider));
      this.pageViewAnalyticsRepositoryImplProvider = DoubleCheck.provider(PageViewAnalyticsRepositoryImpl_Factory.create(appDeviceConfigurationJsonProvider, providePageViewAnalyticsServiceProvider, serviceManagerProvider, serviceReachabilityProvider));
      this.clientConfigRepositoryProvider = DoubleCheck.provider(ClientConfigRepository_Factory.create(getContextProvider, serviceManagerProvider));
      this.appConfigurationRCUAdapterProvider = DoubleCheck.provider(AppConfigurationRCUAdapter_Factory.create(getContextProvider, appConfigurationProvider, appConfigurationRCURepositoryProvider));
      this.provideResourcesManagerProvider = DoubleCheck.provider(BaseCoreModule_ProvideResourcesManagerFactory.create(baseCoreModuleParam, getContextProvider));
      // ApplyRadianAccessUseCase's factory is created inline rather than kept in a field, so only
      // DeepLinking is given it.
      this.deepLinkingProvider = DoubleCheck.provider(DeepLinking_Factory.create(appConfigurationProvider, myLibraryCatalogProvider, provideResourcesManagerProvider, serviceManagerProvider, ApplyRadianAccessUseCase_Factory.create()));
      // SharingModule is used only here. The use case is not memoized; SharingRepository, memoized
      // on the next line, keeps the one it gets when first built.
      this.sharingUseCaseProvider = SharingModule_SharingUseCaseFactory.create(sharingModuleParam, appConfigurationProvider);
      this.sharingRepositoryProvider = DoubleCheck.provider(SharingRepository_Factory.create(sharingUseCaseProvider, newspaperDbAdapterProvider, analyticsServiceProvider));
      // The issue data source and repository both come from ServiceModule; the repository also
      // gets two XML mapper factories created inline.
      this.provideIssueDataSourceProvider = DoubleCheck.provider(ServiceModule_ProvideIssueDataSourceFactory.create(serviceModuleParam, appConfigurationProvider, getContextProvider, generalInfoProvider, provideDqRequestHelperProvider));
      this.provideIssueRepositoryProvider = DoubleCheck.provider(ServiceModule_ProvideIssueRepositoryFactory.create(serviceModuleParam, provideIssueDataSourceProvider, XmlNodeToGetIssuesMapper_Factory.create(), XmlNodeToIssueAccessStatusMapper_Factory.create()));
      this.bundleRepositoryProvider = DoubleCheck.provider(BundleRepository_Factory.create(getContextProvider, provideSubscriptionRepositoryProvider));
      this.providePermissionHelperWrapperProvider = DoubleCheck.provider(BaseCoreModule_ProvidePermissionHelperWrapperFactory.create(baseCoreModuleParam, getContextProvider));
      this.provideDateFormatWrapperProvider = DoubleCheck.provider(BaseCoreModule_ProvideDateFormatWrapperFactory.create(baseCoreModuleParam, getContextProvider));
      // The token provider and the co-branding remote data source are not memoized; the default
      // co-branding repository, which is, keeps the ones it got when first built.
      this.onlineServicesAccessTokenProvider = OnlineServicesAccessTokenProvider_Factory.create(serviceManagerProvider, serviceReachabilityProvider);
      this.provideCoBrandingConfigurationServicesProvider = DoubleCheck.provider(ApiModule_ProvideCoBrandingConfigurationServicesFactory.create(apiModuleParam, provideOnlineServicesRetrofitProvider));
      this.coBrandingConfigurationRemoteDataSourceProvider = CoBrandingConfigurationRemoteDataSource_Factory.create(provideCoBrandingConfigurationServicesProvider, onlineServicesAccessTokenProvider);
      this.defaultCoBrandingConfigurationRepositoryProvider = DoubleCheck.provider(DefaultCoBrandingConfigurationRepository_Factory.create(hotzoneControllerProvider, coBrandingConfigurationRemoteDataSourceProvider));
      // One TrialEligibilityService is shared: the subscriptions repository is created with this
      // provider, and TrialBannerController receives the instance.
      this.trialEligibilityServiceProvider = DoubleCheck.provider(TrialEligibilityService_Factory.create(serviceManagerProvider));
      this.subscriptionsDataSourceProvider = SubscriptionsDataSource_Factory.create(provideDqRequestHelperProvider);
      // Takes the subscriptions cache provider that ServiceManager was created with; since it is
      // memoized, both are given the same cache object.
      this.subscriptionsRepositoryProvider = DoubleCheck.provider(SubscriptionsRepository_Factory.create(subscriptionsDataSourceProvider, subscriptionsCacheDataSourceProvider, trialEligibilityServiceProvider, XmlNodeToSubscriptionListMapper_Factory.create(), appConfigurationProvider));
      // UserRepository is a different service from UserProfileRepository; ArticleDetailsView is
      // the only object here injected with it.
      this.userRepositoryProvider = DoubleCheck.provider(UserRepository_Factory.create(getContextProvider));
      // One CommentDataService, shared by AddCommentView and BaseCommentsThreadView.
      this.commentDataServiceProvider = DoubleCheck.provider(CommentDataService_Factory.create(serviceManagerProvider));
      this.socialDataServiceProvider = DoubleCheck.provider(SocialDataService_Factory.create());
    }

    @Override
    public IssueRepository provideIssueRepository() {
      // Each provide method calls get() on its provider, so for a memoized provider the first call
      // builds the object and later calls return it. Example: the first provideIssueRepository()
      // also pulls the issue data source, and through it the request helper, GeneralAppInfo,
      // ServiceMapper, AppConfiguration and GeneralInfo, unless they were already built.
      return provideIssueRepositoryProvider.get();
    }

    @Override
    public AppConfiguration provideAppConfiguration() {
      // The shared AppConfiguration; the same object is injected into ArticleToolsBlock,
      // SmartPopupWindow and BaseCommentsThreadView, and given lazily to ServiceLocator.
      return appConfigurationProvider.get();
    }

    @Override
    public SubscriptionRepository provideSubscriptionRepository() {
      return provideSubscriptionRepositoryProvider.get();
    }

    @Override
    public UserSettings provideUserSettings() {
      return userSettingsProvider.get();
    }

    @Override
    public LocalFtsSearchDbAdapter provideLocalFtsSearchDbAdapter() {
      return provideSearchDbAdapterProvider.get();
    }

    @Override
    public Migrator provideAccountSettingsMigrator() {
      // The migrator provider is not memoized, so each call goes to ServiceModule's factory again.
      return provideAccountSettingsMigratorProvider.get();
    }

    @Override
    public IssueDataSource provideIssueDataSource() {
      return provideIssueDataSourceProvider.get();
    }

    @Override
    public SharingRepository provideSharing() {
      // Returns the memoized SharingRepository, the same one ServiceLocator is injected with.
      return sharingRepositoryProvider.get();
    }

    @Override
    public ArticlePreviewLayoutManager provideUiArticlePreviewLayoutManager() {
      // The UI layout manager is handed out only here; none of the inject methods give it to an
      // object.
      return providesUiArticlePreviewLayoutManagerProvider.get();
    }

    @Override
    public ArticlePreviewLayoutManager provideBackgroundArticlePreviewLayoutManager() {
      // The same background layout manager that the feed data providers and ServiceLocator
      // receive.
      return providesBackgroundArticlePreviewLayoutManagerProvider.get();
    }

    @Override
    public AnalyticsService provideAnalyticsService() {
      return analyticsServiceProvider.get();
    }

    @Override
    public Set<AnalyticsTracker> provideAnalyticTrackers() {
      // The memoized tracker set that AnalyticsService was created from.
      return provideAnalyticTrackersProvider.get();
    }

    @Override
    public Context provideContext() {
      // The context provider is not memoized, so each call goes through ServiceModule's factory.
      return getContextProvider.get();
    }

    @Override
    public AdvertisementFramework provideAdvertisementFramework() {
      return advertisementFrameworkProvider.get();
    }

    @Override
    public DatabaseHelper provideDatabaseHelper() {
      return databaseHelperProvider.get();
    }

    @Override
    public NewspaperDbAdapter provideNewspaperDbAdapter() {
      return newspaperDbAdapterProvider.get();
    }

    @Override
    public BundleRepository provideBundleRepository() {
      return bundleRepositoryProvider.get();
    }

    @Override
    public PageViewAnalyticsRepository providePageViewAnalyticsRepository() {
      // Declared with the interface type; the object is the memoized
      // PageViewAnalyticsRepositoryImpl.
      return pageViewAnalyticsRepositoryImplProvider.get();
    }

    @Override
    public CrashReportService provideCrashReportService() {
      return provideCrashReportServiceProvider.get();
    }

    @Override
    public NavigationBarController provideNavigationBarController() {
      // The nav bar controller was created with the navigation controller provider, so it is
      // paired with the NavigationController this component returns.
      return provideNavBarControllerProvider.get();
    }

    @Override
    public NavigationController provideNavigationController() {
      return provideNavigationControllerProvider.get();
    }

    @Override
    public GeneralAppInfo provideGeneralAppInfo() {
      return providesGeneralAppInfoProvider.get();
    }

    @Override
    public ServiceMapper provideServiceMapper() {
      return provideServiceMapperProvider.get();
    }

    @Override
    public DeviceAuthorizationManager provideDeviceAuthorizationManager() {
      return deviceAuthorizationManagerProvider.get();
    }

    @Override
    public PermissionHelperWrapper providePermissionHelperWrapper() {
      return providePermissionHelperWrapperProvider.get();
    }

    @Override
    public GeneralInfo provideGeneralInfo() {
      return generalInfoProvider.get();
    }

    @Override
    public DateFormatWrapper provideDateFormatWrapper() {
      return provideDateFormatWrapperProvider.get();
    }

    @Override
    public DqRequestHelper provideDqRequestHelper() {
      return provideDqRequestHelperProvider.get();
    }

    @Override
    public ServiceManager provideServiceManager() {
      return serviceManagerProvider.get();
    }

    @Override
    public AdsRepository provideAdsRepository() {
      return adsRepositoryProvider.get();
    }

    @Override
    public ResourcesManager provideResourcesManager() {
      return provideResourcesManagerProvider.get();
    }

    @Override
    public CoBrandingConfigurationRepository provideCoBrandingRepository() {
      // Returns the memoized default co-branding repository under its interface type.
      return defaultCoBrandingConfigurationRepositoryProvider.get();
    }

    @Override
    public ClientConfigRepository provideClientConfigRepository() {
      return clientConfigRepositoryProvider.get();
    }

    @Override
    public HotzoneController provideHotzoneController() {
      return hotzoneControllerProvider.get();
    }

    @Override
    public TrialEligibilityService provideTrialEligibilityService() {
      // The same TrialEligibilityService that the subscriptions repository and
      // TrialBannerController receive.
      return trialEligibilityServiceProvider.get();
    }

    @Override
    public ResourceUrlDownloader provideResourceUrlDownloader() {
      return resourceUrlDownloaderProvider.get();
    }

    @Override
    public MyLibraryCatalog provideMyLibraryCatalog() {
      return myLibraryCatalogProvider.get();
    }

    @Override
    public AutoTranslationRepository provideAutoTranslationRepository() {
      return autoTranslationRepositoryProvider.get();
    }

    @Override
    public void inject(TrialBannerController trialBannerController) {
      // Sets three fields. The one called user repository receives UserProfileRepository, not
      // UserRepository.
      injectTrialBannerController(trialBannerController);
    }

    @Override
    public void inject(ServiceReachability serviceReachability) {
    }

    @Override
    public void inject(SubscriptionRepository subscriptionRepository) {
    }

    @Override
    public void inject(Session session) {
      // Session gets UserSettings and the analytics service that ServiceLocator also receives.
      injectSession(session);
    }

    @Override
    public void inject(DeviceAuthorizationChecker deviceAuthorizationChecker) {
      // Fills five fields eagerly, so the first call builds the navigation controller, the
      // authorization manager and their dependencies when they are not yet built.
      injectDeviceAuthorizationChecker(deviceAuthorizationChecker);
    }

    @Override
    public void inject(PageViewAnalyticsRepository pageViewAnalyticsRepository) {
    }

    @Override
    public void inject(ServiceLocator locator) {
      // Fills most fields with Lazy wrappers and some with built objects; see
      // injectServiceLocator.
      injectServiceLocator(locator);
    }

    @Override
    public void inject(OrderHelperBuilder orderHelperBuilder) {
    }

    @Override
    public void inject(ArticleDetailsView articleDetailsView) {
      injectArticleDetailsView(articleDetailsView);
    }

    @Override
    public void inject(SmartPopupWindow window) {
      injectSmartPopupWindow(window);
    }

    @Override
    public void inject(CategoryDataProvider categoryDataProvider) {
      // Every feed data provider is given the same background layout manager, because its provider
      // is memoized.
      CategoryDataProvider_MembersInjector.injectMLayoutManager(categoryDataProvider, providesBackgroundArticlePreviewLayoutManagerProvider.get());
    }

    @Override
    public void inject(CollectionDataProvider collectionDataProvider) {
      CollectionDataProvider_MembersInjector.injectMLayoutManager(collectionDataProvider, providesBackgroundArticlePreviewLayoutManagerProvider.get());
    }

    @Override
    public void inject(HomeFeedDataProvider homeFeedDataProvider) {
      HomeFeedDataProvider_MembersInjector.injectMLayoutManager(homeFeedDataProvider, providesBackgroundArticlePreviewLayoutManagerProvider.get());
    }

    @Override
    public void inject(ProfileFeedDataProvider profileFeedDataProvider) {
      ProfileFeedDataProvider_MembersInjector.injectMLayoutManager(profileFeedDataProvider, providesBackgroundArticlePreviewLayoutManagerProvider.get());
    }

    @Override
    public void inject(TextViewFeedDataProvider textViewFeedDataProvider) {
      // This data provider's field has its own injector method name but receives the same layout
      // manager as the other feed data providers.
      TextViewFeedDataProvider_MembersInjector.injectLayoutManager(textViewFeedDataProvider, providesBackgroundArticlePreviewLayoutManagerProvider.get());
    }

    @Override
    public void inject(AddCommentView addCommentView) {
      // Comment views share one CommentDataService.
      AddCommentView_MembersInjector.injectMCommentService(addCommentView, commentDataServiceProvider.get());
    }

    @Override
    public void inject(BaseCommentsThreadView baseCommentsThreadView) {
      BaseCommentsThreadView_MembersInjector.injectMCommentsService(baseCommentsThreadView, commentDataServiceProvider.get());
      // The comments thread view also receives the shared AppConfiguration.
      BaseCommentsThreadView_MembersInjector.injectMAppConfiguration(baseCommentsThreadView, appConfigurationProvider.get());
    }

    @Override
    public void inject(OfflineActionsDataProvider offlineActionsDataProvider) {
    }

    @Override
    public void inject(ArticleToolsBlock articleToolsBlock) {
      // The collections service, AppConfiguration, UserSettings and ServiceManager given here are
      // the same memoized objects SmartPopupWindow and ServiceLocator receive.
      ArticleToolsBlock_MembersInjector.injectCollectionsService(articleToolsBlock, collectionsDataServiceProvider.get());
      ArticleToolsBlock_MembersInjector.injectConfig(articleToolsBlock, appConfigurationProvider.get());
      ArticleToolsBlock_MembersInjector.injectUserSettings(articleToolsBlock, userSettingsProvider.get());
      ArticleToolsBlock_MembersInjector.injectServiceManager(articleToolsBlock, serviceManagerProvider.get());
    }

    @Override
    public void inject(ArticleVotePresenter articleVotePresenter) {
      // SocialDataService is given to no other object in this component.
      ArticleVotePresenter_MembersInjector.injectMSocialService(articleVotePresenter, socialDataServiceProvider.get());
    }

    @Override
    public void inject(ArticleCollectionsPresenter articleCollectionsPresenter) {
    }

    @Override
    public void inject(PageSetCollectionsPresenter pageSetCollectionsPresenter) {
    }

    @Override
    public void inject(OAuthAuthorizationDialog oAuthAuthorizationDialog) {
      // DeepLinking is built eagerly here; ServiceLocator gets it through a Lazy, and both resolve
      // to the one memoized object.
      OAuthAuthorizationDialog_MembersInjector.injectDeepLinking(oAuthAuthorizationDialog, deepLinkingProvider.get());
    }

    /**
     * Fills the instance in place and returns the same instance; inject ignores the result.
     */
    private TrialBannerController injectTrialBannerController(TrialBannerController instance) {
      TrialBannerController_MembersInjector.injectMTrialService(instance, trialEligibilityServiceProvider.get());
      TrialBannerController_MembersInjector.injectMSubscriptionsRepository(instance, subscriptionsRepositoryProvider.get());
      TrialBannerController_MembersInjector.injectMUserRepository(instance, userProfileRepositoryProvider.get());
      return instance;
    }

    private Session injectSession(Session instance) {
      Session_MembersInjector.injectMSettings(instance, userSettingsProvider.get());
      Session_MembersInjector.injectMAnalyticsTracker(instance, analyticsServiceProvider.get());
      return instance;
    }

    private DeviceAuthorizationChecker injectDeviceAuthorizationChecker(
        DeviceAuthorizationChecker instance) {
      DeviceAuthorizationChecker_MembersInjector.injectMGeneralInfo(instance, generalInfoProvider.get());
      DeviceAuthorizationChecker_MembersInjector.injectMUserSettings(instance, userSettingsProvider.get());
      DeviceAuthorizationChecker_MembersInjector.injectManager(instance, deviceAuthorizationManagerProvider.get());
      DeviceAuthorizationChecker_MembersInjector.injectMServiceManager(instance, serviceManagerProvider.get());
      DeviceAuthorizationChecker_MembersInjector.injectNavigationController(instance, provideNavigationControllerProvider.get());
      return instance;
    }

    private ServiceLocator injectServiceLocator(ServiceLocator instance) {
      // Context and DatabaseHelper are fetched now. DoubleCheck.lazy delays most other services
      // until the locator first reads them, and because each underlying provider is memoized, a
      // Lazy and a direct get() give the same object.
      ServiceLocator_MembersInjector.injectMContext(instance, getContextProvider.get());
      ServiceLocator_MembersInjector.injectMUserSettings(instance, DoubleCheck.lazy(userSettingsProvider));
      ServiceLocator_MembersInjector.injectMDatabaseHelper(instance, databaseHelperProvider.get());
      ServiceLocator_MembersInjector.injectMyLibraryCatalog(instance, DoubleCheck.lazy(myLibraryCatalogProvider));
      ServiceLocator_MembersInjector.injectMResourceUrlDownloader(instance, DoubleCheck.lazy(resourceUrlDownloaderProvider));
      ServiceLocator_MembersInjector.injectMAdvertisementFramework(instance, DoubleCheck.lazy(advertisementFrameworkProvider));
      ServiceLocator_MembersInjector.injectMUserNotification(instance, DoubleCheck.lazy(userNotificationProvider));
      ServiceLocator_MembersInjector.injectMAppConfiguration(instance, DoubleCheck.lazy(appConfigurationProvider));
      ServiceLocator_MembersInjector.injectNewspapersToCountriesDbAdapter(instance, DoubleCheck.lazy(newspapersToCountriesDbAdapterProvider));
      ServiceLocator_MembersInjector.injectNewspapersToCategoriesDbAdapter(instance, DoubleCheck.lazy(newspapersToCategoriesDbAdapterProvider));
      ServiceLocator_MembersInjector.injectMNavigationController(instance, DoubleCheck.lazy(provideNavigationControllerProvider));
      ServiceLocator_MembersInjector.injectMNavBarController(instance, DoubleCheck.lazy(provideNavBarControllerProvider));
      ServiceLocator_MembersInjector.injectMNewspaperDbAdapter(instance, DoubleCheck.lazy(newspaperDbAdapterProvider));
      ServiceLocator_MembersInjector.injectMNewspaperGroupDbAdapter(instance, DoubleCheck.lazy(newspaperGroupDbAdapterProvider));
      ServiceLocator_MembersInjector.injectMSearchDbAdapter(instance, DoubleCheck.lazy(provideSearchDbAdapterProvider));
      ServiceLocator_MembersInjector.injectMDownloadedArticlesRepository(instance, DoubleCheck.lazy(downloadedArticlesRepositoryProvider));
      // Taken eagerly: the analytics service and its tracker set are built now if they were not
      // yet.
      ServiceLocator_MembersInjector.injectMAnalyticsTracker(instance, analyticsServiceProvider.get());
      ServiceLocator_MembersInjector.injectMCrashReportService(instance, provideCrashReportServiceProvider.get());
      ServiceLocator_MembersInjector.injectMCustomAnalyticsTracker(instance, DoubleCheck.lazy(analyticTrackerServiceProvider));
      ServiceLocator_MembersInjector.injectMReadingMapService(instance, DoubleCheck.lazy(readingMapServiceProvider));
      ServiceLocator_MembersInjector.injectMHotzoneController(instance, DoubleCheck.lazy(hotzoneControllerProvider));
      // TranslationController is taken eagerly, while HotzoneController, whose provider it was
      // created with, reaches the locator through a Lazy; both come from the same memoized
      // provider.
      ServiceLocator_MembersInjector.injectMTranslationController(instance, translationControllerProvider.get());
      ServiceLocator_MembersInjector.injectMGeneralInfo(instance, generalInfoProvider.get());
      ServiceLocator_MembersInjector.injectMServiceManager(instance, DoubleCheck.lazy(serviceManagerProvider));
      ServiceLocator_MembersInjector.injectMServiceReachable(instance, DoubleCheck.lazy(serviceReachabilityProvider));
      ServiceLocator_MembersInjector.injectMDeviceAuthorizationManager(instance, DoubleCheck.lazy(deviceAuthorizationManagerProvider));
      ServiceLocator_MembersInjector.injectMCollectionsDataService(instance, collectionsDataServiceProvider.get());
      ServiceLocator_MembersInjector.injectMUserProfileRepository(instance, DoubleCheck.lazy(userProfileRepositoryProvider));
      ServiceLocator_MembersInjector.injectMLayoutManagerBackground(instance, DoubleCheck.lazy(providesBackgroundArticlePreviewLayoutManagerProvider));
      // AdsRepository, SubscriptionRepository, the page view repository and SharingRepository are
      // also taken eagerly, so the first call builds them.
      ServiceLocator_MembersInjector.injectMAdsRepository(instance, adsRepositoryProvider.get());
      ServiceLocator_MembersInjector.injectMSubscriptionRepository(instance, provideSubscriptionRepositoryProvider.get());
      ServiceLocator_MembersInjector.injectMPageViewAnalyticsRepository(instance, pageViewAnalyticsRepositoryImplProvider.get());
      ServiceLocator_MembersInjector.injectClientConfigRepository(instance, DoubleCheck.lazy(clientConfigRepositoryProvider));
      ServiceLocator_MembersInjector.injectAppConfigurationOnlineRepository(instance, DoubleCheck.lazy(appConfigurationRCURepositoryProvider));
      ServiceLocator_MembersInjector.injectAppConfigurationRCUAdapter(instance, DoubleCheck.lazy(appConfigurationRCUAdapterProvider));
      ServiceLocator_MembersInjector.injectDeepLinker(instance, DoubleCheck.lazy(deepLinkingProvider));
      ServiceLocator_MembersInjector.injectSharingRepository(instance, sharingRepositoryProvider.get());
      return instance;
    }

    private ArticleDetailsView injectArticleDetailsView(ArticleDetailsView instance) {
      // The field named for a view builder receives the AdvertisementFramework from the
      // advertisement module given to build().
      ArticleDetailsView_MembersInjector.injectAdvertisementViewBuilder(instance, advertisementFrameworkProvider.get());
      ArticleDetailsView_MembersInjector.injectMAdsRepository(instance, adsRepositoryProvider.get());
      ArticleDetailsView_MembersInjector.injectMBundleRepository(instance, bundleRepositoryProvider.get());
      ArticleDetailsView_MembersInjector.injectMReadingMapService(instance, readingMapServiceProvider.get());
      ArticleDetailsView_MembersInjector.injectMSubscriptionRepository(instance, provideSubscriptionRepositoryProvider.get());
      // The one object in this component that receives UserRepository.
      ArticleDetailsView_MembersInjector.injectMUserRepository(instance, userRepositoryProvider.get());
      ArticleDetailsView_MembersInjector.injectTranslationController(instance, translationControllerProvider.get());
      return instance;
    }

    private SmartPopupWindow injectSmartPopupWindow(SmartPopupWindow instance) {
      // SmartPopupWindow shares the collections service, AppConfiguration and UserSettings with
      // ArticleToolsBlock.
      SmartPopupWindow_MembersInjector.injectMCollectionsService(instance, collectionsDataServiceProvider.get());
      SmartPopupWindow_MembersInjector.injectMAppConfiguration(instance, appConfigurationProvider.get());
      SmartPopupWindow_MembersInjector.injectUserSettings(instance, userSettingsProvider.get());
      return instance;
    }
  }
}
