/*
 * Supplies networking, issue, subscription, database-adapter, crash-reporting and analytics
 * objects to Dagger. Most providers are @Singleton, so each object is built once per component and
 * then shared. Requests flow from ServiceMapper and GeneralAppInfo into DqRequestHelper, which
 * feeds IssueDataSource; that data source and two XML mappers then form IssueRepository. Two
 * providers read values from ServiceLocator.getInstance() instead of taking injected parameters,
 * so Dagger cannot check those dependencies at build time.
 */
package com.evsanor.dravino.android.di

import android.content.Context
import android.net.ConnectivityManager
import com.evsanor.dravino.android.BuildConfig
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.DatabaseHelper
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.analytics.DebugToConsoleTracker
import com.evsanor.dravino.android.core.auth.migration.Migrator
import com.evsanor.dravino.android.core.catalog.trx.DownloadedArticlesDbAdapter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.crashreporting.CrashReportService
import com.evsanor.dravino.android.core.crashreporting.FabricCrashReportService
import com.evsanor.dravino.android.core.logger.TimberOkHttpLogger
import com.evsanor.dravino.android.core.net.PRHostResolver
import com.evsanor.dravino.android.core.net.TestHostResolver
import com.evsanor.dravino.android.core.net.datasource.IssueDataSource
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToGetIssuesMapper
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToIssueAccessStatusMapper
import com.evsanor.dravino.android.core.net.repository.IssueRepository
import com.evsanor.dravino.android.core.repository.SubscriptionRepository
import com.evsanor.dravino.android.network.NetworkManager
import com.evsanor.dravino.android.network.config.GeneralAppInfo
import com.evsanor.dravino.android.network.config.HostResolver
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper
import com.evsanor.dravino.android.network.requesthelper.ServiceMapper
import com.evsanor.dravino.android.search.LocalFtsSearchDbAdapter
import dagger.Module
import dagger.Provides
import java.util.HashSet
import java.util.Locale
import javax.inject.Singleton

@Module
class ServiceModule(val context: Context) {

    @Singleton
    @Provides
    fun provideIssueDataSource(
        appConfiguration: AppConfiguration,
        context: Context,
        generalInfo: GeneralInfo,
        requestHelper: DqRequestHelper
    ): IssueDataSource {
        // The arguments are reordered relative to this method's parameters: requestHelper goes
        // second, a literal true third, and context last.
        return IssueDataSource(
            appConfiguration,
            requestHelper,
            true,
            generalInfo,
            context
        )
    }

    /**
     * The inferred type IssueRepository is the binding key, so injecting any supertype of it would
     * need a separate binding.
     */
    @Singleton
    @Provides
    fun provideIssueRepository(
        dqDataSource: IssueDataSource,
        xmlNodeToGetIssuesMapper: XmlNodeToGetIssuesMapper,
        xmlNodeToIssueAccessStatusMapper: XmlNodeToIssueAccessStatusMapper
    ) = IssueRepository(
        dqDataSource,
        xmlNodeToGetIssuesMapper,
        xmlNodeToIssueAccessStatusMapper,
    )

    /**
     * Unscoped, so every injection point receives a new Migrator.
     */
    @Provides
    fun provideAccountSettingsMigrator() = Migrator()

    @Singleton
    @Provides
    fun providesGeneralAppInfo(): GeneralAppInfo {
        // The locator must already hold generalInfo when GeneralAppInfo is first requested. After
        // that, the singleton keeps the values read at that moment.
        val accessor = ServiceLocator.getInstance().generalInfo
        return with(accessor) {
            // Inside with(accessor), each bare name resolves to a member of generalInfo, including
            // getAffiliation() and getClientNumber().
            GeneralAppInfo(appVersion, appVersion, systemManufacturer, systemModel, getAffiliation(), serviceName, deviceUserName, networkOperatorName, getClientNumber())
        }
    }

    @Singleton
    @Provides
    fun provideServiceMapper(context : Context): ServiceMapper {
        // Four server paths come from string resources, one production path followed by three test
        // paths, and ServiceMapper receives them in that order.
        val productionPath = context.getString(R.string.productive_server_path)
        val testPath1 = context.getString(R.string.test_dq_server_path)
        val testPath2 = context.getString(R.string.test_qa_server_path)
        val testPath3 = context.getString(R.string.test_andriip_server_path)
        return ServiceMapper.getInstance(
            productionPath,
            testPath1,
            testPath2,
            testPath3,
            context.getSharedPreferences(AppConfiguration.databaseName, Context.MODE_PRIVATE))
    }

    @Singleton
    @Provides
    fun provideDqRequestHelper(
        context: Context,
        generalAppInfo: GeneralAppInfo,
        serviceMapper: ServiceMapper
    ): DqRequestHelper {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // pushId, Locale.getDefault() and the package name are read once when this singleton is
        // built, so the helper receives the values current at that moment.
        val userSettings = ServiceLocator.getInstance().userSettings
        // get() is read once at first request, and the chosen resolver is then fixed for the life
        // of the singleton: true selects TestHostResolver and false selects PRHostResolver.
        val hostResolver: HostResolver =
            if (BuildConfig.IS_TESTING_MODE.get()) TestHostResolver() else PRHostResolver()
        return DqRequestHelper(
            context,
            hostResolver,
            NetworkManager(connectivityManager),
            serviceMapper,
            generalAppInfo,
            userSettings.pushId,
            Locale.getDefault(),
            context.packageName,
            TimberOkHttpLogger()
        )
    }

    @Singleton
    @Provides
    fun provideDownloadedArticleDbAdapter(context: DatabaseHelper): DownloadedArticlesDbAdapter =
        DownloadedArticlesDbAdapter(
            context
        )

    @Singleton
    @Provides
    fun provideSubscriptionRepository(
        context: Context,
        serviceManager: ServiceManager
    ) = SubscriptionRepository(
        context,
        serviceManager
    )

    @Singleton
    @Provides
    fun provideCrashReportService(service: FabricCrashReportService): CrashReportService = service

    @Singleton
    @Provides
    fun provideAnalyticTrackers(tracker: DebugToConsoleTracker): Set<AnalyticsTracker> =
        HashSet<AnalyticsTracker>(listOf(tracker))

    @Singleton
    @Provides
    fun provideSearchDbAdapter(context: DatabaseHelper): LocalFtsSearchDbAdapter =
        LocalFtsSearchDbAdapter(context)

}
