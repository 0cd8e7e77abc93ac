package app.di

import analytics.tracking.AnalyticsTracker2
import app.analytics3.AnalyticsBridge
import app.auth.AuthRepository
import app.auth.FirebaseAuthHolder
import app.auth2.SessionManager
import app.auth2.SessionUserRepository
import app.consent.DidomiSetup
import app.deeplink.DeeplinkHandler
import app.errorreporting.ErrorReporter2
import app.navigation2.NavigationManager
import app.notification.PushNotificationProvider
import app.remoteconfig.RemoteConfigRepository
import app.remoteconfig2.RemoteConfigManager
import app.session2.SessionManager2
import app.subscriptions.EntitlementsRepository
import app.ui.appearance.ThemeModeApplier
import android.content.Context
import app.api.ReelsApi
import app.callbacks3.ReelsConfigLoader
import app.config.ConfigHolder
import app.mappers.CrashAwareHolder
import app.alerts.AlertsRepository
import app.api.VideoApi
import news.api.NewsService
import data.ModeOfflineRepositoryImpl
import frontpage.FrontPageRepository
import fraudcheck.FraudCheckManager
import app.subscriptions.FraudRepository
import app.network5.HttpClientFactory
import billing.BillingAdapter
import okhttp3.OkHttpClient
import subscriptions.api.FraudCheckApi
import retrofit2.Retrofit
import com.jalrevex.jalrevex.R
import com.nordetor.prisauseraccountsdk.auth_provider.AuthProvider
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.AccountManagerConfiguration
import com.urbanairship.AirshipConfigOptions
import dagger.internal.Preconditions
import javax.inject.Provider
import firestore.UserFirestoreSource
import newsdetail.NewsDetailLoader
import okhttp3.Cache
import permissions.PermissionsRepository
import java.io.File
import app.dravino.download.EditionRepository
import firestore.PdfQueryRepository
import app.api.DisqusDetailApi
import app.api.DisqusSignApi
import app.billing.SubscriptionManager
import app.express.ExpressRepository
import disqus.DisqusRepositoryImpl
import news.detail.NewsDetailRepository
import sources.SourceRepository
import storage.SubscriptionStore
import app.search.data.SearchRepository
import remote.SearchApi
import app.author.AuthorInfoRepository
import app.api.AuthorApi

/**
 * Builds the singleton binding [id] of [component] (the ids AppModule's provider fields are created
 * with). The scoped providers around it keep what it builds; every get() here builds anew.
 */
class SingletonSwitchingProvider(val component: AppModule, val id: Int) : Provider<Any> {

