/*
 * Supplies the ViewModel-level Hilt component: forty switching providers with ids 0 to 39 are
 * registered under ViewModel class names, so Hilt's ViewModel factory can find a provider for the
 * class it is asked to create. Each provider holds the AppModule and this component, which lets
 * ViewModels draw on app-wide bindings and on the SavedStateHandle given at construction. The
 * companion functions build the smaller objects those ViewModels depend on. They take every
 * dependency from AppModule's provider fields or create functions and store none of their own.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.callbacks3.NotificationSubscriptions
import app.deeplink.NotificationTagsProvider
import app.handler.TaggedHandler
import app.headers.SectionHeaderProvider
import app.holder.LocalDataHolder
import app.handlers.SharedHandler
import permissions.PermissionsRepository
import app.remoteconfig.RemoteConfigRepository
import app.remoteconfig2.RemoteConfigManager
import app.viewmodel.StatefulViewModel
import app.wrapper2.DelegateHolder
import com.amazon.device.ads.t0_2
import com.google.common.collect.ImmutableMap
import com.google.firebase.messaging.x_2
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import firestore.UserFirestoreSource
import javax.inject.Provider
import paywall.PaywallGate
import androidx.lifecycle.SavedStateHandle

/**
 * appComponent is a plain constructor parameter, not a property, so nothing here can reach it
 * after construction; owner is the SavedStateHandle supplied for the ViewModel being built.
 */
