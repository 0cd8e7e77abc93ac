/*
 * Builds one of forty objects on demand, selected by the integer index fixed when the provider is
 * constructed. Each call to get() runs the matching branch. The branch pulls dependencies from two
 * sources: the AppModule held in component, and the appModule reached through the ViewModelModule.
 * It wraps some of them in small wrapper objects and passes everything positionally to the target
 * constructor. Many types are imported under aliases, so a name written in a branch, such as
 * StartViewModel, AboutViewModel or ReelsLoader, is the alias and not the declared class name.
 * Beyond the three constructor values nothing is kept between calls, and an index outside 0 to 39
 * fails only when get() runs.
 */
package app.di

import app.lambdas.SwitchingInitializer
import image.request.SectionsSource
import paywall.PaywallGate
import paywall.PaywallAccessChecker as SubscriptionStatusUseCase
import velritra.OfflineModeCheck
import app.ui.ArticleViewModel as LanguageViewModel
import search.SearchViewModel2 as TopicsViewModel
import imaging.ImageLoaderBuilder as ContextResources
import composition.ArticleDependencies
import app.onboarding.OnboardingViewModel as AboutViewModel
import app.notifications.NotificationsViewModel
import app.express.ExpressContentUseCase
import app.express.ExpressDependencies
import app.home.HomeNavigationViewModel
import app.splash.SplashViewModel as TagsViewModel
import app.deeplink.ReelIntroChecker
import app.deeplink.NotificationTagsProvider
import newsdetail.NewsDetailLoader
import com.amazon.device.ads.f1_2
import com.amazon.device.ads.p0_2
import com.amazon.device.ads.t0_2
import com.google.firebase.messaging.x_2
import com.taboola.android.tblnative.k
import app.offline.OfflineViewModel
import app.articles.refresh.ArticleRepository as ArticleActionsUseCase
import app.articles.refresh.SectionTabLocator
import app.support.NavigationViewModel as StartViewModel
import typography.TextSizeController as BelroMexLanguageSource
import belromex.NotificationTagsStore as BelroMexSource
import app.theme.SettingsViewModel2
import dagger.internal.Preconditions
import app.express2.ContentViewModel
import app.express2.ExpressDetailViewModel
import app.editions.EditionsViewModel
import app.detail.ArticleDetailViewModel
import app.profile.ProfileViewModel
import app.comments.DisqusSignInViewModel
import app.subscription.products.SubscriptionProductLoader as ReelsLoader
import appearance.DeferredRenderer
import k8.AdsLoader
import app.notifications2.NotificationsViewModel as Notifications2ViewModel
import links.NavigationViewModel as NavigationViewModel_HiltModules
import app.compose.LandingViewModel as ReelsFeedViewModel
import app.callbacks3.ConfigHolder
import app.callbacks3.LanguageSource
import app.callbacks3.NotificationConfigEditor
import app.callbacks3.NotificationSubscriptions
import app.images.NewsViewModel as StoryViewModel
import app.notify.NewsListViewModel as NewsletterViewModel
import feed.ReadLaterViewModel as LiveBlogViewModel
import app.handlers.SharedHandler
import app.push.AnimationSpec
import n6.CheckoutState as SavedItemsLoader
import app.webview.WebviewUrlFilter
import app.analytics2.PageViewTracker
import app.adapter.Adapter2
import app.adapter.ArticleFeedSource
import app.util2.TaggedHolder as SavedItemsSync
import app.migration.LegacyDependencies
import app.dispatch6.Dispatcher2 as RepositoryAction
import app.ui5.SettingsHolder
import app.onboarding3.OnboardingViewModel
import app.browse.VideoViewModel
import tabs.TabsViewModel
import app.reels.player.ReelsViewModel
import app.home3.NavigationViewModel as DeepLinkViewModel
import app.home3.HomeViewModel
import app.tracking.PageTracker as SavedItemsTracker
import app.dispatch8.CacheWrapper
import app.dispatch8.ResponseHandler as ReelsPager
import app.feed.FeedViewModel
import app.article.ArticleViewModel
import app.edition.PrintEditionViewModel as SavedArticlesViewModel
import app.handler.TaggedHandler
import app.ads.sticky.StickyAdsViewModel as AdViewModel
import app.home4.LesViewModel
import app.login.PrintedEditionViewModel as WebViewModel
import dagger.internal.Factory
import app.mixed.CompositeAdapter
import app.search.SearchViewModel2 as CollectionsViewModel
import app.alerts.ui.AlertTagsViewModel as AlertsSettingsViewModel
import app.navigation3.NavigationViewModel as NavigationViewModel2
import alerts.AlertsViewModel as AlertsViewModelHolder
import app.migration.LegacyDependencies as AppEnvironment
import app.launch.SplashViewModel as PersonalizationViewModel
import app.deeplink.ReelIntroChecker as RegionSettings
import home.sections.SectionsViewModel as SectionViewModel

/** Builds the view model selected by [index] from the app and view model components. */
class SwitchingProvider(val component: AppModule, val viewModel: ViewModelModule, val index: Int) : Factory<Any> {

