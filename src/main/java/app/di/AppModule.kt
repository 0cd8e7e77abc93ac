/*
 * Builds the application-wide Hilt component: the constructor takes module instances, and the
 * fields wrap numbered bindings in providers that the ViewModel and activity-retained components
 * read back through this object. Fields made with DoubleCheck.provider compute their value on the
 * first get and return that same instance afterwards. Several fields are only second names for a
 * provider declared above them. The create functions assemble objects on demand, mostly OkHttp
 * clients with their interceptors and Retrofit instances. The companion's provide functions turn
 * those into API interfaces and the repositories or loaders that need them, and nothing here keeps
 * a client between calls.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import app.adapter.Adapter2
import app.billing.SubscriptionManager
import app.api.FrontPageApi
import app.api.NewsDetailApi
import ads.interstitial.InterstitialAdThrottle
import app.config.MediaTtsRepository
import app.bridge2.DelegatingAdapter
import app.callbacks3.SavedTagsLoader
import app.mixed.CompositeAdapter
import app.dispatch8.ResponseHandler
import app.effects.ChannelViewModel
import app.errorreporting.ErrorReporter2
import app.frontpage.FrontPageFetcher
import app.handler.TaggedHandler
import app.net.TypedFactory
import app.network4.ApiKeyInterceptor
import app.network4.ApiKeys
import app.network4.CacheHeaderInterceptor
import app.network4.OfflineFallbackInterceptor
import app.network5.HttpClientFactory
import app.session2.SessionManager2
import app.settings.AppSettingsLauncher
import app.startup.AirshipInitializer
import consent.ConsentModule
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import firestore.UserFirestoreSource
import javax.inject.Provider
import fraudcheck.FraudCheckManager
import app.consent.DidomiSetup
import app.ui.appearance.ThemeModeApplier
import app.remoteconfig2.RemoteConfigManager
import app.remoteconfig.RemoteConfigRepository
import app.navigation2.NavigationManager
import app.deeplink.DeeplinkHandler
import app.auth2.SessionManager
import analytics.tracking.AnalyticsTracker2
import image.request.LanguageProvider
import imaging.ImageLoaderBuilder
import news.detail.NewsDetailRepository
import okhttp3.Cache
import permissions.PermissionsRepository
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import app.callbacks3.ReelsConfigLoader
import domain.ModeOfflineRepository
import frontpage.FrontPageRepository
import ads.interstitial.StickyAdsManager
import app.author.AuthorInfoRepository
import app.holder.DataHolder
import app.holder.RepositoryHolder
import subscriptions.api.LinkSubscriptionApi
import subscriptions.api.SubscriptionTokenApi
import app.express.ExpressRepository
import app.search.data.SearchRepository
import com.jalrevex.jalrevex.R
import app.dravino.download.EditionRepository
import disqus.DisqusRepository
import app.measurement.KindedSupplier as AnalyticsTracker
import tracking.TrackingModule as AuthHolder
import app.bridge.KindedBridge as ClockProvider
import logging.LogModule as ConfigSource
import transforms.KindedTransform as DataSource
import timing.TimeSource as Television
import app.measurement.KindedFactory as ValueHolder

/**
 * The members below read applicationContextModule.context, so it must be non-null before any
 * function that builds a client, the preferences or the context helper runs; a null context throws
 * NullPointerException at the !!.
 */
