package com.evsanor.dravino.android.di

import android.content.Context
import com.evsanor.dravino.android.core.DatabaseHelper
import com.evsanor.dravino.android.core.DateFormatWrapper
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.advertisement.AdsRepository
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager
import com.evsanor.dravino.android.core.auth.migration.Migrator
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.cobranding.data.CoBrandingConfigurationRepository
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.crashreporting.CrashReportService
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.net.TrialEligibilityService
import com.evsanor.dravino.android.core.net.datasource.IssueDataSource
import com.evsanor.dravino.android.core.net.repository.IssueRepository
import com.evsanor.dravino.android.core.repository.ClientConfigRepository
import com.evsanor.dravino.android.core.repository.PageViewAnalyticsRepository
import com.evsanor.dravino.android.core.repository.SubscriptionRepository
import com.evsanor.dravino.android.core.resources.ResourceUrlDownloader
import com.evsanor.dravino.android.core.sharing.SharingRepository
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.network.config.GeneralAppInfo
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper
import com.evsanor.dravino.android.network.requesthelper.ServiceMapper
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.search.LocalFtsSearchDbAdapter

/**
 * Interface that will expose core dependencies to the other components.
 */
interface CoreDependencies {

    /**
     * Provides the [IssueRepository] implementation.
     */
    fun provideIssueRepository(): IssueRepository

    /**
     * Provides the [AppConfiguration] implementation.
     */
    fun provideAppConfiguration(): AppConfiguration

    /**
     * Provides the [SubscriptionRepository] implementation.
     */
    fun provideSubscriptionRepository(): SubscriptionRepository

    /**
     * Provides the [UserSettings] implementation.
     */
    fun provideUserSettings(): UserSettings

    /**
     * Provides the [LocalFtsSearchDbAdapter] implementation.
     */
    fun provideLocalFtsSearchDbAdapter(): LocalFtsSearchDbAdapter

    /**
     * Provides the [Migrator] implementation.
     */
    fun provideAccountSettingsMigrator(): Migrator

    /**
     * Provides the [IssueDataSource] implementation.
     */
    fun provideIssueDataSource(): IssueDataSource

    /**
     * Provides the [SharingRepository] implementation.
     */
    fun provideSharing(): SharingRepository

    /**
     * Provides the [ArticlePreviewLayoutManager] implementation for UI tread.
     */
    fun provideUiArticlePreviewLayoutManager(): ArticlePreviewLayoutManager

    /**
     * Provides the [ArticlePreviewLayoutManager] implementation for background tread.
     */
    fun provideBackgroundArticlePreviewLayoutManager(): ArticlePreviewLayoutManager

    /**
     * Provides the [AnalyticsService] implementation.
     */
    fun provideAnalyticsService(): AnalyticsService

    /**
     * Provides a set of [AnalyticsTracker]
     */
    fun provideAnalyticTrackers(): Set<AnalyticsTracker>

    /**
     * Provides an application Context.
     */
    fun provideContext(): Context

    /**
     *  Provides the [AdvertisementFramework] implementation.
     */
    fun provideAdvertisementFramework(): AdvertisementFramework

    /**
     * Provides the [DatabaseHelper] implementation.
     */
    fun provideDatabaseHelper(): DatabaseHelper

    /**
     * Provides the [NewspaperDbAdapter] implementation.
     */
    fun provideNewspaperDbAdapter(): NewspaperDbAdapter

    /**
     * Provides the [BundleRepository] implementation.
     */
    fun provideBundleRepository(): BundleRepository

    /**
     * Provides the [PageViewAnalyticsRepository] implementation.
     */
    fun providePageViewAnalyticsRepository(): PageViewAnalyticsRepository

    /**
     * Provides the [CrashReportService] implementation
     */
    fun provideCrashReportService(): CrashReportService

    /**
     * Provides the [NavigationBarController] implementation.
     */
    fun provideNavigationBarController(): NavigationBarController

    /**
     * Provides the [NavigationController] implementation.
     */
    fun provideNavigationController(): NavigationController

    /**
     * Provides the [GeneralAppInfo] implementation.
     */
    fun provideGeneralAppInfo(): GeneralAppInfo

    /**
     * Provides the [ServiceMapper] implementation.
     */
    fun provideServiceMapper(): ServiceMapper

    /**
     * Provides the [DeviceAuthorizationManager] implementation.
     */
    fun provideDeviceAuthorizationManager(): DeviceAuthorizationManager

    /**
     * Provides the [PermissionHelperWrapper] implementation.
     */
    fun providePermissionHelperWrapper(): PermissionHelperWrapper

    /**
     * Provides the [GeneralInfo] implementation.
     */
    fun provideGeneralInfo(): GeneralInfo

    /**
     * Provides the [DateFormatWrapper] implementation.
     */
    fun provideDateFormatWrapper(): DateFormatWrapper

    /**
     * Provides the [DqRequestHelper] implementation.
     */
    fun provideDqRequestHelper(): DqRequestHelper

    /**
     * Provides the [ServiceManager] implementation.
     */
    fun provideServiceManager(): ServiceManager

    /**
     * Provides the [AdsRepository] implementation.
     */
    fun provideAdsRepository(): AdsRepository

    /**
     * Provides the [ResourcesManager] implementation.
     */
    fun provideResourcesManager(): ResourcesManager

    /**
     * Provides the [CoBrandingConfigurationRepository] implementation.
     */
    fun provideCoBrandingRepository(): CoBrandingConfigurationRepository

    /**
     * Provides the [ClientConfigRepository] implementation.
     */
    fun provideClientConfigRepository(): ClientConfigRepository

    /**
     * Provides the [HotzoneController] implementation.
     */
    fun provideHotzoneController(): HotzoneController

    /**
     * Provides the [TrialEligibilityService] implementation.
     */
    fun provideTrialEligibilityService(): TrialEligibilityService

    /**
     * Provides the [ResourceUrlDownloader] implementation.
     */
    fun provideResourceUrlDownloader(): ResourceUrlDownloader

    /**
     * Provides the [MyLibraryCatalog] implementation.
     */
    fun provideMyLibraryCatalog(): MyLibraryCatalog

    /**
     * Provides the [AutoTranslationRepository] implementation.
     */
    fun provideAutoTranslationRepository(): AutoTranslationRepository
}