    /**
     * Returns a newly built top-level object on each call. Values taken from providers are
     * whatever those providers hand out, so any sharing between calls depends on the providers,
     * not on this method. Locals are computed in the order written and then passed by position.
     * Adding a constructor parameter therefore means adding a local and placing it at the matching
     * argument position.
     */
    override fun get(): Any {
        // The index is matched against the constants 0 through 39. For example, index 3 builds
        // HomeViewModel from seven arguments. Index 40 or -1 falls through to the else branch,
        // which throws AssertionError with that index as its message.
        when (index) {
            // Builds the alerts view model holder (alias of alerts.AlertsViewModel) from twelve
            // arguments, ending with the owner taken from the view model module.
            0 -> {
                val sharedState = component.sharedStateProvider.get()
                // createConfigPreferences is called once per wrapper, so BelroMexLanguageSource
                // and BelroMexSource each get the result of their own call. Whether those results
                // are the same object depends on createConfigPreferences.
                val configPreferences = viewModel.appModule.createConfigPreferences()
                val belroMexLanguageSource = BelroMexLanguageSource(configPreferences)
                val configPreferences2 = viewModel.appModule.createConfigPreferences()
                val belroMexSource = BelroMexSource(configPreferences2)
                val contentRepository = viewModel.appModule.contentRepositoryProvider.get()
                val detailRepository = viewModel.appModule.detailRepositoryProvider.get()
                val eventLogger = viewModel.appModule.eventLoggerProvider.get()
                // x_2 is called here with three arguments: the content repository, the detail
                // repository and the event logger. Other branches call it with one or four
                // arguments, or with three of different types, so Kotlin overload resolution picks
                // the target by the static argument types at each site.
                val contentHandler = x_2(contentRepository, detailRepository, eventLogger)
                // This is the one-argument ArticleDependencies form, over the user data
                // repository. Branch 19 uses a three-argument form and branches 22 and 30 pass the
                // collections repository.
                val articleDependencies = ArticleDependencies(viewModel.appModule.userDataRepositoryProvider.get())
                val settingsRepository = AppModule.provideSettingsRepository(component)
                val accountRepository = viewModel.appModule.accountRepositoryProvider.get()
                val adapter = viewModel.appModule.provideAdapter()
                val contextHelper = viewModel.appModule.createContextHelper()
                // p0_2 and k on the next lines receive the same three kinds of argument in the
                // same order: context helper, account repository, adapter. Each set comes from its
                // own provider calls, so the two objects do not share argument instances unless
                // the providers return shared ones.
                val adsLoader = p0_2(contextHelper, accountRepository, adapter)
                val accountRepository2 = viewModel.appModule.accountRepositoryProvider.get()
                val adapter2 = viewModel.appModule.provideAdapter()
                val contextHelper2 = viewModel.appModule.createContextHelper()
                val taboolaLoader = k(contextHelper2, accountRepository2, adapter2)
                // createRepositoryViewModel is a static helper on ViewModelModule that takes the
                // module instance, the same call shape used by the other ViewModelModule.create
                // helpers in this file.
                val repositoryViewModel = ViewModelModule.createRepositoryViewModel(viewModel)
                val contextHelper3 = viewModel.appModule.createContextHelper()
                val accountRepository3 = viewModel.appModule.accountRepositoryProvider.get()
                val adapter3 = viewModel.appModule.provideAdapter()
                // NotificationSubscriptions is built inline here with its three-argument form.
                // Branches 8, 19 and 26 take theirs from
                // ViewModelModule.createNotificationSubscriptions instead.
                val notificationSubscriptions = NotificationSubscriptions(contextHelper3, accountRepository3, adapter3)
                val analyticsTracker = component.analyticsTrackerProvider.get()
                // The owner is read from the view model module, not created, so every object built
                // with it refers to that same owner.
                val owner = viewModel.owner
                return AlertsViewModelHolder(sharedState, belroMexLanguageSource, belroMexSource, contentHandler, articleDependencies, settingsRepository, adsLoader, taboolaLoader, repositoryViewModel, notificationSubscriptions, analyticsTracker, owner)
            }
            // Builds NotificationsViewModel from the single value returned by
            // ViewModelModule.createStatefulViewModel.
            1 -> {
                val notificationsUseCase = ViewModelModule.createStatefulViewModel(viewModel)
                return NotificationsViewModel(notificationsUseCase)
            }
            // StartViewModel is the alias of app.support.NavigationViewModel, and it needs only
            // the shared state.
            2 -> {
                val sharedState = component.sharedStateProvider.get()
                return StartViewModel(sharedState)
            }
            // HomeViewModel mixes sources: the event logger, context helper and analytics tracker
            // come from component, while both preference values come from viewModel.appModule.
            3 -> {
                val eventLogger = component.eventLoggerProvider.get()
                val contextHelper = component.createContextHelper()
                val preferencesUseCase = ViewModelModule.createNotificationTagsProvider(viewModel)
                val configPreferences = viewModel.appModule.createConfigPreferences()
                val belroMexSource = BelroMexSource(configPreferences)
                val configPreferences2 = viewModel.appModule.createConfigPreferences()
                val notificationConfigEditor = NotificationConfigEditor(configPreferences2)
                // createSectionHeaderProvider is called on the view model module itself, not on
                // its appModule. The same holds in every branch that needs userSettings.
                val userSettings = viewModel.createSectionHeaderProvider()
                val analyticsTracker = component.analyticsTrackerProvider.get()
                return HomeViewModel(eventLogger, contextHelper, preferencesUseCase, belroMexSource, notificationConfigEditor, userSettings, analyticsTracker)
            }
            // SettingsViewModel2 receives five arguments, four of them wrappers built in this
            // branch.
            4 -> {
                val sharedState = component.sharedStateProvider.get()
                // Here DeferredRenderer takes config preferences and a UI mode manager. Branches 8
                // and 19 build the ads loader from an account repository and an adapter instead.
                val configPreferences = component.createConfigPreferences()
                val uiModeManager = component.uiModeManagerProvider.get()
                val deferredRenderer = DeferredRenderer(configPreferences, uiModeManager)
                // Of the four preference values in this branch, this is the only one taken from
                // viewModel.appModule; the other three come from component.
                val configPreferences2 = viewModel.appModule.createConfigPreferences()
                val belroMexLanguageSource = BelroMexLanguageSource(configPreferences2)
                val configPreferences3 = component.createConfigPreferences()
                val languageSource = LanguageSource(configPreferences3)
                val configPreferences4 = component.createConfigPreferences()
                val belroMexSource = BelroMexSource(configPreferences4)
                return SettingsViewModel2(sharedState, deferredRenderer, belroMexLanguageSource, languageSource, belroMexSource)
            }
            // Builds DisqusSignInViewModel from six arguments, two of them made inline.
            5 -> {
                val sharedState = component.sharedStateProvider.get()
                val disqusRepository = viewModel.appModule.disqusRepositoryProvider.get()
                // SharedHandler is created with its no-argument constructor and its repository
                // property is set inside apply. apply returns the receiver, so the local already
                // holds the Disqus repository when it is passed on. Branch 38 uses the same
                // pattern with a news detail loader.
                val disqusHandler = SharedHandler().apply { repository = disqusRepository }
                val adapter = component.provideAdapter()
                // The repository view model and the shared handler come from ViewModelModule
                // helpers, not from the providers.
                val repositoryViewModel = ViewModelModule.createRepositoryViewModel(viewModel)
                val sharedHandler = ViewModelModule.createSharedHandler(viewModel)
                val remoteConfigManager = viewModel.appModule.remoteConfigManagerProvider.get()
                val configPreferences = viewModel.appModule.createConfigPreferences()
                // SectionTabLocator gets the remote config manager first and the preferences
                // second here. Branch 11 passes the same two kinds of value in the reverse order,
                // so a change to one call site does not carry over to the other.
                val sectionTabLocator = SectionTabLocator(remoteConfigManager, configPreferences)
                return DisqusSignInViewModel(sharedState, disqusHandler, adapter, repositoryViewModel, sharedHandler, sectionTabLocator)
            }
            // EditionsViewModel takes three values, all from component and none wrapped.
            6 -> {
                val analyticsTracker = component.analyticsTrackerProvider.get()
                val eventLogger = component.eventLoggerProvider.get()
                val sharedState = component.sharedStateProvider.get()
                return EditionsViewModel(analyticsTracker, eventLogger, sharedState)
            }
            // Builds FeedViewModel from nine arguments.
            7 -> {
                val sharedState = component.sharedStateProvider.get()
                val taggedHandler = ViewModelModule.createTaggedHandler(viewModel)
                val eventLogger = component.eventLoggerProvider.get()
                val settingsStore = component.settingsStoreProvider.get()
                val configPreferences = viewModel.appModule.createConfigPreferences()
                val notificationConfigEditor = NotificationConfigEditor(configPreferences)
                val mediaRepository = viewModel.appModule.mediaRepositoryProvider.get()
                // This TaggedHandler wraps the media repository directly, while taggedHandler
                // above comes from ViewModelModule.createTaggedHandler. Both are passed, as the
                // second and sixth arguments.
                val mediaTaggedHandler = TaggedHandler(mediaRepository)
                val sharedHandler = ViewModelModule.createSharedHandler(viewModel)
                val analyticsTracker = component.analyticsTrackerProvider.get()
                // featureSettings comes from component, as in branches 19 and 20.
                val featureSettings = component.featureSettingsProvider.get()
                return FeedViewModel(sharedState, taggedHandler, eventLogger, settingsStore, notificationConfigEditor, mediaTaggedHandler, sharedHandler, analyticsTracker, featureSettings)
            }
            // Builds ExpressDetailViewModel from thirteen arguments, several built inline from
            // express and account values.
            8 -> {
                val sharedState = component.sharedStateProvider.get()
                val detailRepository = viewModel.appModule.detailRepositoryProvider.get()
                val expressRepository = viewModel.appModule.expressRepositoryProvider.get()
                val videoConfig = viewModel.appModule.videoConfigProvider.get()
                // ExpressDependencies takes content, express, detail and video configuration in
                // that order. Here the content repository is fetched inline, while branch 9
                // fetches it into a local first.
                val expressLoader = ExpressDependencies(viewModel.appModule.contentRepositoryProvider.get(), expressRepository, detailRepository, videoConfig)
                // The express repository is fetched three times in this branch, once for each
                // object that wraps it.
                val expressRepository2 = viewModel.appModule.expressRepositoryProvider.get()
                val expressContentUseCase = ExpressContentUseCase(expressRepository2)
                val notificationSubscriptions = ViewModelModule.createNotificationSubscriptions(viewModel)
                val accountRepository = viewModel.appModule.accountRepositoryProvider.get()
                val adapter = viewModel.appModule.provideAdapter()
                // The local named deferredRenderer holds an AdsLoader built from the account
                // repository and the adapter, the same construction branch 19 uses.
                val deferredRenderer = AdsLoader(accountRepository, adapter)
                val expressRepository3 = viewModel.appModule.expressRepositoryProvider.get()
                // t0_2 is created with no arguments and b is assigned inside apply before the
                // value is used. Branch 37 does the same with the newsletter repository.
                val expressHandler = t0_2().apply { b = expressRepository3 }
                val repositoryViewModel = ViewModelModule.createRepositoryViewModel(viewModel)
                val secondViewModel = ViewModelModule.createDelegateViewModel(viewModel)
                val eventLogger = component.eventLoggerProvider.get()
                val pushHandler = ViewModelModule.createPushHandler(viewModel)
                // Two analytics trackers are used here. The one from viewModel.appModule goes only
                // into x_2, and the one from component is passed unwrapped right after it.
                val analyticsTracker = viewModel.appModule.analyticsTrackerProvider.get()
                val trackingHandler = x_2(analyticsTracker)
                val analyticsTracker2 = component.analyticsTrackerProvider.get()
                val userSettings = viewModel.createSectionHeaderProvider()
                return ExpressDetailViewModel(sharedState, expressLoader, expressContentUseCase, notificationSubscriptions, deferredRenderer, expressHandler, repositoryViewModel, secondViewModel, eventLogger, pushHandler, trackingHandler, analyticsTracker2, userSettings)
            }
            // Builds ContentViewModel from twelve arguments. It shares most of its express wiring
            // with branch 8 but adds a sections source and a subscription value.
            9 -> {
                val sharedState = component.sharedStateProvider.get()
                val contentRepository = viewModel.appModule.contentRepositoryProvider.get()
                val expressRepository = viewModel.appModule.expressRepositoryProvider.get()
                val detailRepository = viewModel.appModule.detailRepositoryProvider.get()
                val videoConfig = viewModel.appModule.videoConfigProvider.get()
                val expressDependencies = ExpressDependencies(contentRepository, expressRepository, detailRepository, videoConfig)
                val expressRepository2 = viewModel.appModule.expressRepositoryProvider.get()
                val expressContentUseCase = ExpressContentUseCase(expressRepository2)
                val expressRepository3 = viewModel.appModule.expressRepositoryProvider.get()
                // SectionsSource wraps the third express repository fetched in this branch.
                val sectionsSource = SectionsSource(expressRepository3)
                val taggedHandler = ViewModelModule.createTaggedHandler(viewModel)
                val subscriptionRepository = viewModel.appModule.subscriptionRepositoryProvider.get()
                val remoteConfigManager = viewModel.appModule.remoteConfigManagerProvider.get()
                val eventLogger = viewModel.appModule.eventLoggerProvider.get()
                // f1_2 is called with the subscription repository, remote config manager and event
                // logger. Branch 34 calls it with a config adapter, remote config manager and
                // preferences, so the overload is chosen by these argument types.
                val subscriptionLoader = f1_2(subscriptionRepository, remoteConfigManager, eventLogger)
                val repositoryViewModel = ViewModelModule.createRepositoryViewModel(viewModel)
                // The adapter comes from component here, while branches 0, 8 and 19 take theirs
                // from viewModel.appModule.
                val adapter = component.provideAdapter()
                val pushHandler = ViewModelModule.createPushHandler(viewModel)
                val analyticsTracker = viewModel.appModule.analyticsTrackerProvider.get()
                val trackingHandler = x_2(analyticsTracker)
                val analyticsTracker2 = component.analyticsTrackerProvider.get()
                val userSettings = viewModel.createSectionHeaderProvider()
                return ContentViewModel(sharedState, expressDependencies, expressContentUseCase, sectionsSource, taggedHandler, subscriptionLoader, repositoryViewModel, adapter, pushHandler, trackingHandler, analyticsTracker2, userSettings)
            }
            // Builds the onboarding view model from app.onboarding3, which differs from the
            // app.onboarding class imported as AboutViewModel.
            10 -> {
                val userState = component.userStateProvider.get()
                val eventLogger = component.eventLoggerProvider.get()
                val preferencesUseCase = ViewModelModule.createNotificationTagsProvider(viewModel)
                val contextHelper = component.createContextHelper()
                val sharedState = component.sharedStateProvider.get()
                val configPreferences = viewModel.appModule.createConfigPreferences()
                // Two NotificationConfigEditor instances are made, each over its own preferences
                // value, and they are passed as the sixth and seventh arguments in that order.
                val notificationConfigEditor = NotificationConfigEditor(configPreferences)
                val configPreferences2 = viewModel.appModule.createConfigPreferences()
                val notificationConfigEditor2 = NotificationConfigEditor(configPreferences2)
                val configPreferences3 = viewModel.appModule.createConfigPreferences()
                val languageSource = LanguageSource(configPreferences3)
                val analyticsTracker = component.analyticsTrackerProvider.get()
                return OnboardingViewModel(userState, eventLogger, preferencesUseCase, contextHelper, sharedState, notificationConfigEditor, notificationConfigEditor2, languageSource, analyticsTracker)
            }
            // TabsViewModel takes a section tab locator and the shared state.
            11 -> {
                val configPreferences = viewModel.appModule.createConfigPreferences()
                val remoteConfigManager = viewModel.appModule.remoteConfigManagerProvider.get()
                // Preferences come first and the remote config manager second here, the reverse of
                // branch 5.
                val sectionTabLocator = SectionTabLocator(configPreferences, remoteConfigManager)
                val sharedState = component.sharedStateProvider.get()
                return TabsViewModel(sectionTabLocator, sharedState)
            }
            // NavigationViewModel_HiltModules is the alias of links.NavigationViewModel and takes
            // only the shared state.
            12 -> {
                val sharedState = component.sharedStateProvider.get()
                return NavigationViewModel_HiltModules(sharedState)
            }
            // HomeNavigationViewModel is built from the shared state alone.
            13 -> {
                val sharedState = component.sharedStateProvider.get()
                return HomeNavigationViewModel(sharedState)
            }
            // LesViewModel takes the shared state and the event logger, both from component.
            14 -> {
                val sharedState = component.sharedStateProvider.get()
                val eventLogger = component.eventLoggerProvider.get()
                return LesViewModel(sharedState, eventLogger)
            }
            // Builds OfflineViewModel from nine arguments, with the owner placed first rather than
            // last.
            15 -> {
                val owner = viewModel.owner
                val sharedState = component.sharedStateProvider.get()
                val subscriptionRepository = viewModel.appModule.subscriptionRepositoryProvider.get()
                // PaywallGate is built inline with the subscription repository and the literal
                // "download". Branches 19, 35 and 38 obtain theirs from
                // ViewModelModule.createPaywallGate instead.
                val paywallGate = PaywallGate(subscriptionRepository, "download")
                val offlineRepository = viewModel.appModule.offlineRepositoryProvider.get()
                val taggedHandler = TaggedHandler(offlineRepository)
                val offlineRepository2 = viewModel.appModule.offlineRepositoryProvider.get()
                // Two OfflineModeCheck instances differ only in the integer passed, 1 here and 0
                // next, and each gets its own offline repository fetch. The instance made with 1
                // is passed first.
                val offlineModeCheck = OfflineModeCheck(offlineRepository2, 1)
                val offlineRepository3 = viewModel.appModule.offlineRepositoryProvider.get()
                val offlineModeCheck2 = OfflineModeCheck(offlineRepository3, 0)
                val repositoryViewModel = ViewModelModule.createRepositoryViewModel(viewModel)
                val notificationsUseCase = ViewModelModule.createStatefulViewModel(viewModel)
                val analyticsTracker = component.analyticsTrackerProvider.get()
                return OfflineViewModel(owner, sharedState, paywallGate, taggedHandler, offlineModeCheck, offlineModeCheck2, repositoryViewModel, notificationsUseCase, analyticsTracker)
            }
            // Builds ProfileViewModel from ten arguments, with user state, login manager and event
            // logger all taken from component.
            16 -> {
                val userState = component.userStateProvider.get()
                val sharedState = component.sharedStateProvider.get()
                val remoteConfigManager = component.remoteConfigManagerProvider.get()
                val settingsHolder = SettingsHolder(remoteConfigManager)
                val loginManager = component.loginManagerProvider.get()
                val repositoryViewModel = ViewModelModule.createRepositoryViewModel(viewModel)
                val subscriptionRepository = viewModel.appModule.subscriptionRepositoryProvider.get()
                // CacheWrapper is created empty and its source is set to the subscription
                // repository inside apply. Branches 38 and 39 use the same shape with the video
                // repository and the remote config manager.
                val cacheWrapper = CacheWrapper().apply { source = subscriptionRepository }
                val adapter = component.provideAdapter()
                // The remote config manager is fetched twice from component. One copy is wrapped
                // in SettingsHolder above, and this raw one is also passed, as the eighth
                // argument.
                val remoteConfigManager2 = component.remoteConfigManagerProvider.get()
                val eventLogger = component.eventLoggerProvider.get()
                val analyticsTracker = component.analyticsTrackerProvider.get()
                return ProfileViewModel(userState, sharedState, settingsHolder, loginManager, repositoryViewModel, cacheWrapper, adapter, remoteConfigManager2, eventLogger, analyticsTracker)
            }
            // NavigationViewModel2 is the alias of app.navigation3.NavigationViewModel.
            17 -> {
                val sharedState = component.sharedStateProvider.get()
                val configPreferences = viewModel.appModule.createConfigPreferences()
                // LanguageSource wraps a preferences value from viewModel.appModule, while branch
                // 4 builds its LanguageSource from component.
                val languageSource = LanguageSource(configPreferences)
                val analyticsTracker = component.analyticsTrackerProvider.get()
                return NavigationViewModel2(sharedState, languageSource, analyticsTracker)
            }
            // Builds app.article.ArticleViewModel, the class imported under its own name, from
            // nineteen arguments. It differs from app.ui.ArticleViewModel, which branch 25 uses as
            // LanguageViewModel.
            18 -> {
                val sharedState = component.sharedStateProvider.get()
                val contentRepository = viewModel.appModule.contentRepositoryProvider.get()
                val remoteConfigManager = viewModel.appModule.remoteConfigManagerProvider.get()
                val videoConfig = viewModel.appModule.videoConfigProvider.get()
                // x_2 is called here with content repository, remote config manager and video
                // configuration, different types from branch 0's three-argument call.
                val contentHandler = x_2(contentRepository, remoteConfigManager, videoConfig)
                val taggedHandler = ViewModelModule.createTaggedHandler(viewModel)
                val sharedHandler = ViewModelModule.createSharedHandler(viewModel)
                val secondViewModel = ViewModelModule.createDelegateViewModel(viewModel)
                val eventLogger = component.eventLoggerProvider.get()
                val notificationsUseCase = ViewModelModule.createStatefulViewModel(viewModel)
                val videoConfig2 = component.videoConfigProvider.get()
                // PageViewTracker wraps the analytics tracker from viewModel.appModule, while the
                // tracker passed unwrapped two arguments later comes from component.
                val pageViewTracker = PageViewTracker(viewModel.appModule.analyticsTrackerProvider.get())
                val analyticsTracker = component.analyticsTrackerProvider.get()
                val adapter = component.provideAdapter()
                val detailRepository = viewModel.appModule.detailRepositoryProvider.get()
                val videoConfig3 = viewModel.appModule.videoConfigProvider.get()
                // p0_2 is called with two arguments here, a detail repository and a video
                // configuration, and the result is stored as reelIntroChecker.
                val reelIntroChecker = p0_2(detailRepository, videoConfig3)
                val subscriptionRepository = viewModel.appModule.subscriptionRepositoryProvider.get()
                val configAdapter = viewModel.appModule.provideConfigAdapter()
                val remoteConfigManager2 = viewModel.appModule.remoteConfigManagerProvider.get()
                val eventLogger2 = viewModel.appModule.eventLoggerProvider.get()
                // x_2 is called here with four arguments: subscription repository, config adapter,
                // remote config manager and event logger.
                val subscriptionHandler = x_2(subscriptionRepository, configAdapter, remoteConfigManager2, eventLogger2)
                val remoteConfigManager3 = viewModel.appModule.remoteConfigManagerProvider.get()
                // The remote config manager is fetched five times in this branch: four from
                // viewModel.appModule and the last, for SettingsHolder, from component. Adapter2
                // and ArticleFeedSource each wrap their own fetch.
                val remoteConfigAdapter = Adapter2(remoteConfigManager3)
                val remoteConfigManager4 = viewModel.appModule.remoteConfigManagerProvider.get()
                val articleFeedSource = ArticleFeedSource(remoteConfigManager4)
                val pushHandler = ViewModelModule.createPushHandler(viewModel)
                val userSettings = viewModel.createSectionHeaderProvider()
                // adConfig is read from component and passed as the eighteenth argument, just
                // before the settings holder.
                val adConfig = component.adConfigProvider.get()
                val remoteConfigManager5 = component.remoteConfigManagerProvider.get()
                val settingsHolder = SettingsHolder(remoteConfigManager5)
                return ArticleViewModel(sharedState, contentHandler, taggedHandler, sharedHandler, secondViewModel, eventLogger, notificationsUseCase, videoConfig2, pageViewTracker, analyticsTracker, adapter, reelIntroChecker, subscriptionHandler, remoteConfigAdapter, articleFeedSource, pushHandler, userSettings, adConfig, settingsHolder)
            }
            // Builds ArticleDetailViewModel from seventeen arguments, the largest use of
            // ViewModelModule helpers in this file.
            19 -> {
                val sharedState = component.sharedStateProvider.get()
                val remoteConfigManager = viewModel.appModule.remoteConfigManagerProvider.get()
                // The detail repository is wrapped in NewsDetailLoader before it reaches the
                // article actions object, so the local named detailRepository holds the loader,
                // not the repository.
                val detailRepository = NewsDetailLoader(viewModel.appModule.detailRepositoryProvider.get())
                val videoConfig = viewModel.appModule.videoConfigProvider.get()
                val userDataRepository = viewModel.appModule.userDataRepositoryProvider.get()
                val articleCache = viewModel.appModule.articleCacheProvider.get()
                val disqusRepository = viewModel.appModule.disqusRepositoryProvider.get()
                val articleStore = viewModel.appModule.articleStoreProvider.get()
                // ArticleActionsUseCase is the alias of app.articles.refresh.ArticleRepository. It
                // takes seven arguments, in the order remote config, loader, video config, user
                // data, article cache, Disqus repository, article store.
                val articleActions = ArticleActionsUseCase(remoteConfigManager, detailRepository, videoConfig, userDataRepository, articleCache, disqusRepository, articleStore)
                val userSettings = viewModel.createSectionHeaderProvider()
                val remoteConfigManager2 = viewModel.appModule.remoteConfigManagerProvider.get()
                val animationSpec = AnimationSpec(remoteConfigManager2)
                val notificationSubscriptions = ViewModelModule.createNotificationSubscriptions(viewModel)
                val accountRepository = viewModel.appModule.accountRepositoryProvider.get()
                val adapter = viewModel.appModule.provideAdapter()
                // As the comment in branch 4 notes, this local named deferredRenderer is an
                // AdsLoader over the account repository and the adapter.
                val deferredRenderer = AdsLoader(accountRepository, adapter)
                val subscriptionRepository = viewModel.appModule.subscriptionRepositoryProvider.get()
                val configAdapter = viewModel.appModule.provideConfigAdapter()
                val configPreferences = viewModel.appModule.createConfigPreferences()
                val remoteConfigManager3 = viewModel.appModule.remoteConfigManagerProvider.get()
                val eventLogger = viewModel.appModule.eventLoggerProvider.get()
                // SubscriptionStatusUseCase is the alias of paywall.PaywallAccessChecker and takes
                // five arguments, including a preferences value that branch 18's subscription x_2
                // call does not receive.
                val subscriptionStatus = SubscriptionStatusUseCase(subscriptionRepository, configAdapter, configPreferences, remoteConfigManager3, eventLogger)
                val repositoryViewModel = ViewModelModule.createRepositoryViewModel(viewModel)
                val notificationsUseCase = ViewModelModule.createStatefulViewModel(viewModel)
                val paywallGate = ViewModelModule.createPaywallGate(viewModel)
                val eventLogger2 = component.eventLoggerProvider.get()
                val sharedHandler = ViewModelModule.createSharedHandler(viewModel)
                // This three-argument ArticleDependencies form calls createSectionHeaderProvider a
                // second time in this branch, separately from userSettings above.
                val articleDependencies = ArticleDependencies(viewModel.appModule.analyticsTrackerProvider.get(), viewModel.createSectionHeaderProvider(), viewModel.appModule.remoteConfigManagerProvider.get())
                val analyticsTracker = component.analyticsTrackerProvider.get()
                val adapter2 = component.provideAdapter()
                val featureSettings = component.featureSettingsProvider.get()
                // pushHandler is requested from ViewModelModule here, just before construction,
                // and passed as the last argument.
                val pushHandler = ViewModelModule.createPushHandler(viewModel)
                return ArticleDetailViewModel(sharedState, articleActions, userSettings, animationSpec, notificationSubscriptions, deferredRenderer, subscriptionStatus, repositoryViewModel, notificationsUseCase, paywallGate, eventLogger2, sharedHandler, articleDependencies, analyticsTracker, adapter2, featureSettings, pushHandler)
            }
            // StoryViewModel is the alias of app.images.NewsViewModel. The delegate view model
            // comes first and the owner last.
            20 -> {
                val secondViewModel = ViewModelModule.createDelegateViewModel(viewModel)
                val sharedState = component.sharedStateProvider.get()
                val featureSettings = component.featureSettingsProvider.get()
                val analyticsTracker = component.analyticsTrackerProvider.get()
                val owner = viewModel.owner
                return StoryViewModel(secondViewModel, sharedState, featureSettings, analyticsTracker, owner)
            }
            // WebViewModel is the alias of app.login.PrintedEditionViewModel and takes the shared
            // state and a repository view model.
            21 -> {
                val sharedState = component.sharedStateProvider.get()
                val repositoryViewModel = ViewModelModule.createRepositoryViewModel(viewModel)
                return WebViewModel(sharedState, repositoryViewModel)
            }
            // SavedArticlesViewModel is the alias of app.edition.PrintEditionViewModel. Its seven
            // arguments are built mostly from the subscription and collections repositories.
            22 -> {
                val sharedState = component.sharedStateProvider.get()
                val subscriptionRepository = viewModel.appModule.subscriptionRepositoryProvider.get()
                val collectionsRepository = viewModel.appModule.collectionsRepositoryProvider.get()
                // SavedItemsLoader (alias of n6.CheckoutState) and SavedItemsSync (alias of
                // app.util2.TaggedHolder) both take subscription and collections repositories,
                // each pair from its own provider calls.
                val savedItemsLoader = SavedItemsLoader(subscriptionRepository, collectionsRepository)
                val subscriptionRepository2 = viewModel.appModule.subscriptionRepositoryProvider.get()
                val collectionsRepository2 = viewModel.appModule.collectionsRepositoryProvider.get()
                val savedItemsSync = SavedItemsSync(subscriptionRepository2, collectionsRepository2)
                val collectionsRepository3 = viewModel.appModule.collectionsRepositoryProvider.get()
                // The saved articles' feed reads the editions of the collections repository (the
                // printed-edition archive) through app.adapter.ItemRenderer's kind 2.
                val feedSource = app.adapter.ItemRenderer(collectionsRepository3)
                val articleDependencies = ArticleDependencies(viewModel.appModule.collectionsRepositoryProvider.get())
                // The `!!` operator throws NullPointerException when the application context
                // module holds no context, so this branch fails at construction instead of passing
                // null on.
                val context = viewModel.appModule.applicationContextModule.context!!
                Preconditions.checkNotNullFromProvides(context)
                // ContextResources is the alias of imaging.ImageLoaderBuilder, built over the
                // application context.
                val contextResources = ContextResources(context)
                // SavedItemsTracker (alias of app.tracking.PageTracker) wraps the analytics
                // tracker from viewModel.appModule, the same construction branch 30 uses.
                val savedItemsTracker = SavedItemsTracker(viewModel.appModule.analyticsTrackerProvider.get())
                return SavedArticlesViewModel(sharedState, savedItemsLoader, savedItemsSync, feedSource, articleDependencies, contextResources, savedItemsTracker)
            }
            // Builds AlertsSettingsViewModel, the alias of app.alerts.ui.AlertTagsViewModel, from
            // five arguments.
            23 -> {
                val sharedState = component.sharedStateProvider.get()
                // The view model gets a context helper from component, while a separate one from
                // viewModel.appModule goes into NotificationSubscriptions.
                val contextHelper = component.createContextHelper()
                val settingsRepository = AppModule.provideSettingsRepository(component)
                val contextHelper2 = viewModel.appModule.createContextHelper()
                val accountRepository = viewModel.appModule.accountRepositoryProvider.get()
                val adapter = viewModel.appModule.provideAdapter()
                val notificationSubscriptions = NotificationSubscriptions(contextHelper2, accountRepository, adapter)
                val owner = viewModel.owner
                return AlertsSettingsViewModel(sharedState, contextHelper, settingsRepository, notificationSubscriptions, owner)
            }
            // Notifications2ViewModel is the alias of app.notifications2.NotificationsViewModel,
            // distinct from the app.notifications class built in branch 1.
            24 -> {
                val sharedState = component.sharedStateProvider.get()
                val contextHelper = component.createContextHelper()
                val repositoryViewModel = ViewModelModule.createRepositoryViewModel(viewModel)
                val preferencesUseCase = ViewModelModule.createNotificationTagsProvider(viewModel)
                val configPreferences = viewModel.appModule.createConfigPreferences()
                val belroMexSource = BelroMexSource(configPreferences)
                val configPreferences2 = viewModel.appModule.createConfigPreferences()
                // ConfigHolder wraps a preferences value from viewModel.appModule, as in branch
                // 34.
                val configHolder = ConfigHolder(configPreferences2)
                val eventLogger = component.eventLoggerProvider.get()
                val analyticsTracker = component.analyticsTrackerProvider.get()
                return Notifications2ViewModel(sharedState, contextHelper, repositoryViewModel, preferencesUseCase, belroMexSource, configHolder, eventLogger, analyticsTracker)
            }
            // LanguageViewModel is the alias of app.ui.ArticleViewModel and takes the shared
            // state, a config editor and the analytics tracker.
            25 -> {
                val sharedState = component.sharedStateProvider.get()
                val configPreferences = viewModel.appModule.createConfigPreferences()
                val notificationConfigEditor = NotificationConfigEditor(configPreferences)
                val analyticsTracker = component.analyticsTrackerProvider.get()
                return LanguageViewModel(sharedState, notificationConfigEditor, analyticsTracker)
            }
            // Builds LiveBlogViewModel, the alias of feed.ReadLaterViewModel, from seven
            // arguments.
            26 -> {
                val sharedState = component.sharedStateProvider.get()
                val taggedHandler = ViewModelModule.createTaggedHandler(viewModel)
                val detailRepository = viewModel.appModule.detailRepositoryProvider.get()
                // This TaggedHandler wraps the detail repository directly, while taggedHandler
                // above comes from ViewModelModule.createTaggedHandler.
                val detailTaggedHandler = TaggedHandler(detailRepository)
                val notificationSubscriptions = ViewModelModule.createNotificationSubscriptions(viewModel)
                val accountRepository = viewModel.appModule.accountRepositoryProvider.get()
                val adapter = viewModel.appModule.provideAdapter()
                // accountSubscriptions is built without a context helper.
                // notificationSubscriptions above comes from ViewModelModule, and
                // LiveBlogViewModel takes that one first.
                val accountSubscriptions = NotificationSubscriptions(accountRepository, adapter)
                val sharedHandler = ViewModelModule.createSharedHandler(viewModel)
                val repositoryViewModel = ViewModelModule.createRepositoryViewModel(viewModel)
                return LiveBlogViewModel(sharedState, taggedHandler, detailTaggedHandler, notificationSubscriptions, accountSubscriptions, sharedHandler, repositoryViewModel)
            }
            // ReelsViewModel takes a preferences value from component unwrapped, as its last
            // argument.
            27 -> {
                val sharedState = component.sharedStateProvider.get()
                val settingsStore = component.settingsStoreProvider.get()
                val eventLogger = component.eventLoggerProvider.get()
                val sharedHandler = ViewModelModule.createSharedHandler(viewModel)
                val adapter = component.provideAdapter()
                val analyticsTracker = component.analyticsTrackerProvider.get()
                val configPreferences = component.createConfigPreferences()
                return ReelsViewModel(sharedState, settingsStore, eventLogger, sharedHandler, adapter, analyticsTracker, configPreferences)
            }
            // AboutViewModel is the alias of app.onboarding.OnboardingViewModel and takes only the
            // shared state and the analytics tracker.
            28 -> {
                val sharedState = component.sharedStateProvider.get()
                val analyticsTracker = component.analyticsTrackerProvider.get()
                return AboutViewModel(sharedState, analyticsTracker)
            }
            // TagsViewModel is the alias of app.splash.SplashViewModel. The
            // app.launch.SplashViewModel class is imported separately as PersonalizationViewModel
            // for branch 34.
            29 -> {
                val sharedState = component.sharedStateProvider.get()
                val configPreferences = viewModel.appModule.createConfigPreferences()
                val belroMexSource = BelroMexSource(configPreferences)
                val analyticsTracker = component.analyticsTrackerProvider.get()
                return TagsViewModel(sharedState, belroMexSource, analyticsTracker)
            }
            // CollectionsViewModel is the alias of app.search.SearchViewModel2, a different class
            // from search.SearchViewModel2, which is imported as TopicsViewModel.
            30 -> {
                val sharedState = component.sharedStateProvider.get()
                val subscriptionRepository = viewModel.appModule.subscriptionRepositoryProvider.get()
                val collectionsRepository = viewModel.appModule.collectionsRepositoryProvider.get()
                val savedItemsSync = SavedItemsSync(subscriptionRepository, collectionsRepository)
                val collectionsRepository2 = viewModel.appModule.collectionsRepositoryProvider.get()
                // RepositoryAction is the alias of app.dispatch6.Dispatcher2 and wraps the
                // collections repository here, while branch 31 wraps the topics repository with
                // it.
                val repositoryAction = RepositoryAction(collectionsRepository2)
                val articleDependencies = ArticleDependencies(viewModel.appModule.collectionsRepositoryProvider.get())
                // As in branch 22, `!!` throws NullPointerException on a missing context before
                // ContextResources is built.
                val context = viewModel.appModule.applicationContextModule.context!!
                Preconditions.checkNotNullFromProvides(context)
                val contextResources = ContextResources(context)
                val savedItemsTracker = SavedItemsTracker(viewModel.appModule.analyticsTrackerProvider.get())
                return CollectionsViewModel(sharedState, savedItemsSync, repositoryAction, articleDependencies, contextResources, savedItemsTracker)
            }
            // Builds TopicsViewModel from eight arguments, the first two wrapping separate fetches
            // of the topics repository.
            31 -> {
                val topicsRepository = viewModel.appModule.topicsRepositoryProvider.get()
                // Adapter2 wraps the topics repository here, while branch 18 wraps a remote config
                // manager with it.
                val topicsAdapter = Adapter2(topicsRepository)
                val topicsRepository2 = viewModel.appModule.topicsRepositoryProvider.get()
                val repositoryAction = RepositoryAction(topicsRepository2)
                val sharedState = component.sharedStateProvider.get()
                val articleDependencies = ArticleDependencies(viewModel.appModule.userDataRepositoryProvider.get())
                val sharedHandler = ViewModelModule.createSharedHandler(viewModel)
                val analyticsTracker = component.analyticsTrackerProvider.get()
                val taggedHandler = ViewModelModule.createTaggedHandler(viewModel)
                val owner = viewModel.owner
                return TopicsViewModel(topicsAdapter, repositoryAction, sharedState, articleDependencies, sharedHandler, analyticsTracker, taggedHandler, owner)
            }
            // DeepLinkViewModel is the alias of app.home3.NavigationViewModel and takes the shared
            // state and the section header provider.
            32 -> {
                val sharedState = component.sharedStateProvider.get()
                val userSettings = viewModel.createSectionHeaderProvider()
                return DeepLinkViewModel(sharedState, userSettings)
            }
            // SectionViewModel is the alias of home.sections.SectionsViewModel and takes four
            // arguments.
            33 -> {
                val sharedState = component.sharedStateProvider.get()
                val taggedHandler = ViewModelModule.createTaggedHandler(viewModel)
                val secondViewModel = ViewModelModule.createDelegateViewModel(viewModel)
                val analyticsTracker = component.analyticsTrackerProvider.get()
                return SectionViewModel(sharedState, taggedHandler, secondViewModel, analyticsTracker)
            }
            // Builds PersonalizationViewModel from eleven arguments. The last is an AppEnvironment
            // filled in field by field rather than through a constructor.
            34 -> {
                val sharedState = component.sharedStateProvider.get()
                val configPreferences = viewModel.appModule.createConfigPreferences()
                val notificationConfigEditor = NotificationConfigEditor(configPreferences)
                val configAdapter = viewModel.appModule.provideConfigAdapter()
                val remoteConfigManager = viewModel.appModule.remoteConfigManagerProvider.get()
                val configPreferences2 = viewModel.appModule.createConfigPreferences()
                val configLoader = f1_2(configAdapter, remoteConfigManager, configPreferences2)
                val contextHelper = component.createContextHelper()
                val analyticsTracker = component.analyticsTrackerProvider.get()
                val settingsRepository = AppModule.provideSettingsRepository(component)
                val configPreferences3 = viewModel.appModule.createConfigPreferences()
                val remoteConfigManager2 = viewModel.appModule.remoteConfigManagerProvider.get()
                // ReelIntroChecker is used under its own name here, while branch 36 constructs the
                // same class through its alias RegionSettings. Both pass the remote config manager
                // and then preferences.
                val regionSettings = ReelIntroChecker(remoteConfigManager2, configPreferences3)
                // regionManager is read from component and passed unwrapped, as the eighth
                // argument.
                val regionManager = component.regionManagerProvider.get()
                val remoteConfigManager3 = viewModel.appModule.remoteConfigManagerProvider.get()
                val configPreferences4 = viewModel.appModule.createConfigPreferences()
                val preferencesUseCase = NotificationTagsProvider(remoteConfigManager3, configPreferences4)
                val configPreferences5 = viewModel.appModule.createConfigPreferences()
                val configHolder = ConfigHolder(configPreferences5)
                // The `!!` throws NullPointerException when no context is held. This context is
                // stored directly on the environment object below instead of being wrapped.
                val context = viewModel.appModule.applicationContextModule.context!!
                Preconditions.checkNotNullFromProvides(context)
                val configAdapter2 = viewModel.appModule.provideConfigAdapter()
                val configPreferences6 = viewModel.appModule.createConfigPreferences()
                val uiModeManager = viewModel.appModule.uiModeManagerProvider.get()
                val loginManager = viewModel.appModule.loginManagerProvider.get()
                // AppEnvironment is the alias of app.migration.LegacyDependencies, which is also
                // imported under its own name. It is created with no arguments, and its fields are
                // assigned one by one.
                val appEnvironment = AppEnvironment()
                appEnvironment.context = context
                appEnvironment.adapter2 = configAdapter2
                appEnvironment.preferences = configPreferences6
                appEnvironment.themeApplier = uiModeManager
                appEnvironment.sessionManager = loginManager
                // Kotlin's lazy with a single initializer is synchronized and runs the initializer
                // at most once, on first access of the value. All other fields are assigned before
                // this line and before the object is returned, so the initializer, which holds
                // appEnvironment, sees them filled in when it runs. SwitchingInitializer receives
                // the environment and the number 9.
                appEnvironment.state = lazy(SwitchingInitializer(appEnvironment, 9))
                return PersonalizationViewModel(sharedState, notificationConfigEditor, configLoader, contextHelper, analyticsTracker, settingsRepository, regionSettings, regionManager, preferencesUseCase, configHolder, appEnvironment)
            }
            // AdViewModel takes no shared state. It is built from a paywall gate, the ad loader
            // from component and a shared handler.
            35 -> {
                val paywallGate = ViewModelModule.createPaywallGate(viewModel)
                val adLoader = component.adLoaderProvider.get()
                val sharedHandler = ViewModelModule.createSharedHandler(viewModel)
                return AdViewModel(paywallGate, adLoader, sharedHandler)
            }
            // Builds ReelsFeedViewModel from fifteen arguments, most of them wrappers over
            // separate fetches of the media repository.
            36 -> {
                val sharedState = component.sharedStateProvider.get()
                val sharedHandler = ViewModelModule.createSharedHandler(viewModel)
                val adapter = component.provideAdapter()
                val mediaRepository = viewModel.appModule.mediaRepositoryProvider.get()
                val remoteConfigManager = viewModel.appModule.remoteConfigManagerProvider.get()
                val configPreferences = viewModel.appModule.createConfigPreferences()
                // ReelsLoader is the alias of app.subscription.products.SubscriptionProductLoader.
                // It takes media repository, remote config manager and preferences.
                val reelsLoader = ReelsLoader(mediaRepository, remoteConfigManager, configPreferences)
                val mediaRepository2 = viewModel.appModule.mediaRepositoryProvider.get()
                // The media repository is fetched five times in this branch, once for each of
                // CompositeAdapter, TaggedHandler, ReelsPager (alias of ResponseHandler), k and
                // ReelsLoader.
                val repositoryHolder = CompositeAdapter(mediaRepository2)
                val mediaRepository3 = viewModel.appModule.mediaRepositoryProvider.get()
                val taggedHandler = TaggedHandler(mediaRepository3)
                val mediaRepository4 = viewModel.appModule.mediaRepositoryProvider.get()
                val reelsPager = ReelsPager(mediaRepository4)
                val mediaRepository5 = viewModel.appModule.mediaRepositoryProvider.get()
                val subscriptionRepository = viewModel.appModule.subscriptionRepositoryProvider.get()
                // k is called here with two arguments, the media repository and the subscription
                // repository, unlike the three-argument calls in branches 0 and 37.
                val taboolaLoader = k(mediaRepository5, subscriptionRepository)
                val remoteConfigManager2 = viewModel.appModule.remoteConfigManagerProvider.get()
                val configPreferences2 = viewModel.appModule.createConfigPreferences()
                // p0_2 is called here with the remote config manager and preferences.
                val adsLoader = p0_2(remoteConfigManager2, configPreferences2)
                val remoteConfigManager3 = viewModel.appModule.remoteConfigManagerProvider.get()
                val configPreferences3 = viewModel.appModule.createConfigPreferences()
                val preferencesUseCase = NotificationTagsProvider(remoteConfigManager3, configPreferences3)
                val remoteConfigManager4 = viewModel.appModule.remoteConfigManagerProvider.get()
                val configPreferences4 = viewModel.appModule.createConfigPreferences()
                val regionSettings = RegionSettings(remoteConfigManager4, configPreferences4)
                val analyticsTracker = component.analyticsTrackerProvider.get()
                val eventLogger = component.eventLoggerProvider.get()
                // This preferences value comes from component and is passed raw, while the other
                // preferences in this branch come from viewModel.appModule and are wrapped.
                val configPreferences5 = component.createConfigPreferences()
                val owner = viewModel.owner
                return ReelsFeedViewModel(sharedState, sharedHandler, adapter, reelsLoader, repositoryHolder, taggedHandler, reelsPager, taboolaLoader, adsLoader, preferencesUseCase, regionSettings, analyticsTracker, eventLogger, configPreferences5, owner)
            }
            // Builds NewsletterViewModel (alias of app.notify.NewsListViewModel) from eleven
            // arguments, reusing branch 0's p0_2 and k wiring.
            37 -> {
                val newsletterRepository = viewModel.appModule.newsletterRepositoryProvider.get()
                // t0_2 is created empty and b is set to the newsletter repository inside apply,
                // the same shape branch 8 uses with the express repository.
                val newsletterHandler = t0_2().apply { b = newsletterRepository }
                val newsletterRepository2 = viewModel.appModule.newsletterRepositoryProvider.get()
                val repositoryHolder = CompositeAdapter(newsletterRepository2)
                val sharedState = component.sharedStateProvider.get()
                val taggedHandler = ViewModelModule.createTaggedHandler(viewModel)
                val settingsRepository = AppModule.provideSettingsRepository(component)
                val accountRepository = viewModel.appModule.accountRepositoryProvider.get()
                val adapter = viewModel.appModule.provideAdapter()
                val contextHelper = viewModel.appModule.createContextHelper()
                // As in branch 0, p0_2 and k each get their own context helper, account repository
                // and adapter, all fetched from viewModel.appModule.
                val adsLoader = p0_2(contextHelper, accountRepository, adapter)
                val accountRepository2 = viewModel.appModule.accountRepositoryProvider.get()
                val adapter2 = viewModel.appModule.provideAdapter()
                val contextHelper2 = viewModel.appModule.createContextHelper()
                val taboolaLoader = k(contextHelper2, accountRepository2, adapter2)
                val sharedHandler = ViewModelModule.createSharedHandler(viewModel)
                // This context helper comes from component and goes to the view model itself,
                // separate from the two helpers consumed above.
                val contextHelper3 = component.createContextHelper()
                val repositoryViewModel = ViewModelModule.createRepositoryViewModel(viewModel)
                val owner = viewModel.owner
                return NewsletterViewModel(newsletterHandler, repositoryHolder, sharedState, taggedHandler, settingsRepository, adsLoader, taboolaLoader, sharedHandler, contextHelper3, repositoryViewModel, owner)
            }
            // VideoViewModel takes five arguments, two of them wrappers built inline.
            38 -> {
                val sharedState = component.sharedStateProvider.get()
                val videoRepository = viewModel.appModule.videoRepositoryProvider.get()
                // CacheWrapper holds the video repository, set through apply as in branches 16 and
                // 39.
                val cacheWrapper = CacheWrapper().apply { source = videoRepository }
                val detailRepository = viewModel.appModule.detailRepositoryProvider.get()
                // The video of an article is read from its detail through the detail loader.
                val detailHandler = SharedHandler().apply { repository = newsdetail.NewsDetailLoader(detailRepository as news.detail.NewsDetailRepository) }
                // The paywall gate comes from ViewModelModule.createPaywallGate, as in branches 19
                // and 35.
                val paywallGate = ViewModelModule.createPaywallGate(viewModel)
                val analyticsTracker = component.analyticsTrackerProvider.get()
                return VideoViewModel(sharedState, cacheWrapper, detailHandler, paywallGate, analyticsTracker)
            }
            // Builds WebviewUrlFilter from the shared state, a config adapter, the section header
            // provider and a cache wrapper.
            39 -> {
                val sharedState = component.sharedStateProvider.get()
                // The config adapter comes from component here, while branches 18, 19 and 34 take
                // theirs from viewModel.appModule.
                val configAdapter = component.provideConfigAdapter()
                val userSettings = viewModel.createSectionHeaderProvider()
                val remoteConfigManager = viewModel.appModule.remoteConfigManagerProvider.get()
                // CacheWrapper holds the remote config manager, set through apply before the
                // wrapper is passed as the last argument.
                val cacheWrapper = CacheWrapper().apply { source = remoteConfigManager }
                return WebviewUrlFilter(sharedState, configAdapter, userSettings, cacheWrapper)
            }
            else -> throw AssertionError(index)
        }
    }
}