class AppModule(
    val applicationContextModule: ImageLoaderBuilder,
    val retrofitBuilder: ValueHolder,
    val authHolder: AuthHolder,
    val analyticsHolder: TypedFactory,
    val sessionHolder: ConsentModule,
    val dataSource: DataSource,
    val connectivityHolder: ValueHolder,
    val keyStore: Television,
    val clockHolder: ClockProvider,
    val prefsHolder: AppSettingsLauncher,
    val httpClientHolder: AppSettingsLauncher,
    val loggerHolder: ValueHolder,
    val okHttpHolder: AnalyticsTracker,
    val configHolder: ConfigSource
) : SingletonComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {

    val self = this

    // Providers are created with the id their switching provider resolves.
    val themeModeApplierProvider = ScopedProviders.create(this, 0) as Provider<ThemeModeApplier>

    val analyticsSdkBridgeProvider = ScopedProviders.create(this, 1)

    val loginManagerProvider = ScopedProviders.create(this, 3) as Provider<SessionManager>

    /**
     * Id 4 yields whatever provideConfigAdapter casts to SessionManager2, which is a different
     * type from the SessionManager that id 3 is cast to.
     */
    val lazySessionManager = ScopedProviders.create(this, 4)

    val remoteConfigManagerProvider = ScopedProviders.create(this, 5) as Provider<RemoteConfigManager>

    val lazyRemoteConfigRepository = ScopedProviders.create(this, 6) as Provider<RemoteConfigRepository>

    val lazyUserFirestoreSource = ScopedProviders.create(this, 7) as Provider<UserFirestoreSource>

    val sharedStateProvider = ScopedProviders.create(this, 8) as Provider<NavigationManager>

    /**
     * The companion's provide functions cast this provider's value to ErrorReporter2 and pass it
     * to every API-backed repository they build.
     */
    val lazyCoroutineProvider = ScopedProviders.create(this, 10)

    val lazyPermissionsRepository = ScopedProviders.create(this, 9)

    val airshipProviderProvider = ScopedProviders.create(this, 2)

    /**
     * createContentRetrofit casts this value to an okhttp3.Cache, so the binding must yield a
     * Cache or that cast throws ClassCastException.
     */
    val lazyCache = ScopedProviders.create(this, 13)

    val adConfigProvider = ScopedProviders.create(this, 12) as Provider<InterstitialAdThrottle>

    val lazyProvider11 = ScopedProviders.create(this, 11)

    // Read by SwitchingProvider where the user's Firestore source is taken (NotificationSubscriptions).
    val accountRepositoryProvider = lazyUserFirestoreSource

    val adLoaderProvider = ScopedProviders.create(this, 14) as Provider<StickyAdsManager>

    val analyticsTrackerProvider = ScopedProviders.create(this, 15) as Provider<AnalyticsTracker2>

    val articleCacheProvider = ScopedProviders.create(this, 16) as Provider<DataHolder>

    val contentRepositoryProvider = ScopedProviders.create(this, 20) as Provider<FrontPageRepository>

    val collectionsRepositoryProvider = ScopedProviders.create(this, 19) as Provider<EditionRepository>

    val articleStoreProvider = ScopedProviders.create(this, 18) as Provider<RepositoryHolder>

    /**
     * DoubleCheck keeps the first value from the switching provider, so createStatefulViewModel in
     * ViewModelModule receives the same LocalDataHolder on every call for this AppModule.
     */
    val lazyLocalDataHolder = DoubleCheck.provider(SingletonSwitchingProvider(this, 17))

    val detailRepositoryProvider = ScopedProviders.create(this, 21) as Provider<NewsDetailRepository>

    val lazyDelegateHolder = ScopedProviders.create(this, 22)

    val lazyProvider24 = ScopedProviders.create(this, 24)

    // The provider names below are the ones SwitchingProvider reads; what their consumers take
    // tells the binding: the edition use case (RemoteConfigRepository), the entitlements
    // (PermissionsRepository) and the theme applier are the bindings of ids 6, 9 and 0.
    val eventLoggerProvider = lazyRemoteConfigRepository

    /**
     * From here each binding is wrapped in DoubleCheck.provider, which builds nothing until the
     * first get, then stores the result under a lock and returns it to every later caller; the ids
     * arrive out of sequence, as 26 before 25, and a field's position says nothing about its id.
     */
    val disqusRepositoryProvider = DoubleCheck.provider(SingletonSwitchingProvider(this, 23)) as Provider<DisqusRepository>

    val featureSettingsProvider = DoubleCheck.provider(SingletonSwitchingProvider(this, 26)) as Provider<FraudCheckManager>

    val expressRepositoryProvider = DoubleCheck.provider(SingletonSwitchingProvider(this, 25)) as Provider<ExpressRepository>

    val newsletterRepositoryProvider = DoubleCheck.provider(SingletonSwitchingProvider(this, 28))

    val mediaRepositoryProvider = DoubleCheck.provider(SingletonSwitchingProvider(this, 27)) as Provider<SubscriptionManager>

    val offlineRepositoryProvider = DoubleCheck.provider(SingletonSwitchingProvider(this, 29)) as Provider<ModeOfflineRepository>

    val regionManagerProvider = DoubleCheck.provider(SingletonSwitchingProvider(this, 30)) as Provider<DeeplinkHandler>

    val settingsStoreProvider = DoubleCheck.provider(SingletonSwitchingProvider(this, 31)) as Provider<ReelsConfigLoader>

    val lazyProvider32 = DoubleCheck.provider(SingletonSwitchingProvider(this, 32))

    /**
     * The same provider object as lazyPermissionsRepository, only cast, so a get through either
     * name reaches one provider.
     */
    val subscriptionRepositoryProvider = lazyPermissionsRepository as Provider<PermissionsRepository>

    val topicsRepositoryProvider = DoubleCheck.provider(SingletonSwitchingProvider(this, 33)) as Provider<SearchRepository>

    val lazyProvider34 = DoubleCheck.provider(SingletonSwitchingProvider(this, 34))

    /**
     * uiModeManagerProvider and themeModeApplierProvider are one provider under two names.
     */
    val uiModeManagerProvider = themeModeApplierProvider

    val userDataRepositoryProvider = DoubleCheck.provider(SingletonSwitchingProvider(this, 35)) as Provider<AuthorInfoRepository>

    val videoConfigProvider = DoubleCheck.provider(SingletonSwitchingProvider(this, 37)) as Provider<MediaTtsRepository>

    val userStateProvider = DoubleCheck.provider(SingletonSwitchingProvider(this, 36)) as Provider<DidomiSetup>

    val videoRepositoryProvider = DoubleCheck.provider(SingletonSwitchingProvider(this, 38))

    val lazyProvider39 = DoubleCheck.provider(SingletonSwitchingProvider(this, 39))

    val lazyProvider40 = DoubleCheck.provider(SingletonSwitchingProvider(this, 40))

    val lazyProvider41 = DoubleCheck.provider(SingletonSwitchingProvider(this, 41))

    val lazyProvider42 = DoubleCheck.provider(SingletonSwitchingProvider(this, 42))

    /**
     * Each call returns a new builder bound to this AppModule, which Hilt asks for when it needs
     * an activity-retained component.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = ActivityRetainedCBuilder(this)

    /**
     * Hilt's builder for the activity-retained component: build makes a new AppComponent under this
     * AppModule.
     */
    class ActivityRetainedCBuilder(val appModule: AppModule) : ActivityRetainedComponentBuilder {
        var savedStateHandleHolder: SavedStateHandleHolder? = null

        // Returns this so Hilt can chain the call into build.
        override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder): ActivityRetainedCBuilder {
            this.savedStateHandleHolder = savedStateHandleHolder
            return this
        }

        // Each build constructs a new AppComponent over the same appModule, so every retained
        // component reads this module's provider fields.
        override fun build(): ActivityRetainedComponent = AppComponent(appModule)
    }

    fun createContextHelper(): AirshipInitializer {
        // A null context throws NullPointerException here.
        val context = Preconditions.checkNotNullFromProvides<Context>(applicationContextModule.context!!)
        return AirshipInitializer(context, 2)
    }

    /**
     * Builds a client with the API-key interceptor and BODY logging, which records headers and
     * bodies of requests and responses, but with no cache; provideChannelViewModel reads the
     * client back through ResponseHandler.target.
     */
    fun createPlainHttpClient(): ResponseHandler {
        val apiKeys = ApiKeys()
        val apiKeyInterceptor = ApiKeyInterceptor(true, apiKeys, false)
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY }
        // The two nulls leave out the cache and the cache-header interceptor that
        // createContentRetrofit passes in the same positions.
        val client = HttpClientFactory.createOkHttpClient(
                arrayOf<Interceptor>(apiKeyInterceptor, loggingInterceptor),
                null,
                null)
        return ResponseHandler(client, 24)
    }

    /**
     * Builds the Retrofit behind the front-page and detail APIs: the client gets an HTTP cache
     * from lazyCache, an offline fallback and a separate cache-header interceptor, and the base
     * URL comes from the content_base_url string resource.
     */
    fun createContentRetrofit(): TaggedHandler {
        val apiKeys = ApiKeys()
        val offlineFallbackInterceptor = OfflineFallbackInterceptor()
        val cacheHeaderInterceptor = CacheHeaderInterceptor()
        val cache = lazyCache.get() as Cache
        // The third flag is true here and false in createPlainHttpClient and createUncachedApi; it
        // is the only difference from the plain client's key interceptor.
        val apiKeyInterceptor = ApiKeyInterceptor(true, apiKeys, true)
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
        // The interceptors reach the factory in the order key, offline fallback, logging; the
        // cache-header interceptor travels in its own parameter, not in the array.
        val client = HttpClientFactory.createOkHttpClient(arrayOf<Interceptor>(apiKeyInterceptor, offlineFallbackInterceptor, loggingInterceptor), cache, cacheHeaderInterceptor)
        // The provide functions read the Retrofit back through TaggedHandler.value and cast it, so
        // this wrapper must keep the Retrofit there.
        return TaggedHandler(
            HttpClientFactory.createRetrofit(applicationContextModule.context!!.getString(R.string.content_base_url), client),
            28
        )
    }

    /**
     * Like createPlainHttpClient, but the key interceptor's first flag is false and the client
     * goes straight into a CompositeAdapter with no number.
     */
    fun createUncachedApi(): CompositeAdapter {
        val apiKeys = ApiKeys()
        val apiKeyInterceptor = ApiKeyInterceptor(false, apiKeys, false)
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY }
        val client = HttpClientFactory.createOkHttpClient(
                arrayOf<Interceptor>(apiKeyInterceptor, loggingInterceptor),
                null,
                null)
        return CompositeAdapter(client)
    }

    /**
     * Nests the adapter from provideConfigAdapter inside another Adapter2, so each call builds
     * both layers and reads the session binding once.
     */
    fun provideAdapter(): Adapter2 {
        return Adapter2(provideConfigAdapter(), 5)
    }

    /**
     * Opens a private preferences file by a fixed name; Android returns the same SharedPreferences
     * object for one name within a process, so repeated calls share stored values even though the
     * wrappers are new.
     */
    fun createConfigPreferences(): LanguageProvider {
        val context = Preconditions.checkNotNullFromProvides<Context>(applicationContextModule.context!!)
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(
            "EP-configPrefs",
            Context.MODE_PRIVATE
        )
        val preferencesAdapter = DelegatingAdapter(sharedPreferences, 12)
        return LanguageProvider(preferencesAdapter, 27)
    }

    /**
     * Id 4 must yield a SessionManager2, or this cast throws ClassCastException.
     */
    fun provideConfigAdapter(): Adapter2 = Adapter2(lazySessionManager.get() as SessionManager2)

    companion object {

        @JvmStatic
        fun provideFrontPageFetcher(appModule: AppModule): FrontPageFetcher {
            // Each call builds a whole content client and Retrofit, then asks Retrofit for a
            // FrontPageApi implementation.
            val frontPageApi = (appModule.createContentRetrofit().value as Retrofit)
                .create(FrontPageApi::class.java) as FrontPageApi
            val errorReporter = appModule.lazyCoroutineProvider.get() as ErrorReporter2
            return FrontPageFetcher(frontPageApi, errorReporter)
        }

        @JvmStatic
        fun provideSettingsRepository(appModule: AppModule): SavedTagsLoader {
            val userRepository = appModule.lazyUserFirestoreSource.get() as UserFirestoreSource
            val sessionAdapter = appModule.provideAdapter()
            val contextHelper = appModule.createContextHelper()
            return SavedTagsLoader(contextHelper, userRepository, sessionAdapter)
        }

        @JvmStatic
        fun provideNewsDetailRepository(appModule: AppModule): NewsDetailRepository {
            // Built the same way as the front-page API, but each call to createContentRetrofit
            // gives this repository its own client.
            val detailApi = (appModule.createContentRetrofit().value as Retrofit)
                .create(NewsDetailApi::class.java) as NewsDetailApi
            val errorReporter = appModule.lazyCoroutineProvider.get() as ErrorReporter2
            return NewsDetailRepository(detailApi, errorReporter)
        }

        @JvmStatic
        fun provideChannelViewModel(appModule: AppModule): ChannelViewModel {
            // Builds two Retrofit instances, each on its own plain client from a separate
            // createPlainHttpClient call, against two different base URLs; both end in a slash, as
            // Retrofit's base URL check requires.
            val channelSubscriptionApi = HttpClientFactory.createRetrofit(
                "https://gateway.example/PRO/",
                appModule.createPlainHttpClient().target as OkHttpClient
            ).create(LinkSubscriptionApi::class.java) as LinkSubscriptionApi
            val channelTokenApi = HttpClientFactory.createRetrofit(
                "https://public-api.example/",
                appModule.createPlainHttpClient().target as OkHttpClient
            ).create(SubscriptionTokenApi::class.java) as SubscriptionTokenApi
            val errorReporter = appModule.lazyCoroutineProvider.get() as ErrorReporter2
            return ChannelViewModel(channelSubscriptionApi, channelTokenApi, errorReporter)
        }
    }
}
