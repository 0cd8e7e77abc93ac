package app.di

import androidx.lifecycle.e1_2
import app.callbacks3.NotificationSubscriptions
import app.deeplink.NotificationTagsProvider
import app.handler.TaggedHandler
import app.headers.SectionHeaderProvider
import app.holder.LocalDataHolder
import app.handlers.SharedHandler
import app.permissions.PermissionsRepository
import app.remoteconfig.RemoteConfigRepository
import app.remoteconfig2.RemoteConfigManager
import app.viewmodel.StatefulViewModel
import app.wrapper2.DelegateHolder
import com.amazon.device.ads.t0_2
import com.google.firebase.messaging.x_2
import firestore.UserFirestoreSource
import paywall.PaywallGate

/**
 * Holds one SwitchingProvider for each id from 0 to 39, each bound to appModule and to this
 * module. The factories below take their dependencies from appModule's lazy providers.
 */
class ViewModelModule(
    val appModule: AppModule,
    appComponent: AppComponent,
    val owner: e1_2
) : t10.e_2, w10.a_2 {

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

    val provider39 = SwitchingProvider(appModule, this, 39)

    /**
     * A new SectionHeaderProvider is built per call around appModule's RemoteConfigManager.
     */
    fun createSectionHeaderProvider(): SectionHeaderProvider {
        return SectionHeaderProvider(appModule.lazyRemoteConfigManager.get() as RemoteConfigManager)
    }

    companion object {

        @JvmStatic
        fun createPushHandler(viewModelModule: ViewModelModule): x_2 {
            val appModule = viewModelModule.appModule
            return x_2(
                appModule.lazyPermissionsRepository.get() as PermissionsRepository,
                appModule.lazyRemoteConfigManager.get() as RemoteConfigManager,
                appModule.lazyRemoteConfigRepository.get() as RemoteConfigRepository
            )
        }

        @JvmStatic
        fun createRepositoryViewModel(viewModelModule: ViewModelModule): t0_2 {
            val repository = viewModelModule.appModule.lazyPermissionsRepository.get() as PermissionsRepository
            val factory = t0_2()
            factory.b = repository
            return factory
        }

        @JvmStatic
        fun createDelegateViewModel(viewModelModule: ViewModelModule): t0_2 {
            val delegateHolder = viewModelModule.appModule.lazyDelegateHolder.get() as DelegateHolder
            val factory = t0_2()
            factory.b = delegateHolder
            return factory
        }

        @JvmStatic
        fun createNotificationTagsProvider(viewModelModule: ViewModelModule): NotificationTagsProvider {
            val appModule = viewModelModule.appModule
            // createConfigPreferences opens the same named preferences file on every call, so this
            // provider sees values written through that file elsewhere in the process.
            return NotificationTagsProvider(
                appModule.lazyRemoteConfigManager.get() as RemoteConfigManager,
                appModule.createConfigPreferences(),
                2
            )
        }

        @JvmStatic
        fun createSharedHandler(viewModelModule: ViewModelModule): SharedHandler {
            val repository = viewModelModule.appModule.lazyPermissionsRepository.get() as PermissionsRepository
            // The delegate is assigned after construction, not passed to the constructor.
            val handler = SharedHandler()
            handler.delegate = repository
            return handler
        }

        @JvmStatic
        fun createLessAds(viewModelModule: ViewModelModule): PaywallGate {
            val repository = viewModelModule.appModule.lazyPermissionsRepository.get() as PermissionsRepository
            // This gate is keyed by the fixed string "less_ads" and shares the
            // PermissionsRepository used by the other factories here.
            return PaywallGate(
                repository,
                "less_ads"
            )
        }

        @JvmStatic
        fun createStatefulViewModel(viewModelModule: ViewModelModule): StatefulViewModel {
            return StatefulViewModel(viewModelModule.appModule.lazyLocalDataHolder.get() as LocalDataHolder)
        }

        @JvmStatic
        fun createTaggedHandler(viewModelModule: ViewModelModule): TaggedHandler {
            return TaggedHandler(viewModelModule.appModule.lazyDelegateHolder.get() as DelegateHolder)
        }

        @JvmStatic
        fun createNotificationSubscriptions(viewModelModule: ViewModelModule): NotificationSubscriptions {
            val appModule = viewModelModule.appModule
            // Each instance gets its own wrapped session adapter, built around the SessionManager2
            // from appModule.
            return NotificationSubscriptions(
                appModule.lazyUserFirestoreSource.get() as UserFirestoreSource,
                appModule.createWrappedSessionAdapter(),
                1
            )
        }
    }
}