    override fun get(): Any {
        val context = Preconditions.checkNotNullFromProvides<Context>(component.applicationContextModule.context!!)
        return when (id) {
            0 -> ThemeModeApplier()
            1 -> AnalyticsBridge(context)
            2 -> PushNotificationProvider(
                context,
                AirshipConfigOptions(),
                NewsDetailLoader(AppModule.provideNewsDetailRepository(component)),
                component.provideAdapter(),
                component.lazyUserFirestoreSource.get() as UserFirestoreSource,
                component.createContextHelper()
            )
            3 -> {
                // The account SDK's service is a setting (res/values/strings_app_start.xml).
                val configuration = AccountManagerConfiguration(
                    rootUrl = context.getString(R.string.account_root_url),
                    appNamePath = context.getString(R.string.account_app_name_path),
                    nordetorApiToken = context.getString(R.string.account_api_token),
                    userAgent = context.getString(R.string.account_user_agent),
                    securityPrivateToken = context.getString(R.string.account_private_token),
                    portal = context.getString(R.string.account_portal),
                    versionApp = context.getString(R.string.account_version_app),
                    fieldToken = "email",
                    privacyUrl = context.getString(R.string.account_privacy_url)
                )
                SessionManager(
                    configuration,
                    // the app's providers: email, Google Sign-In and One Tap
                    @Suppress("UNCHECKED_CAST") (app.ads5.SwitchFunction1(2) as AccountManager.() -> List<AuthProvider<*>>),
                    component.lazyPermissionsRepository.get() as PermissionsRepository,
                    AuthRepository(FirebaseAuthHolder())
                ).apply { userRepository = SessionUserRepository(component.provideConfigAdapter()) }
            }
            // The graph has one SharedPreferences binding, the file createConfigPreferences opens.
            4 -> SessionManager2(
                context.getSharedPreferences("EP-configPrefs", Context.MODE_PRIVATE),
                component.createContextHelper()
            )
            5 -> RemoteConfigManager(context)
            6 -> RemoteConfigRepository(
                component.remoteConfigManagerProvider.get() as RemoteConfigManager,
                component.createConfigPreferences()
            )
            7 -> UserFirestoreSource()
            8 -> NavigationManager(component.loginManagerProvider.get() as SessionManager)
            9 -> EntitlementsRepository(
                component.lazySessionManager.get() as SessionManager2,
                AppModule.provideChannelViewModel(component),
                component.remoteConfigManagerProvider.get() as RemoteConfigManager,
                FirebaseAuthHolder()
            )
            10 -> ErrorReporter2(context)
            13 -> Cache(File(context.cacheDir, "http_cache"), 10L * 1024 * 1024)
            15 -> AnalyticsTracker2(
                component.analyticsSdkBridgeProvider.get() as AnalyticsBridge,
                context,
                component.loginManagerProvider.get() as SessionManager,
                component.lazyRemoteConfigRepository.get() as RemoteConfigRepository,
                component.createConfigPreferences(),
                component.remoteConfigManagerProvider.get() as RemoteConfigManager,
                component.airshipProviderProvider.get() as PushNotificationProvider
            )
            // The article details by url (detailRepositoryProvider), over the content client; the
            // express screens, handlers and x_2 take it as it is, ArticleRepository wraps it in a
            // NewsDetailLoader.
            21 -> AppModule.provideNewsDetailRepository(component)
            // The Disqus repository (disqusRepositoryProvider): the Disqus thread and sign apis on a
            // plain client. The service, its sign-in service and the forum's keys are settings
            // (res/values/strings_article.xml).
            23 -> DisqusRepositoryImpl(NewsDetailRepository(
                HttpClientFactory.createRetrofit(
                    context.getString(R.string.disqus_base_url),
                    component.createPlainHttpClient().target as OkHttpClient
                ).create(DisqusDetailApi::class.java),
                HttpClientFactory.createRetrofit(
                    context.getString(R.string.disqus_base_url),
                    component.createPlainHttpClient().target as OkHttpClient
                ).create(DisqusSignApi::class.java),
                component.lazyCoroutineProvider.get() as ErrorReporter2
            ).apply {
                disqusSignUrl = context.getString(R.string.disqus_sign_url)
                disqusSignature = context.getString(R.string.disqus_signature)
                disqusForum = context.getString(R.string.disqus_forum)
                disqusApiKey = context.getString(R.string.disqus_api_key)
            })
            // The express repository (expressRepositoryProvider): the express carousel and
            // sponsorships are read from the remote config.
            25 -> ExpressRepository(SourceRepository(
                component.remoteConfigManagerProvider.get() as RemoteConfigManager,
                component.lazyCoroutineProvider.get() as ErrorReporter2
            ))
            // The subscriptions (mediaRepositoryProvider): Play Billing, the purchases still to link
            // kept in the graph's one preference file, the account link api and the user's arc id.
            27 -> SubscriptionManager(
                AppModule.provideChannelViewModel(component),
                SubscriptionStore(context.getSharedPreferences("EP-configPrefs", Context.MODE_PRIVATE)),
                component.lazySessionManager.get() as SessionManager2,
                context,
                component.createConfigPreferences()
            )
            // The fraud (capping) check (featureSettingsProvider): its service (the setting
            // fraudcheck_base_url) on its own plain client, the signed-in user and the entitlements.
            26 -> FraudCheckManager(
                FraudRepository(BillingAdapter(
                    HttpClientFactory.createRetrofit(
                        context.getString(R.string.fraudcheck_base_url),
                        component.createPlainHttpClient().target as OkHttpClient
                    ).create(FraudCheckApi::class.java),
                    component.lazyCoroutineProvider.get() as ErrorReporter2
                )),
                component.provideConfigAdapter(),
                component.lazyPermissionsRepository.get() as PermissionsRepository,
                component.remoteConfigManagerProvider.get() as RemoteConfigManager
            )
            // The collections repository (collectionsRepositoryProvider): the printed edition's
            // archive, its file types from the remote config and its editions from Firestore.
            19 -> EditionRepository(
                component.remoteConfigManagerProvider.get() as RemoteConfigManager,
                PdfQueryRepository()
            )
            // The front pages by path (contentRepositoryProvider), over the front page fetcher.
            20 -> FrontPageRepository(AppModule.provideFrontPageFetcher(component))
            // The offline mode state keeps its last update time in the app's preference store.
            29 -> ModeOfflineRepositoryImpl(
                component.createConfigPreferences(),
                // The offline download's loads, on the content client (its cache serves them offline).
                data.OfflineContentApi(
                    AppModule.provideFrontPageFetcher(component),
                    newsdetail.NewsDetailLoader(AppModule.provideNewsDetailRepository(component))
                )
            )
            // The reels loader (settingsStoreProvider; ReelsViewModel's use case): the reels page of
            // the front pages, the reels details through the content client, the front-page config
            // and the selected edition.
            31 -> ReelsConfigLoader(
                component.contentRepositoryProvider.get() as FrontPageRepository,
                ConfigHolder(CrashAwareHolder(
                    (component.createContentRetrofit().value as Retrofit).create(ReelsApi::class.java),
                    component.lazyCoroutineProvider.get() as ErrorReporter2
                )),
                component.remoteConfigManagerProvider.get() as RemoteConfigManager,
                component.createConfigPreferences()
            )
            // The tag and author news lists (newsletterRepositoryProvider; NewsListViewModel's
            // repository): the news list service through the content client.
            28 -> AlertsRepository(NewsDetailRepository(
                (component.createContentRetrofit().value as Retrofit).create(NewsService::class.java),
                component.lazyCoroutineProvider.get() as ErrorReporter2
            ))
            // The video details (videoRepositoryProvider; VideoViewModel's media source): the video
            // api through the content client.
            38 -> CrashAwareHolder(
                (component.createContentRetrofit().value as Retrofit).create(VideoApi::class.java),
                component.lazyCoroutineProvider.get() as ErrorReporter2
            )
            // The news search (topicsRepositoryProvider; search.SearchViewModel2's two use cases):
            // the search service through the content client.
            33 -> SearchRepository(NewsDetailRepository(
                (component.createContentRetrofit().value as Retrofit).create(SearchApi::class.java),
                component.lazyCoroutineProvider.get() as ErrorReporter2
            ))
            // The author pages' info (userDataRepositoryProvider): the author service through the
            // content client.
            35 -> AuthorInfoRepository(CrashAwareHolder(
                (component.createContentRetrofit().value as Retrofit).create(AuthorApi::class.java),
                component.lazyCoroutineProvider.get() as ErrorReporter2
            ))
            // The values screens hand on to the next one (lazyDelegateHolder): the lazily made map of
            // Dispatcher2 kind 19 that TaggedHandler.putValue writes and t0_2.y reads.
            22 -> app.wrapper2.DelegateHolder(app.dispatch6.Dispatcher2(19, 0.toByte()))
            // The media details and text-to-speech references (videoConfigProvider): the audio api on
            // the uncached client, at the content service.
            37 -> app.config.MediaTtsRepository(app.network.ApiClient(
                HttpClientFactory.createRetrofit(
                    context.getString(R.string.content_base_url),
                    component.createUncachedApi().value as OkHttpClient
                ).create(app.api.AudioApi::class.java),
                component.lazyCoroutineProvider.get() as ErrorReporter2
            ))
            // The interstitial ads' pacing (adConfigProvider), on the remote config's frequencies.
            12 -> ads.interstitial.InterstitialAdThrottle(
                component.remoteConfigManagerProvider.get() as RemoteConfigManager,
                belromex.AdsProvider()
            )
            // The sticky ad's pacing (adLoaderProvider), with the default frequencies.
            14 -> ads.interstitial.StickyAdsManager()
            // The session's local data (lazyLocalDataHolder; StatefulViewModel watches its network):
            // the graph's preference file and the device's network monitor.
            17 -> app.holder.LocalDataHolder(app.session2.SessionStore(
                context.getSharedPreferences("EP-configPrefs", Context.MODE_PRIVATE),
                app.network2.NetworkMonitor(context, app.network2.NetworksAvailableManager(context, kotlinx.coroutines.Dispatchers.IO, null))
            ))
            30 -> DeeplinkHandler(component.sharedStateProvider.get() as NavigationManager)
            // The consent setup the onboarding and profile view models take (userStateProvider).
            36 -> DidomiSetup(
                component.analyticsTrackerProvider.get(),
                component.createConfigPreferences()
            )
            // The article detail's sources (ArticleDetailViewModel's ArticleRepository), over the
            // content client: scoreboards (articleCacheProvider) and embeds (articleStoreProvider).
            16 -> app.holder.DataHolder(app.mappers.CrashAwareHolder(
                (component.createContentRetrofit().value as Retrofit).create(app.api.ScoreboardApi::class.java),
                component.lazyCoroutineProvider.get() as ErrorReporter2
            ))
            18 -> app.holder.RepositoryHolder(app.mappers.CrashAwareHolder(
                (component.createContentRetrofit().value as Retrofit).create(app.api.OEmbedApi::class.java),
                component.lazyCoroutineProvider.get() as ErrorReporter2
            ))
            else -> throw AssertionError(id)
        }
    }
}