class ViewModelModule(
    val appModule: AppModule,
    appComponent: AppComponent,
    val owner: SavedStateHandle
) : ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

    /**
     * Each SwitchingProvider is built once per ViewModelModule and carries its id;
     * getHiltViewModelMap pairs that number with a class name, so provider0 answers for the first
     * key and provider39 for the last.
     */
    val provider0 = SwitchingProvider(appModule, this, 0)

    val provider1 = SwitchingProvider(appModule, this, 1)

    val provider2 = SwitchingProvider(appModule, this, 2)

    val provider3 = SwitchingProvider(appModule, this, 3)

    val provider4 = SwitchingProvider(appModule, this, 4)

    val provider5 = SwitchingProvider(appModule, this, 5)

    val provider6 = SwitchingProvider(appModule, this, 6)

    val provider7 = SwitchingProvider(appModule, this, 7)

    val provider8 = SwitchingProvider(appModule, this, 8)

    val provider9 = SwitchingProvider(appModule, this, 9)

    val provider10 = SwitchingProvider(appModule, this, 10)

    val provider11 = SwitchingProvider(appModule, this, 11)

    val provider12 = SwitchingProvider(appModule, this, 12)

    val provider13 = SwitchingProvider(appModule, this, 13)

    val provider14 = SwitchingProvider(appModule, this, 14)

    val provider15 = SwitchingProvider(appModule, this, 15)

    val provider16 = SwitchingProvider(appModule, this, 16)

    val provider17 = SwitchingProvider(appModule, this, 17)

    val provider18 = SwitchingProvider(appModule, this, 18)

    val provider19 = SwitchingProvider(appModule, this, 19)

    val provider20 = SwitchingProvider(appModule, this, 20)

    val provider21 = SwitchingProvider(appModule, this, 21)

    val provider22 = SwitchingProvider(appModule, this, 22)

    val provider23 = SwitchingProvider(appModule, this, 23)

    val provider24 = SwitchingProvider(appModule, this, 24)

    val provider25 = SwitchingProvider(appModule, this, 25)

    val provider26 = SwitchingProvider(appModule, this, 26)

    val provider27 = SwitchingProvider(appModule, this, 27)

    val provider28 = SwitchingProvider(appModule, this, 28)

    val provider29 = SwitchingProvider(appModule, this, 29)

    val provider30 = SwitchingProvider(appModule, this, 30)

    val provider31 = SwitchingProvider(appModule, this, 31)

    val provider32 = SwitchingProvider(appModule, this, 32)

    val provider33 = SwitchingProvider(appModule, this, 33)

    val provider34 = SwitchingProvider(appModule, this, 34)

    val provider35 = SwitchingProvider(appModule, this, 35)

    val provider36 = SwitchingProvider(appModule, this, 36)

    val provider37 = SwitchingProvider(appModule, this, 37)

    val provider38 = SwitchingProvider(appModule, this, 38)

    /**
     * Adding a ViewModel takes a new field here and a new put below; the expected size of 40 given
     * to the builder is only a sizing hint, so a different count does not fail.
     */
    val provider39 = SwitchingProvider(appModule, this, 39)

    /**
     * Hands the providers to Hilt's ViewModel factory, keyed by the class names of
     * SetupComponent.getViewModelKeys in the same order.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> {
        // LazyClassKeyMap answers a lookup by Class through the class's name, so the ViewModel
        // classes need not be loaded when the map is built; buildOrThrow throws
        // IllegalArgumentException on a repeated key, and the forty names here are all distinct,
        // including pairs that share a simple name such as the two SearchViewModel2 entries.
        return LazyClassKeyMap.of(
            ImmutableMap.builderWithExpectedSize<String, Provider<ViewModel>>(40)
                .put("alerts.AlertsViewModel", provider0 as Provider<ViewModel>)
                .put("app.notifications.NotificationsViewModel", provider1 as Provider<ViewModel>)
                .put("app.support.NavigationViewModel", provider2 as Provider<ViewModel>)
                .put("app.home3.HomeViewModel", provider3 as Provider<ViewModel>)
                .put("app.theme.SettingsViewModel2", provider4 as Provider<ViewModel>)
                .put("app.comments.DisqusSignInViewModel", provider5 as Provider<ViewModel>)
                .put("app.editions.EditionsViewModel", provider6 as Provider<ViewModel>)
                .put("app.feed.FeedViewModel", provider7 as Provider<ViewModel>)
                .put("app.express2.ExpressDetailViewModel", provider8 as Provider<ViewModel>)
                .put("app.express2.ContentViewModel", provider9 as Provider<ViewModel>)
                .put("app.onboarding3.OnboardingViewModel", provider10 as Provider<ViewModel>)
                .put("tabs.TabsViewModel", provider11 as Provider<ViewModel>)
                .put("links.NavigationViewModel", provider12 as Provider<ViewModel>)
                .put("app.home.HomeNavigationViewModel", provider13 as Provider<ViewModel>)
                .put("app.home4.LesViewModel", provider14 as Provider<ViewModel>)
                .put("app.offline.OfflineViewModel", provider15 as Provider<ViewModel>)
                .put("app.profile.ProfileViewModel", provider16 as Provider<ViewModel>)
                .put("app.navigation3.NavigationViewModel", provider17 as Provider<ViewModel>)
                .put("app.article.ArticleViewModel", provider18 as Provider<ViewModel>)
                .put("app.detail.ArticleDetailViewModel", provider19 as Provider<ViewModel>)
                .put("app.images.NewsViewModel", provider20 as Provider<ViewModel>)
                .put("app.login.PrintedEditionViewModel", provider21 as Provider<ViewModel>)
                .put("app.edition.PrintEditionViewModel", provider22 as Provider<ViewModel>)
                .put("app.alerts.ui.AlertTagsViewModel", provider23 as Provider<ViewModel>)
                .put("app.notifications2.NotificationsViewModel", provider24 as Provider<ViewModel>)
                .put("app.ui.ArticleViewModel", provider25 as Provider<ViewModel>)
                .put("feed.ReadLaterViewModel", provider26 as Provider<ViewModel>)
                .put("app.reels.player.ReelsViewModel", provider27 as Provider<ViewModel>)
                .put("app.onboarding.OnboardingViewModel", provider28 as Provider<ViewModel>)
                .put("app.splash.SplashViewModel", provider29 as Provider<ViewModel>)
                .put("app.search.SearchViewModel2", provider30 as Provider<ViewModel>)
                .put("search.SearchViewModel2", provider31 as Provider<ViewModel>)
                .put("app.home3.NavigationViewModel", provider32 as Provider<ViewModel>)
                .put("home.sections.SectionsViewModel", provider33 as Provider<ViewModel>)
                .put("app.launch.SplashViewModel", provider34 as Provider<ViewModel>)
                .put("app.ads.sticky.StickyAdsViewModel", provider35 as Provider<ViewModel>)
                .put("app.compose.LandingViewModel", provider36 as Provider<ViewModel>)
                .put("app.notify.NewsListViewModel", provider37 as Provider<ViewModel>)
                .put("app.browse.VideoViewModel", provider38 as Provider<ViewModel>)
                .put("app.webview.WebviewUrlFilter", provider39 as Provider<ViewModel>)
                .buildOrThrow()
        )
    }

    /**
     * With an empty assisted map, Hilt's factory finds every ViewModel only through
     * getHiltViewModelMap.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    fun createSectionHeaderProvider(): SectionHeaderProvider {
        // Reads the remote-config manager from AppModule on each call and wraps it in a new
        // SectionHeaderProvider.
        return SectionHeaderProvider(appModule.remoteConfigManagerProvider.get() as RemoteConfigManager)
    }

    companion object {

        @JvmStatic
        fun createPushHandler(viewModelModule: ViewModelModule): x_2 {
            val appModule = viewModelModule.appModule
            // Passes three app-wide bindings in this constructor order: the permissions
            // repository, the remote-config manager and the remote-config repository.
            return x_2(
                appModule.lazyPermissionsRepository.get() as PermissionsRepository,
                appModule.remoteConfigManagerProvider.get() as RemoteConfigManager,
                appModule.lazyRemoteConfigRepository.get() as RemoteConfigRepository
            )
        }

        @JvmStatic
        fun createRepositoryViewModel(viewModelModule: ViewModelModule): t0_2 {
            val repository = viewModelModule.appModule.lazyPermissionsRepository.get() as PermissionsRepository
            // t0_2 is built with its no-argument constructor and b is set afterwards rather than
            // passed in; createDelegateViewModel fills the same field with a DelegateHolder
            // instead.
            val factory = t0_2()
            factory.b = repository
            return factory
        }

        @JvmStatic
        fun createDelegateViewModel(viewModelModule: ViewModelModule): t0_2 {
            // lazyDelegateHolder must yield a DelegateHolder, the same binding createTaggedHandler
            // reads, or this cast throws ClassCastException.
            val delegateHolder = viewModelModule.appModule.lazyDelegateHolder.get() as DelegateHolder
            val factory = t0_2()
            factory.b = delegateHolder
            return factory
        }

        @JvmStatic
        fun createNotificationTagsProvider(viewModelModule: ViewModelModule): NotificationTagsProvider {
            val appModule = viewModelModule.appModule
            // Pairs the remote-config manager with a LanguageProvider over the private preferences
            // file; createConfigPreferences builds new wrappers on every call.
            return NotificationTagsProvider(
                appModule.remoteConfigManagerProvider.get() as RemoteConfigManager,
                appModule.createConfigPreferences()
            )
        }

        @JvmStatic
        fun createSharedHandler(viewModelModule: ViewModelModule): SharedHandler {
            val repository = viewModelModule.appModule.lazyPermissionsRepository.get() as PermissionsRepository
            val handler = SharedHandler()
            // mGoalData is assigned after construction, so the handler holds the permissions
            // repository only once this line runs.
            handler.mGoalData = repository
            return handler
        }

        @JvmStatic
        fun createPaywallGate(viewModelModule: ViewModelModule): PaywallGate {
            val repository = viewModelModule.appModule.lazyPermissionsRepository.get() as PermissionsRepository
            // Every gate built here receives the same fixed string as its second argument together
            // with the permissions repository.
            return PaywallGate(
                repository,
                "less_ads"
            )
        }

        @JvmStatic
        fun createStatefulViewModel(viewModelModule: ViewModelModule): StatefulViewModel {
            // lazyLocalDataHolder is wrapped in DoubleCheck, so every StatefulViewModel built from
            // one AppModule shares a single LocalDataHolder.
            return StatefulViewModel(viewModelModule.appModule.lazyLocalDataHolder.get() as LocalDataHolder)
        }

        @JvmStatic
        fun createTaggedHandler(viewModelModule: ViewModelModule): TaggedHandler {
            // Uses TaggedHandler's one-argument constructor with a DelegateHolder, unlike
            // AppModule.createContentRetrofit, which passes a Retrofit and a number.
            return TaggedHandler(viewModelModule.appModule.lazyDelegateHolder.get() as DelegateHolder)
        }

        @JvmStatic
        fun createNotificationSubscriptions(viewModelModule: ViewModelModule): NotificationSubscriptions {
            val appModule = viewModelModule.appModule
            // lazyUserFirestoreSource is the same provider object as
            // AppModule.accountRepositoryProvider, and provideAdapter builds a fresh two-layer
            // adapter for each call.
            return NotificationSubscriptions(
                appModule.lazyUserFirestoreSource.get() as UserFirestoreSource,
                appModule.provideAdapter()
            )
        }
    }
}
