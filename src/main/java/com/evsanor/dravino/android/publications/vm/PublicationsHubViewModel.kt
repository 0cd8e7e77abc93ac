/*
 * Builds the publications hub screen as a list of sections and publishes it through sectionsFlow,
 * and turns screen arguments, deep links and purchase or trial checks into one-shot view effects.
 * rebuildSections walks the chosen PubHubConfiguration and calls one add method per section type,
 * each appending views to a shared list. Each add method reads what its repository holds now and
 * asks it to load if needed, passing rebuildSections as the callback, so the screen is rebuilt
 * again when data arrives. Nothing loads until init runs: it registers the RxBus, hotzone and
 * connectivity subscriptions (which start the first load), then starts the card and puzzle
 * collectors. RxJava disposables are kept in subscription and coroutines run in viewModelScope,
 * and onCleared disposes them and clears the repository caches.
 */
package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.evsanor.dravino.android.banners.BannerEligibilityResponse
import com.evsanor.dravino.android.banners.BannerPresenterInterface
import com.evsanor.dravino.android.banners.BoolEligibilityResponse
import com.evsanor.dravino.android.banners.eligibilityResponse
import com.evsanor.dravino.android.banners.OpenOnboardingBannerPresenter
import com.evsanor.dravino.android.banners.TrialBannerPresenterInterface
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.advertisement.AdsRepository
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.hotzone.model.StatusItem
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository
import com.evsanor.dravino.android.core.subscription.TrialEligibilityDelegate
import com.evsanor.dravino.android.deeplinking.DeepLinking
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.localstore.LocalStoreMainRepository
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.events.FilterEvent
import com.evsanor.dravino.android.publications.vm.BasePublicationsFilterableViewModel.FilterData
import com.evsanor.dravino.android.publications.domain.ShowRequestNotificationPermissionUseCase
import com.evsanor.dravino.android.publications.model.CidFilter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.toNewspaperFilterSortType
import com.evsanor.dravino.android.publications.model.Section
import com.evsanor.dravino.android.publications.repository.BrazeRepository
import com.evsanor.dravino.android.publications.repository.CategoriesRepository
import com.evsanor.dravino.android.publications.repository.FilteredNewspapersRepository
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository
import com.evsanor.dravino.android.settings.repository.HotzoneRepository
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository
import io.reactivex.subjects.PublishSubject
import kotlin.Result
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.catalog.createCategoryFilter
import com.evsanor.dravino.android.core.catalog.createFeaturedByFilter
import com.evsanor.dravino.android.core.catalog.createMyDownloadedFilter
import com.evsanor.dravino.android.core.catalog.sortCategories
import com.evsanor.dravino.android.core.isLoading
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import com.evsanor.dravino.android.utils.extensions.mapResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createLinkedServiceFilter
import com.evsanor.dravino.android.core.catalog.createMyPublicationFilter
import com.evsanor.dravino.android.core.catalog.createRecommendedFilter
import com.evsanor.dravino.android.core.isLoaded
import com.evsanor.dravino.android.publications.model.Mode
import android.Manifest
import android.os.Handler
import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.core.catalog.createPuzzlesFilter
import com.evsanor.dravino.android.core.catalog.createRecentlyReadFilter
import com.evsanor.dravino.android.core.catalog.createTodayEditionsFilter
import com.evsanor.dravino.android.core.catalog.createTopMagazinesFilter
import com.evsanor.dravino.android.core.catalog.createTopNewspapersFilter
import com.evsanor.dravino.android.core.puzzles.model.PuzzleCarousel
import com.evsanor.dravino.android.banners.OnboardingFinishedBannerPresenter
import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.advertisement.BannerPlacement
import com.evsanor.dravino.android.core.advertisement.BannerPosition
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.publications.model.PubHubConfiguration
import com.evsanor.dravino.android.publications.model.Type
import com.evsanor.dravino.android.utils.extensions.send
import com.evsanor.dravino.android.core.events.CatalogReady
import com.evsanor.dravino.android.core.events.CatalogRemoved
import com.evsanor.dravino.android.core.events.CatalogUpdated
import com.evsanor.dravino.android.core.events.MyPublicationsChangedEvent
import com.evsanor.dravino.android.core.events.OnboardingFinishedEvent
import com.evsanor.dravino.android.core.events.PublicationListChanged
import com.evsanor.dravino.android.core.events.ResourceUrlUpdated
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.events.TrialEligibilityStatusChangedEvent
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfigLoaded
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDto
import com.evsanor.dravino.android.core.puzzles.model.GameWebItem
import com.evsanor.dravino.android.core.puzzles.model.getIssueIds
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.utils.extensions.plusAssign
import com.evsanor.dravino.android.utils.misc.TimeUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import timber.log.Timber
import java.util.Locale
import android.net.Uri
import android.os.Build
import com.evsanor.dravino.android.DoublePermissionsRequestFix
import com.evsanor.dravino.android.core.NDWrapper
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.permissions.Permission
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import java.util.Date
import com.evsanor.dravino.android.core.analytics.ImprTrackEventData
import com.evsanor.dravino.android.core.analytics.TrackableItem

/**
 * Most dependencies are passed in. The banner presenters come from ServiceLocator, and the
 * categories and filtered-newspaper repositories are created here, so their caches belong to this
 * instance and are cleared in onCleared.
 */
class PublicationsHubViewModel(
    private val appConfig: AppConfiguration,
    val booksRepository: BooksRepository,
    private val resourcesManager: ResourcesManager,
    private val permissionHelperWrapper: PermissionHelperWrapper,
    private val brazeRepository: BrazeRepository,
    private val deepLinking: DeepLinking,
    private val showRequestNotificationPermissionUseCase: ShowRequestNotificationPermissionUseCase,
    private val trialEligibilityDelegate: TrialEligibilityDelegate,
    private val hotzoneRepository: HotzoneRepository,
    private val getCoBrandingUseCases: GetCoBrandingUseCases,
    private val userSettings: UserSettings,
    val featuredContentRepository: FeaturedContentRepository,
    private val puzzlesRepository: PuzzlesRepository,
    private val serviceManager: ServiceManager,
    private val serviceReachability: ServiceReachability,
    private val hotzoneController: HotzoneController,
    private val analyticsTracker: AnalyticsService,
    private val newspaperProvider: NewspaperDbAdapter,
    private val adsRepository: AdsRepository
) : ViewModel(), BasePublicationsFilterableViewModel {

    /**
     * Null means the co-branding configuration has not been requested yet. A failed Result still
     * counts as fetched, so addCoBrandingSection adds nothing and does not ask again until the
     * hotspot status handler sets this back to null.
     */
    internal var cachedCoBrandingConfiguration: Result<CoBrandingConfigurationItem>? = null
    /**
     * Follows the same null-versus-fetched rule for the hotspot notification titles.
     * onPullRefresh, onCloseBanner and the hotspot status handler clear it, so
     * addFeaturedByHotSpotSection fetches again.
     */
    var cachedNotificationTitles: Result<NotificationTitlesItem>? = null
    /**
     * Kept across rebuilds so the recommended row stays on screen while a reload is in flight.
     * addFeaturedSection clears it only after a load finishes with no results.
     */
    private var featuredPublications: HubItemView.FeaturedPublications? = null
    /**
     * True while the onboarding-finished banner is shown. Once set, every OnboardingFinishedEvent
     * shows the banner again without asking the presenter.
     */
    private var isShowingOnboardingFinishedBanner = false
    /**
     * Set only by the hotspot status handler. rebuildSections reads it to decide whether a hotspot
     * banner goes at the top.
     */
    private var showHotspotBanner = false

    override val filterEvent = MutableLiveData<FilterEvent?>()

    /**
     * Receives a full FilterData from loadCategories. buildLocalFiltersData only replaces
     * topLevelFilters in an existing value and posts nothing while this is still empty.
     */
    override val filterLiveData: MutableLiveData<FilterData> = MutableLiveData()
    /**
     * A conflated channel keeps only the newest effect not yet collected. If several effects are
     * sent before the view collects, as processFilterArgs can do, only the last one reaches it.
     */
    private val _viewEffect: Channel<ViewEffect> = Channel(Channel.CONFLATED)
    /**
     * receiveAsFlow hands each effect to one collector only, so a second collector would split the
     * effects with the first.
     */
    val viewEffect: Flow<ViewEffect> = _viewEffect.receiveAsFlow()

    /**
     * Created per view model rather than injected, so its cache starts empty for each screen and
     * is cleared in onCleared.
     */
    private val categoriesRepository = CategoriesRepository()
    /**
     * Add methods load into this cache and read it back with the same filter object.
     * CatalogUpdated and pull-to-refresh reset it.
     */
    private val filteredNewspapers =
        FilteredNewspapersRepository(hotzoneController)

    /**
     * The three presenters come from the service locator and may be null. addBanners then takes
     * the missing presenter's eligibility as false.
     */
    private val actionBannerPresenterInterface: BannerPresenterInterface? =
        ServiceLocator.getInstance().bannerPresenterInterface
    private val trialBannerPresenter: TrialBannerPresenterInterface? =
        ServiceLocator.getInstance().trialBannerPresenter
    private val openOnboardingBannerPresenter: OpenOnboardingBannerPresenter? =
        ServiceLocator.getInstance().openOnboardingBannerPresenter
    /**
     * Read once at construction, and every publication and featured row gets this same flag.
     */
    private val presentIssueAsExemplar =
        appConfig.catalogSettings.presentIssueAsExemplar

    /**
     * Each status pushed here recomputes showHotspotBanner, drops both cached co-branding results
     * and resets the sections, as the subscriber in subscribeOnEvents shows.
     */
    private val hotspotStatusSubject = PublishSubject.create<StatusItem.StatusValue>()

    /**
     * Holds the RxJava subscriptions made here, including the per-call ones from
     * checkForProductPurchase, handleDeepLink, loadMoreBooks and onPullRefresh. onCleared clears
     * it.
     */
    private val subscription = CompositeDisposable()
    /**
     * Stays Uninitialized until loadCategories finds filter buttons. An empty button list never
     * replaces it, so addCommonFilterButtons then adds nothing.
     */
    private var localStoreFilters: Resource<LocalStoreFilters> =
        Resource.Uninitialized()

    /**
     * Starts as Loading so the view shows progress before the first rebuild. rebuildSections and
     * loadMoreBooksResult replace the whole value, and ServiceRemoved sets it to Uninitialized.
     */
    val sectionsFlow: MutableStateFlow<Resource<List<HubItemView<*>>>> =
        MutableStateFlow(Resource.Loading())
    val showOnboardingFinishedBanner = MutableLiveData<Boolean>()
    /**
     * Posted as null at the start of each rebuild, and addBanners reads a null value as false.
     */
    val shouldRequestPermissionForGiftBanner = MutableLiveData<Boolean>()
    /**
     * Also guards onPullRefresh: a refresh request is ignored while this is true.
     */
    val swipeRefreshing = MutableLiveData<Boolean>()

    /**
     * loadCategories refills these lists in place rather than replacing them, so the same list
     * instances are shared with the FilterData it posts.
     */
    val countries = mutableListOf<Country>()
    val languages = mutableListOf<Language>()
    /**
     * Set by init. In smart-edition mode it chooses between the oem_home and oem_explorer
     * configurations.
     */
    private var isHome = false
    /**
     * The latest-issues count comes from an integer resource. The repository caches lookups keyed
     * by service and cid string, or by service and section.
     */
    val latestIssues = LatestIssuesRepository(
        resourcesManager.getInteger(R.integer.publications_latest_issues_count)
    )

    /**
     * Uninitialized means no game is being opened. constructGameWebviewUrl moves it through
     * Loading to Loaded, and onGameClickHandled sets it back.
     */
    private val _gameWebItem: MutableStateFlow<Resource<GameWebItem>> =
        MutableStateFlow(Resource.Uninitialized())
    val gameWebItem: StateFlow<Resource<GameWebItem>> =
        _gameWebItem.asStateFlow()
    /**
     * Fed by the carousel collector in initPuzzles and updated by fetchGameStates.
     * addPuzzlesSection reads only its loaded data.
     */
    internal val _puzzleCarousel: MutableStateFlow<Resource<PuzzleCarousel>> =
        MutableStateFlow(Resource.Uninitialized())

    /**
     * Refreshed from the client config on CatalogReady and in loadSections. Both paths run on an
     * io thread, because getThumbnailUrl is waited on with blockingGet.
     */
    var thumbnailUrl: String? = null
        internal set
    /**
     * Both unlimited flags only ever go from false to true. loadCategories sets both for an
     * unlimited subscription, and setUnlimitedMode sets unlimitedMode while a hotspot is active.
     */
    private var unlimitedAccount = false
    private var unlimitedMode = false
    /**
     * Replaced by each emission of the cards flow. addBanners puts these cards first in the banner
     * row.
     */
    internal var brazeCards: List<HubItem.BrazeBanner> = emptyList()

    /**
     * The edit button shows only when onboarding is supported and the catalog tab is off.
     */
    val isShowEditButton: Boolean =
        appConfig.onboardingSettings.isOnboardingSupported &&
            !appConfig.navigationOptions.isCatalogEnabled

    /**
     * Every new view model hands its own books repository to the shared LocalStoreMainRepository
     * singleton.
     */
    init {
        LocalStoreMainRepository.getInstance()
            .setBooksRepository(booksRepository)
    }

    /**
     * Works out the eligibility of the trial and open-onboarding banners, then calls the
     * three-argument overload. An eligibility that has not loaded yet counts as false for this
     * build. runWhenEligible is then asked to rebuild later, so the banner appears on a later
     * pass. When the action banner presenter needs no banner, both responses are null.
     */
    private fun addBanners(sections: MutableList<HubItemView<*>>) {
        // This early return skips every banner, including the cards, when the home-screen banner
        // setting is on.
        if (userSettings.isShowingBannersOnHomeScreen) return

        if (actionBannerPresenterInterface?.needShowBanner() == true) {
            val trialBannerEligibilityResponse: BannerEligibilityResponse =
                when (val eligibility =
                    trialBannerPresenter?.eligibilityResponse) {
                    is Resource.Loaded -> eligibility.data
                    else -> {
                        BoolEligibilityResponse(false).also {
                            trialBannerPresenter?.runWhenEligible {
                                rebuildSections()
                            }
                        }
                    }
                }
            val openOnboardingBannerEligibilityResponse: BannerEligibilityResponse =
                when (val eligibility =
                    openOnboardingBannerPresenter?.eligibilityResponse) {
                    is Resource.Loaded -> eligibility.data
                    else -> {
                        BoolEligibilityResponse(false).also {
                            openOnboardingBannerPresenter?.runWhenEligible {
                                rebuildSections()
                            }
                        }
                    }
                }
            addBanners(
                sections = sections,
                trialBannerEligibilityResponse = trialBannerEligibilityResponse,
                openOnboardingBannerEligibilityResponse = openOnboardingBannerEligibilityResponse
            )
        } else {
            addBanners(
                sections = sections,
                trialBannerEligibilityResponse = null,
                openOnboardingBannerEligibilityResponse = null
            )
        }
    }

    /**
     * Builds the banner row: cards first, then the items from HubItem.buildBannerList, inserted as
     * one BannerSection at bannerPosition. The row is added only when the list already has more
     * sections than bannerPosition. With four sections and no co-branding, position 4 is not below
     * 4, so nothing is shown, not even the cards.
     */
    private fun addBanners(
        sections: MutableList<HubItemView<*>>,
        trialBannerEligibilityResponse: BannerEligibilityResponse?,
        openOnboardingBannerEligibilityResponse: BannerEligibilityResponse?
    ) {
        val shouldRequestPermissionsForGift =
            shouldRequestPermissionForGiftBanner.value as Boolean? ?: false
        val req0 = cachedCoBrandingConfiguration?.getOrNull()
        // The banner row moves one position down when a co-branding configuration is loaded
        val bannerPosition =
            if (req0 != null)
                5
            else
                4
        val listBannerHubItems = mutableListOf<HubItem>()
        if (brazeCards.isNotEmpty()) {
            listBannerHubItems.addAll(brazeCards)
        }
        if (bannerPosition < sections.size) {
            listBannerHubItems.addAll(
                HubItem.buildBannerList(
                    hasFineLocationPermission(),
                    shouldRequestPermissionsForGift,
                    booksRepository.getBooksForBanner(),
                    trialBannerEligibilityResponse,
                    openOnboardingBannerEligibilityResponse
                )
            )
            // An empty item list adds no section, so later indices stay as they were.
            if (listBannerHubItems.isNotEmpty()) {
                sections.add(
                    bannerPosition,
                    HubItemView.BannerSection(listBannerHubItems)
                )
            }
        }
    }

    /**
     * Lists every publication of the preferred service in one section. A null cidFilter is not
     * CidFilter.All, so it also skips supplements; only an explicit All keeps them.
     */
    private fun addAllItemsSections(
        sections: MutableList<HubItemView<*>>,
        config: Section
    ): Boolean {
        val filter = createEmptyFilter().apply {
            skipSupplements = config.cidFilter !is CidFilter.All
            sort = config.sort.toNewspaperFilterSortType()
        }
        return addPublicationSection(
            sections,
            filter,
            config
        )
    }

    /**
     * Adds the featured books header and row. It always returns false, so a books section never
     * stops the build, even while the first page is loading.
     */
    private fun addBooksSection(
        sections: MutableList<HubItemView<*>>,
        config: Section
    ): Boolean {
        val filter = createBooksFilter()

        // Requests the first page of 20 featured books if it is not cached. Until that page
        // arrives, the lookup below yields nothing, and the callback logs and rebuilds once it
        // does.
        booksRepository.loadFeatureBooksIfNeeded(20) {
            Timber.tag("PublicationsHub")
            Timber.d("rebuildSections books")
            rebuildSections()
        }

        // A missing page or a page without books gives an empty list, which adds no section.
        val books = booksRepository.getFeaturedBooks().data()
            ?.booksOrEmpty?.map { HubItem.SingleBook(it) } ?: emptyList()
        // A full page means more books can be loaded
        val hasMore = books.size == 20

        if (books.isNotEmpty()) {
            sections.add(
                HubItemView.PublicationsHeader(
                    HubItem.NewspaperFilter(filter),
                    filter.title,
                    config.seeAll,
                    config.new,
                    config.standout
                )
            )

            // The Loader item and continuationToken are what loadMoreBooksResult later replaces
            // with the next page.
            val items = if (hasMore)
                books + listOf(HubItem.Loader)
            else
                books

            sections.add(
                HubItemView.Books(
                    items,
                    filter,
                    continuationToken = booksRepository.getFeaturedBooks().data()?.continuationToken,
                    config.standout
                )
            )
        }

        return false
    }

    /**
     * Adds an optional header and one row of category buttons sorted by the section's sort. The
     * categories are read before loadCategoriesIfNeeded is called, so this pass shows what was
     * already cached, and the callback rebuilds once they load. Returns the categories' loading
     * state, so the build waits here while they load.
     */
    private fun addCategoriesButtons(
        sections: MutableList<HubItemView<*>>,
        config: Section
    ): Boolean {
        val categories = categoriesRepository.categories.data()

        categoriesRepository.loadCategoriesIfNeeded { rebuildSections() }

        if (!categories.isNullOrEmpty()) {
            if (config.show_title) {
                sections.add(
                    HubItemView.TextHeader(
                        HubItem.Text(resourcesManager.getString(R.string.categories))
                    )
                )
            }

            val sorted = sortCategories(
                categories,
                config.sort.toNewspaperFilterSortType()
            )

            sections.add(
                HubItemView.Categories(
                    sorted.map { HubItem.Category(it) }
                )
            )
        }

        return categoriesRepository.categories.isLoading()
    }

    /**
     * Adds one publication section per category, in the section's sort order. With a
     * CidFilter.Cid, only the category whose displayName equals that cid is kept; a cid of News
     * keeps only the category shown as News. The loop stops at the first category whose
     * publications are still loading and returns true, which ends the whole build.
     */
    private fun addCategoriesSections(
        sections: MutableList<HubItemView<*>>,
        config: Section
    ): Boolean {
        val categories = categoriesRepository.categories.data()

        categoriesRepository.loadCategoriesIfNeeded { rebuildSections() }

        // A cached but empty category list returns this state without adding anything.
        var loading = categoriesRepository.categories is Resource.Loading
        if (categories.isNullOrEmpty()) {
            return loading
        }

        val type = config.sort.toNewspaperFilterSortType()
        val sorted = sortCategories(
            categories,
            type
        )

        // Publications inside each category use the sub-config sort when there is one, otherwise
        // the same sort as the categories.
        val sort = config.subConfig?.sort?.toNewspaperFilterSortType() ?: type

        sorted.forEach {
            if (config.cidFilter is CidFilter.Cid &&
                config.cidFilter?.asCid()?.cid != it.displayName) return@forEach

            val filter = createCategoryFilter(it, sort)
            // Supplements are skipped, both in the list and in its selection, unless the section
            // asks for CidFilter.All.
            filter.skipSupplements = config.cidFilter !is CidFilter.All
            filter.skipSupplementsSelection = config.cidFilter !is CidFilter.All

            loading = addPublicationSection(sections, filter, config)
            if (loading) {
                return loading
            }
        }

        return loading
    }

    /**
     * Adds the co-branding banner from the cache, or starts fetching it. It never returns true, so
     * the build goes on without the banner and picks it up on the rebuild that follows each
     * emission of the fetch.
     */
    private fun addCoBrandingSection(
        sections: MutableList<HubItemView<*>>
    ): Boolean {
        // Any cached Result, success or failure, returns here, so a failed fetch leaves the banner
        // out.
        cachedCoBrandingConfiguration?.also {
            val coBranding = it.getOrNull()
            if (coBranding != null) {
                sections.add(HubItemView.CoBranding(coBranding))
            }

            return false
        }

        // Runs on the io dispatcher. Every emission replaces the cache and rebuilds, which also
        // moves the banner row down one place once a configuration is present.
        viewModelScope.launch(Dispatchers.IO) {
            getCoBrandingUseCases.getCoBrandingConfiguration()
                .mapResult { it.toHubCoBrandingModel() }
                .collectLatest {
                    cachedCoBrandingConfiguration = it
                    rebuildSections()
                }
        }

        return false
    }

    /**
     * Adds the local store filter buttons prepared by loadCategories or buildLocalFiltersData, and
     * keeps the build waiting while those filters are loading.
     */
    private fun addCommonFilterButtons(
        sections: MutableList<HubItemView<*>>
    ): Boolean {

        val filters = localStoreFilters.data()
        if (!filters?.items.isNullOrEmpty()) {
            val items = filters?.items.orEmpty()
            sections.add(
                HubItemView.Filters(
                    items.map { HubItem.Filter(it) }
                )
            )
        }
        return localStoreFilters.isLoading()
    }

    /**
     * Lists downloaded publications in the section's sort, through the same path as any filtered
     * section.
     */
    private fun addDownloadSection(
        sections: MutableList<HubItemView<*>>,
        config: Section
    ): Boolean {
        return addPublicationSection(
            sections,
            createMyDownloadedFilter(config.sort.toNewspaperFilterSortType()),
            config
        )
    }

    /**
     * Adds the featured-by-hotspot header and row, but only when there is a preferred service and
     * either a hotspot is active or that service is offline. The notification titles must be
     * cached first; without them this pass only starts the fetch, which caches the result and
     * rebuilds. Always returns false, so a missing or loading hotspot row never stops the build.
     */
    private fun addFeaturedByHotSpotSection(sections: MutableList<HubItemView<*>>): Boolean {
        val currentService = service

        if (currentService != null && (isHotspotActive || currentService.isOffline)) {
            if (cachedNotificationTitles != null) {
                val featuredTitle = cachedNotificationTitles?.getOrNull()?.featuredCarouselTitle ?: ""
                val sponsorText = cachedNotificationTitles?.getOrNull()?.sponsorBy ?: ""
                // Offline, the filter is titled with the documents string; otherwise it uses the
                // sponsor text, which is empty when the titles have none.
                val message = if (currentService.isOffline) resourcesManager.getString(R.string.documents) else sponsorText

                // The filter lists the cids of featured publications only. Other featured content
                // kinds are left out of the filter but still appear in the row.
                val publications = featuredContentRepository.getFeaturedHotSpotPublications().data()?.filterIsInstance<FeaturedContentEntity.Publication>()
                    ?.map { it.cid.orEmpty() } ?: emptyList()

                val featureByFilter = createFeaturedByFilter(message, publications)

                val featuredHotSpotPublications = getFeaturedContentByFilter()
                // No row at all when nothing is featured and nothing is loading.
                if (featuredHotSpotPublications.isEmpty() && !featuredContentRepository.getFeaturedHotSpotPublications().isLoading()) return false

                // Title order: a non-empty featured title from the notification titles, then
                // documents when offline, then the featured-by string.
                val featureText = when {
                    featuredTitle.isNotEmpty() -> featuredTitle
                    currentService.isOffline -> resourcesManager.getString(R.string.documents)
                    else -> resourcesManager.getString(R.string.featured_by)
                }
                // The sponsor line is shown only under the generic featured-by title; a custom
                // title or offline mode drops it.
                val byText = if (featuredTitle.isNotEmpty() || currentService.isOffline) "" else sponsorText

                sections.add(
                    HubItemView.FeaturedPublicationsHeader(
                        HubItem.NewspaperFilter(featureByFilter), featureText, byText, true
                    )
                )

                // While featured content loads, a single Empty placeholder fills the row so the
                // header is not shown without content.
                if (featuredContentRepository.getFeaturedHotSpotPublications().isLoading()) {
                    val model = HubItem.FeaturedContent(FeaturedContentEntity.Empty)
                    sections.add(
                        HubItemView.FeaturedContentRow(listOf(model), presentIssueAsExemplar, featureByFilter)
                    )
                    return false
                }

                sections.add(
                    HubItemView.FeaturedContentRow(featuredHotSpotPublications, presentIssueAsExemplar, featureByFilter)
                )
            } else {
                // In the flow, onEach writes the cache before flatMapLatest rebuilds, so that
                // rebuild already sees the new titles.
                viewModelScope.launch(Dispatchers.IO) {
                    getCoBrandingUseCases.getNotificationTitles()
                        .mapResult { it.toHubNotificationTitlesModel() }
                        .onEach { cachedNotificationTitles = it }
                        .flatMapLatest { result ->
                            rebuildSections()
                            flowOf(result)
                        }
                        .collect()
                }
            }
        }

        return false
    }
    /**
     * Adds the recommended publications of the preferred service, keeping the last shown row while
     * a reload runs. Returns true only when the recommended filter is loading and no earlier row
     * is kept, so the build waits for the first load but not for later ones. With no preferred
     * service, it adds nothing and returns false.
     */
    private fun addFeaturedSection(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        var isLoading = false
        service?.let { service ->
            val featuredFilter = createRecommendedFilter().apply {
                // Limits the recommended filter to the preferred service before it is used as the
                // cache key.
                setService(service)
            }
            // The callback rebuilds once the list arrives; the returned resource is the cache
            // state at this moment.
            val resource = filteredNewspapers.loadForFilterIfNeeded(featuredFilter) { rebuildSections() }

            val featuredNewspapers = getHubNewspapersByFilter(featuredFilter)

            // A non-empty result replaces the kept row. An empty one clears it only after the load
            // has finished, so an empty in-progress result keeps the old row.
            if (featuredNewspapers.isNotEmpty()) {
                featuredPublications =
                    HubItemView.FeaturedPublications(
                        featuredNewspapers,
                        presentIssueAsExemplar,
                        featuredFilter
                    )
            } else if (resource.isLoaded) {
                featuredPublications = null
            }

            featuredPublications?.let {
                if (config.show_title) {
                    sections.add(
                        HubItemView.PublicationsHeader(
                            HubItem.NewspaperFilter(featuredFilter),
                            featuredFilter.title,
                            config.seeAll,
                            config.new,
                            config.standout
                        )
                    )
                }
                sections.add(it)
            }

            isLoading = resource.isLoading
        }
        return isLoading && featuredPublications == null
    }

    /**
     * Uses per-cid issues for a CidFilter.Cid, otherwise the newspaper list of the section. A null
     * cidFilter counts as All.
     */
    private fun addLatestIssuesSections(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        return when (val cidFilter = config.cidFilter ?: CidFilter.All) {
            is CidFilter.Cid -> addPublicationSectionByCid(sections, cidFilter.cid, config)
            is CidFilter.All,
            is CidFilter.Main -> {
                addPublicationsForNewspapers(sections, config)
            }
        }
    }

    /**
     * Adds one section per linked service, skipping the primary service and offline services, with
     * each filter limited to its own service. The loop returns at the first section still loading.
     */
    private fun addLinkedServicesSections(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        var isLoading = false
        services.filterNot { it.isPrimary || it.isOffline }.forEach { service ->
            isLoading = addPublicationSection(
                sections,
                createLinkedServiceFilter(service, toNewspaperFilterSortType(config.sort)).apply {
                    skipSupplements = config.cidFilter !is CidFilter.All
                    skipSupplementsSelection = config.cidFilter !is CidFilter.All
                },
                config,
                services = listOf(service)
            )
            if (isLoading) {
                return isLoading
            }
        }
        return isLoading
    }

    /**
     * When an offline service is reachable and there is a primary service, only the primary is
     * used; otherwise every service that is not offline. A combined section lists these services
     * together. Otherwise each favorite newspaper gets its own section through
     * addPublicationsForFavoriteNewspapers, which uses the preferred service only.
     */
    private fun addMyPublicationSection(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        val myPublicationFilter = createMyPublicationFilter(toNewspaperFilterSortType(config.sort))
        val primaryService = serviceManager.primaryService
        val services = if (serviceReachability.isOfflineAvailable() && primaryService != null)
            listOf(primaryService)
        else
            serviceManager.services.filterNot { it.isOffline }

        return if (config.isCombined)
            addPublicationSection(sections, myPublicationFilter, config, services)
        else addPublicationsForFavoriteNewspapers(sections, myPublicationFilter, config)
    }

    /**
     * Shared path for filter-based sections. It sets the filter's services, asks the cache to load
     * the filter, then adds a header and a grid or row from what is cached. By default the
     * services list holds only the preferred service; with none, nothing is added and false is
     * returned. Returns the load's loading state, which callers pass up to stop the build.
     */
    private fun addPublicationSection(
        sections: MutableList<HubItemView<*>>,
        newspaperFilter: NewspaperFilter,
        config: Section,
        services: List<Service>? = service?.let { listOf(it) }
    ): Boolean {
        var isLoading = false
        services?.let {
            // The filter is changed before the lookup, so loadForFilterIfNeeded and
            // getHubNewspapersByFilter both receive the same filter with the same services.
            newspaperFilter.services = it

            val resource =
                filteredNewspapers.loadForFilterIfNeeded(newspaperFilter) { rebuildSections() }
            val newspapers = getHubNewspapersByFilter(newspaperFilter)

            if (newspapers.isNotEmpty()) {
                if (config.show_title) {
                    val columnCount =
                        resourcesManager.getInteger(R.integer.publications_column_count)
                    // See-all is on when the catalog setting asks for archives, or when the
                    // section allows see-all and there are more publications than one row plus
                    // one. With 3 columns, 5 publications give 5 > 4 and turn it on; 4 do not.
                    val useArchive =
                        appConfig.catalogSettings.publicationListAsArchive || config.seeAll && newspapers.size > columnCount + 1
                    sections.add(
                        HubItemView.PublicationsHeader(
                            HubItem.NewspaperFilter(newspaperFilter),
                            resolveTitle(config, newspaperFilter.title),
                            useArchive,
                            config.new,
                            config.standout
                        )
                    )
                }

                if (config.mode == Mode.Grid) {
                    sections.add(
                        HubItemView.PublicationsGrid(
                            newspapers,
                            presentIssueAsExemplar,
                            newspaperFilter
                        )
                    )
                } else {
                    sections.add(
                        HubItemView.PublicationsSection(
                            newspapers,
                            presentIssueAsExemplar,
                            newspaperFilter
                        )
                    )
                }
            }
            isLoading = resource.isLoading
        }
        return isLoading
    }

    /**
     * Adds the latest issues of one cid, looked up by service and cid. The header takes its title
     * from the first issue; with seeAll, its see-all flag is on only when there is more than one
     * issue, otherwise a plain text header is used. Each item gets the inverse of show_title.
     * Returns whether that lookup is still loading, or false without a service.
     */
    private fun addPublicationSectionByCid(
        sections: MutableList<HubItemView<*>>,
        cid: String,
        config: Section,
        service: Service? = this.service
    ): Boolean {
        var isLoading = false
        service ?: return isLoading
        val resource = latestIssues.loadLatestIssuesIfNeeded(Pair(service, cid)) { rebuildSections() }
        val cidNewspapers = resource?.data() ?: emptyList()
        if (cidNewspapers.isNotEmpty()) {
            val newspaper = cidNewspapers.first()
            // The filter given to the header and row carries the cid and, when present, the first
            // issue's title.
            val cidFilter = createEmptyFilter().apply {
                newspaper.title?.let { title = it }
                this.cid = cid
            }
            if (config.show_title) {
                if (config.seeAll) {
                    sections.add(
                        HubItemView.PublicationsHeader(
                            HubItem.NewspaperFilter(cidFilter),
                            newspaper.title ?: "",
                            cidNewspapers.size != 1,
                            config.new,
                            config.standout
                        )
                    )
                } else {
                    val textHeader = HubItem.Text(newspaper.title ?: "")
                    sections.add(HubItemView.TextHeader(textHeader))
                }
            }

            val hubItems = cidNewspapers.map {
                HubItem.Newspaper(
                    it,
                    !config.show_title
                )
            }

            if (config.mode == Mode.Grid) {
                sections.add(HubItemView.PublicationsGrid(hubItems, presentIssueAsExemplar, cidFilter))
            } else {
                sections.add(HubItemView.PublicationsSection(hubItems, presentIssueAsExemplar, cidFilter))
            }
        }
        isLoading = resource.isLoading

        return isLoading
    }

    /**
     * Works like addPublicationSectionByCid, but with one lookup for several newspapers, keyed by
     * their cids joined with commas: cids a, b and c give a,b,c. The title is the section's own
     * title or the other-issues string, and the filter lists every cid.
     */
    private fun addPublicationSectionForMultipleCids(
        sections: MutableList<HubItemView<*>>,
        cids: List<Newspaper>,
        config: Section,
        service: Service? = this.service
    ): Boolean {
        var isLoading = false
        service ?: return isLoading
        val resource = latestIssues.loadLatestIssuesIfNeeded(Pair(service, cids.joinToString(",") { it.cid })) { rebuildSections() }
        val cidNewspapers = resource?.data() ?: emptyList()
        if (cidNewspapers.isNotEmpty()) {
            val filter = createEmptyFilter().apply {
                cidList = cids.map { it.cid }
                title = config.title ?: resourcesManager.getString(R.string.other_issues)
            }

            if (config.show_title) {
                sections.add(
                    HubItemView.PublicationsHeader(
                        HubItem.NewspaperFilter(filter),
                        filter.title,
                        config.seeAll,
                        config.new,
                        config.standout
                    )
                )
            }

            val hubItems = cidNewspapers.map {
                HubItem.Newspaper(
                    it,
                    !config.show_title
                )
            }

            if (config.mode == Mode.Grid) {
                sections.add(HubItemView.PublicationsGrid(hubItems, presentIssueAsExemplar, filter))
            } else {
                sections.add(HubItemView.PublicationsSection(hubItems, presentIssueAsExemplar, filter))
            }
        }
        isLoading = resource.isLoading

        return isLoading
    }

    /**
     * Loads the favorite newspapers of one service and adds issue sections for them: one combined
     * section when the section is combined and there are at least two favorites, otherwise one per
     * favorite. Returns false only when the favorites are loaded and no issue lookup is still
     * loading. Returns true, stopping the build, while anything loads and when there is no
     * service. wasAdded records a loading issue lookup.
     */
    private fun addPublicationsForFavoriteNewspapers(
        sections: MutableList<HubItemView<*>>,
        favoritesFilter: NewspaperFilter,
        config: Section,
        service: Service? = this.service
    ): Boolean {
        var wasAdded = false
        service?.let {
            favoritesFilter.setService(it)

            val resource = filteredNewspapers.loadForFilterIfNeeded(favoritesFilter) { rebuildSections() }

            // keep only the newspapers whose cid is listed in the section's cid filter
            val cid = config.cidFilter?.asCid()?.cid
            val favoriteNewspapers = if (cid != null)
                resource?.data()?.filter {
                    // The cid filter may list several cids separated by commas, so a filter of x,y
                    // keeps the newspapers with cid x or y.
                    cid.split(",")
                        .contains(it.cid)
                }
                    ?: listOf()
            else resource?.data() ?: listOf()

            // if cidFilter is specified, has cids && favorite cids are empty this run won't be executed
            if (favoriteNewspapers.isNotEmpty()) {
                if (config.isCombined && favoriteNewspapers.size > 1) {
                    wasAdded = addPublicationSectionForMultipleCids(
                        sections,
                        favoriteNewspapers,
                        config,
                        service
                    )
                } else {
                    favoriteNewspapers.forEach {
                        if (addPublicationSectionByCid(
                                sections,
                                it.cid,
                                config,
                                service
                            )
                        ) {
                            wasAdded = true
                        }
                    }
                }
            }
            if (!resource.isLoading && !wasAdded) return false
        }
        return true
    }

    /**
     * Read anew on each use, so two reads during one rebuild can give different services if the
     * preferred one changes in between.
     */
    internal val service: Service? get() = serviceManager.preferredService

    /**
     * The shared main-thread handler that onCloseBanner posts to.
     */
    private val mainHandler: Handler
        get() = HandlerHolder.getHandler()

    /**
     * Loads the newspapers this section lists for the service, keyed by service and section, then
     * adds issue sections the same way addPublicationsForFavoriteNewspapers does. Returns true
     * while that list or any issue lookup is still loading, so a loaded list whose issues are all
     * cached lets the build continue. With no service, it returns true.
     */
    private fun addPublicationsForNewspapers(
        sections: MutableList<HubItemView<*>>,
        config: Section,
        service: Service? = this.service,
    ): Boolean {
        if (service == null) return true

        val key = Pair(service, config)
        val resource = latestIssues.loadNewspapersIfNeeded(key) { rebuildSections() }
        val cids = resource?.data() ?: emptyList()

        var sectionAdded = false

        if (cids.isNotEmpty()) {
            // A combined section needs at least two newspapers; a single newspaper always gets its
            // own section.
            if (config.isCombined && cids.size > 1) {
                sectionAdded = addPublicationSectionForMultipleCids(
                    sections = sections,
                    cids = cids,
                    config = config,
                    service = service
                )
            } else {
                cids.forEach {
                    if (addPublicationSectionByCid(
                            sections,
                            it.cid,
                            config,
                            service
                        )
                    ) sectionAdded = true
                }
            }
        }

        return isLoading(resource) || sectionAdded
    }

    /**
     * Adds the puzzles header and row from the loaded carousel, pairing each game title with its
     * issues and the state of its first issue. It always returns false, and a carousel that has
     * not loaded adds nothing.
     */
    private fun addPuzzlesSection(
        sections: MutableList<HubItemView<*>>,
        config: Section
    ): Boolean {
        val carousel = _puzzleCarousel.value.data()

        if (carousel == null) return false

        val puzzles = carousel.gameTitles.map { title ->
            // Issue states are keyed by the issue id as text, "null" when the title has no issue
            val puzzleId = carousel.titleIssues[title.id]?.firstOrNull()?.id.toString()
            val status = carousel.issueStates?.get(puzzleId)?.status
            HubItem.Puzzle(
                gameTitle = title,
                issue = carousel.titleIssues[title.id],
                issueState = status
            )
        }

        val success = puzzles.isNotEmpty()
        if (success) {
            val filter = createPuzzlesFilter()
            val header = HubItemView.PublicationsHeader(
                filter = HubItem.NewspaperFilter(filter),
                title = carousel.displayName,
                needShowSeeAll = config.seeAll,
                new = config.new,
                standout = config.standout,
                description = resourcesManager.getString(R.string.puzzles_carousel_description),
            )
            sections += header
            sections += HubItemView.Puzzles(puzzles)
        }

        return false
    }

    /**
     * Lists recently read publications of the preferred service.
     */
    private fun addRecentlyReadSection(
        sections: MutableList<HubItemView<*>>,
        config: Section,
    ): Boolean {
        val filter = createRecentlyReadFilter()
        return addPublicationSection(sections, filter, config)
    }

    /**
     * Adds one today-editions section per category, in the same way as addCategoriesSections.
     * Categories follow the section's sort and their contents the sub-config sort. A CidFilter.Cid
     * keeps only the category with a matching displayName. The first section still loading ends
     * the loop and the build.
     */
    private fun addTodayEditionsSections(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        val categories = categoriesRepository.categories.data()
        categoriesRepository.loadCategoriesIfNeeded { rebuildSections() }
        var result = categoriesRepository.categories is Resource.Loading
        if (!categories.isNullOrEmpty()) {
            val categorySort = config.sort.toNewspaperFilterSortType()
            val sort = config.subConfig?.sort?.toNewspaperFilterSortType()
                ?: categorySort
            for (category in sortCategories(categories, categorySort)) {
                // Filter categories by cid if needed
                if (config.cidFilter is CidFilter.Cid && config.cidFilter?.asCid()?.cid != category.displayName) continue
                // Create newspaper filter
                val isAllMode = config.cidFilter is CidFilter.All
                val filter = createTodayEditionsFilter(
                    category,
                    sort
                ).apply {
                    skipSupplements = !isAllMode
                    skipSupplementsSelection = !isAllMode
                }
                result = addPublicationSection(sections, filter, config)
                if (result) return result
            }
        }

        return result
    }

    /**
     * Top magazines and top newspapers both go through addPublicationSection, sorted by the
     * section's sort.
     */
    private fun addTopMagazinesSection(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        var filterSort = config.sort.toNewspaperFilterSortType()
        val filter = createTopMagazinesFilter(filterSort)
        return addPublicationSection(sections, filter, config)
    }

    private fun addTopNewspapersSection(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        val filter = createTopNewspapersFilter(config.sort.toNewspaperFilterSortType())
        return addPublicationSection(sections, filter, config)
    }

    /**
     * Recomputes the filter buttons for the stored newspaper filter, evicting its cached entry
     * first so getFilterButtons builds them again. Without stored filters, or when the new list is
     * empty, nothing changes. Otherwise the stored filters, and the posted FilterData if one
     * exists, get the new list.
     */
    internal fun buildLocalFiltersData(isBooksAvailable: Boolean) {
        val localFilters = localStoreFilters.data() ?: return
        // Turns unlimited mode on first when a hotspot is active, so the new buttons reflect it.
        setUnlimitedMode()
        LocalStoreMainRepository.getInstance().evict(localFilters.newspaperFilter)
        val list = LocalStoreMainRepository.getInstance().getFilterButtons(
            unlimitedMode,
            localFilters.newspaperFilter,
            isBooksAvailable,
            appConfig.features.isPuzzlesEnabled,
        ) ?: emptyList()
        if (list.isEmpty()) return

        localStoreFilters = Resource.Loaded(
            data = LocalStoreFilters(localFilters.newspaperFilter, list)
        )

        // Update filters
        filterLiveData.value?.let { filterData ->
            filterLiveData.postValue(filterData.copy(topLevelFilters = list))
        }
    }

    /**
     * Featured content
     */
    private fun getFeaturedContentByFilter(
    ): List<HubItem.FeaturedContent> {
        // A missing featured list gives no items. Each entry, of any kind, becomes one
        // FeaturedContent item.
        val publications = featuredContentRepository.getFeaturedHotSpotPublications()
            .data() ?: return emptyList()

        return publications.map {
            HubItem.FeaturedContent(
                content = it
            )
        }
    }

    /**
     * Reads the cached list for a filter without loading it. A filter that was never loaded, or
     * whose load has no data yet, gives an empty list.
     */
    private fun getHubNewspapersByFilter(
        favoritesFilter: NewspaperFilter
    ): List<HubItem.Newspaper> {

        val entries = filteredNewspapers.newspapers[favoritesFilter]
            ?.data() ?: return emptyList()

        return entries.map {
            HubItem.Newspaper(
                newspaper = it,
            )
        }
    }

    /**
     * Helpers
     */
    private fun hasFineLocationPermission(): Boolean =
        permissionHelperWrapper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Braze Cards Repository
     */
    private fun initBrazeCards() {
        // The repository starts listening before the collector is launched.
        brazeRepository.startListening()

        // Only a change from empty to empty skips the rebuild; any other change, including cards
        // becoming empty, rebuilds.
        viewModelScope.launch {
            brazeRepository.cardsFlow.collect { cards ->
                val hadCards = brazeCards.isNotEmpty()
                brazeCards = cards
                if (hadCards || brazeCards.isNotEmpty()) rebuildSections()
            }
        }
    }

    /**
     * Cards are used only when the feature is on and no offline service is reachable.
     */
    private fun initBrazeCardsIfNeeded() {
        if (appConfig.features.isBrazeCardsEnabled && !serviceReachability.isOfflineAvailable()) {
            initBrazeCards()
        }
    }

    /**
     * The feature flag is checked inside the coroutine, which ends at once when the flag is off.
     * Each carousel emission replaces the stored value, which also drops any game states added by
     * fetchGameStates, and then rebuilds.
     */
    private fun initPuzzles() {
        viewModelScope.launch {
            if (appConfig.features.isPuzzlesEnabled) {
                puzzlesRepository.getPuzzleCarouselFlow().collect { carousel ->
                    _puzzleCarousel.value = carousel
                    rebuildSections()
                }
            }
        }
    }

    //region ###################### Documents #################################
    private fun openDocument(documentIdParam: Int) {
        // collectLatest drops the work for an older emission, and a failed document result sends
        // nothing.
        viewModelScope.launch {
            featuredContentRepository.getDocument(documentIdParam).collectLatest { document ->
                (document as Result<FeaturedContentEntity.Document>).getOrNull()?.let { sendEffect(ViewEffect.OpenDocument(it)) }
            }
        }
    }

    /** Sends the effect from a coroutine, waiting while the channel cannot take it. */
    private suspend fun emitViewEffect(viewEffect: ViewEffect) {
        _viewEffect.send(viewEffect)
    }

    /**
     * Sends through the send extension with viewModelScope, so callers that cannot suspend, such
     * as Rx subscribers, can emit effects.
     */
    internal fun sendEffect(viewEffect: ViewEffect) {
        _viewEffect.send(viewModelScope, viewEffect)
    }

    /**
     * listPosition must be a decimal integer; otherwise toInt throws, which processFilterArgs
     * catches and logs before the document opens. A document missing from the cache is not
     * tracked.
     */
    private fun reportDocumentClick(documentIdParam: Int, listPosition: String) {
        featuredContentRepository.getCachedDocumentById(documentIdParam)?.let { review ->
            analyticsTracker.PR_SponsorPDF_tap_WelcomeMessage(
                listPosition.toInt(),
                review.title
            )
        }
    }

    /**
     * Drops the books and puzzles caches so their sections load again, then rebuilds.
     */
    private fun resetSections() {
        booksRepository.clear()
        puzzlesRepository.clear()
        rebuildSections()
    }

    /**
     * Builds the whole section list from scratch and publishes it. Sections are added in
     * configuration order until one reports loading. Later sections are left out of that pass and
     * appear on the rebuild that the loading repository triggers. Banners and ads are added only
     * when at least one section was built.
     */
    internal fun rebuildSections() {
        val sections = ArrayList<HubItemView<*>>()
        // Each rebuild starts with the gift-banner permission flag cleared.
        shouldRequestPermissionForGiftBanner.postValue(null)
        val smartEdition = appConfig.appMode.isSmartEdition
        // In smart-edition mode, the explorer configuration is used only off the home screen with
        // the catalog enabled, and every other smart-edition case uses oem_home. Other modes use
        // default.
        val configuration = when {
            smartEdition && appConfig.navigationOptions.isCatalogEnabled && !isHome -> PubHubConfiguration.oem_explorer
            smartEdition && (!appConfig.navigationOptions.isCatalogEnabled || isHome) -> PubHubConfiguration.oem_home
            else -> PubHubConfiguration.default
        }
        // A section that is still loading stops the build
        var isLoading = false
        for (section in configuration.items) {
            val stop = when (section.type) {
                Type.CoBrandingBanner -> addCoBrandingSection(sections)
                Type.All -> addAllItemsSections(sections, section)
                Type.TodayEditions -> addTodayEditionsSections(sections, section)
                Type.Recommended -> addFeaturedSection(sections, section)
                Type.HotSpot -> addFeaturedByHotSpotSection(sections)
                Type.CommonFilterButtons -> addCommonFilterButtons(sections)
                Type.Categories -> addCategoriesSections(sections, section)
                Type.CategoryButtons -> addCategoriesButtons(sections, section)
                Type.MyPublications -> addMyPublicationSection(sections, section)
                Type.MyDownloaded -> addDownloadSection(sections, section)
                Type.LinkedServices -> addLinkedServicesSections(sections, section)
                Type.TopMagazines -> addTopMagazinesSection(sections, section)
                Type.TopNewspapers -> addTopNewspapersSection(sections, section)
                Type.RecentlyRead -> addRecentlyReadSection(sections, section)
                Type.LatestIssues -> addLatestIssuesSections(sections, section)
                Type.Books -> addBooksSection(sections, section)
                Type.Puzzles -> addPuzzlesSection(sections, section)
                else -> false
            }
            if (stop) {
                isLoading = true
                break
            }
        }
        // Emptiness is checked before the hotspot banner is added, so the banner alone never makes
        // the list count as loaded. In the Loading and Error cases, the banner is dropped together
        // with the list.
        val empty = sections.isEmpty()
        if (showHotspotBanner) {
            sections.add(0, HubItemView.HotspotBanner())
        }
        val resource: Resource<List<HubItemView<*>>> = if (!empty) {
            // Banners go in before the ads, so the banner row's index counts only content sections
            // and the optional hotspot banner.
            addBanners(sections)
            if (!appConfig.appBuild.isKyoskoymas) {
                val placement = BannerPlacement.EXPLORE
                // The top ad goes to index 0, above the hotspot banner if there is one.
                val topAd = adsRepository.getAdIfExists(placement, BannerPosition.TOP) as AdItem.BannerAdItem?
                if (topAd != null) {
                    sections.add(0, HubItemView.AdBanner(topAd))
                }
                // Inline ad number i lands at index inlinePosition * 2 + i, capped at the last
                // index so it is never placed after the last section. With 8 sections, the first
                // ad at inlinePosition 1 goes to index 2, while one at inlinePosition 5 is capped
                // at index 7.
                adsRepository.getInlineAdsIfExists<AdItem>(placement).forEachIndexed { index, ad ->
                    val item = ad as AdItem.InlineBannerAdItem
                    sections.add(
                        Integer.min(item.inlinePosition * 2 + index, sections.size - 1),
                        HubItemView.AdBanner(item)
                    )
                }
            }
            Resource.Loaded(sections)
        } else if (isLoading) {
            Resource.Loading()
        } else {
            // With nothing built and nothing loading, the screen shows a server error.
            Resource.Error(resourcesManager.getString(R.string.error_contacting_server), false)
        }
        sectionsFlow.value = resource
    }

    /**
     * Title order: first a non-empty title_res_key, with the PR.Android. prefix removed, naming a
     * string resource; next a non-empty config.title; last the filter's title. A resource key that
     * does not resolve falls straight back to the filter title and skips config.title.
     */
    private fun resolveTitle(config: Section, filterTitle: String): String =
        config.title_res_key?.takeIf { it.isNotEmpty() }?.let { title ->
            title.removePrefix("PR.Android.").let { resourcesManager.getResourceId("string", it) }
                .takeIf { it != 0 }?.let { resId -> resourcesManager.getString(resId) } ?: filterTitle
        } ?: config.title?.takeIf { it.isNotEmpty() } ?: filterTitle



    //endregion ###################### Documents #################################
    //region ###################### Categories ################################
    internal fun loadCategories(isBooksAvailable: Boolean) {
        // Runs synchronously and is called on io threads, from load() and from the CatalogReady
        // handler. It reads the database and posts to LiveData with postValue.
        categoriesRepository.loadSync()
        // The base filter is limited to the preferred service only when that service is offline;
        // otherwise countries and languages cover all services.
        val newspaperFilter = createEmptyFilter().apply {
            val currentService = this@PublicationsHubViewModel.service
            if (currentService?.isOffline == true) {
                setService(currentService)
            }
        }
        countries.clear()
        countries.addAll(newspaperProvider.getCountries(newspaperFilter))
        languages.clear()
        languages.addAll(newspaperProvider.getLanguages(newspaperFilter))

        // Any service with an unlimited subscription turns both unlimited flags on. Its stored
        // status is used when present; otherwise SubscriptionService is asked.
        services.forEach { service ->
            val subscriptionStatus = service.subscriptionStatus ?: SubscriptionService.getSubscriptionStatus(service)
            if (subscriptionStatus?.isUnlimited == true) {
                unlimitedMode = true
                unlimitedAccount = true
            }
        }
        setUnlimitedMode()
        val filterButtons = LocalStoreMainRepository.getInstance().getFilterButtons(
            unlimitedMode, newspaperFilter, isBooksAvailable, appConfig.features.isPuzzlesEnabled
        ).orEmpty()
        // An empty button list keeps any earlier local store filters, but the FilterData posted
        // below still carries the empty list.
        if (filterButtons.isNotEmpty()) {
            localStoreFilters = Resource.Loaded(LocalStoreFilters(newspaperFilter, filterButtons))
        }
        //Post a FilterData to get it in the ui subscribers
        filterLiveData.postValue(
            FilterData(
                categoriesRepository.categories.data().orEmpty(),
                countries,
                languages,
                null,
                topLevelFilters = filterButtons
            )
        )

        // Banner books are loaded synchronously on the calling thread, and only when books are
        // available.
        if (isBooksAvailable) {
            booksRepository.loadBooksForBannerSync()
        }

    }

    /**
     * Only turns the mode on; leaving the hotspot does not turn it off.
     */
    private fun setUnlimitedMode() {
        if (isHotspotActive) {
            unlimitedMode = true
        }
    }

    /**
     * Active only when the controller is enabled and its last status is active.
     */
    private val isHotspotActive: Boolean
        get() = hotzoneController.isEnabled && hotzoneController.lastStatus.isActive

    /**
     * Shows the onboarding-finished banner when it is already showing, or when the presenter says
     * it is needed for the local store destination. A presented event is recorded each time.
     */
    private fun showOnboardingFinishedBannerIfNeeded() {
        if (isShowingOnboardingFinishedBanner ||
            OnboardingFinishedBannerPresenter.needShowBanner("DESTINATION_SCREEN_LOCAL_STORE")) {
            isShowingOnboardingFinishedBanner = true
            showOnboardingFinishedBanner.postValue(true)
            analyticsTracker.PR_Banner(
                AnalyticsTracker.BannerType.PersonalizationCompleted,
                AnalyticsTracker.BannerAction.Presented,
                AnalyticsTracker.BannerContext.Publications
            )
        }
    }
    // Wires RxBus, hotzone and hotspot events to section rebuilds and related state.
    private fun subscribeOnEvents() {
        // On CatalogReady, an io thread checks books availability, evicts every local store cache,
        // refreshes the thumbnail URL and loads categories. The sections are then rebuilt on the
        // main thread.
        RxBus.getDefault().observerFor(CatalogReady::class.java)
            .flatMapSingle { booksRepository.isBooksAvailable() }
            .subscribeOn(Schedulers.io())
            .doOnNext { onNext ->
                LocalStoreMainRepository.getInstance().evictAll()
                if (service != null) {
                    // blockingGet holds this io thread until the thumbnail URL arrives, before
                    // categories load.
                    thumbnailUrl = ClientConfigService.getThumbnailUrl(service).blockingGet()
                }
                loadCategories(onNext)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            }.also { subscription.add(it) }

        RxBus.getDefault().observerFor(CatalogRemoved::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            }.also { subscription.add(it) }

        // CatalogUpdated resets the filtered-newspaper cache before rebuilding, so every filter
        // section loads again.
        RxBus.getDefault().observerFor(CatalogUpdated::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                filteredNewspapers.resetCache()
            }
            .subscribe {
                rebuildSections()
            }.also { subscription.add(it) }

        // ServiceAdded has two subscribers: this one rebuilds, and the one further down clears the
        // books and puzzles caches and rebuilds again.
        RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            }.also { subscription.add(it) }
        // Removing a service empties the screen to Uninitialized without a rebuild; the next event
        // that rebuilds fills it again.
        RxBus.getDefault().observerFor(ServiceRemoved::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                sectionsFlow.value = Resource.Uninitialized()
            }.also { subscription.add(it) }

        // Starts the first load: books availability, thumbnail and categories on an io thread,
        // then one rebuild on the main thread.
        load()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            }.also { subscription.add(it) }

        RxBus.getDefault().observerFor(TrialEligibilityStatusChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            }.also { subscription.add(it) }
        RxBus.getDefault().observerFor(OnboardingFinishedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                showOnboardingFinishedBannerIfNeeded()
            }.also { subscription.add(it) }

        RxBus.getDefault().observerFor(MyPublicationsChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            }.also { subscription.add(it) }

        // For PublicationListChanged, the rebuild runs on an io thread after books availability
        // resolves, not on the main thread.
        RxBus.getDefault().observerFor(PublicationListChanged::class.java)
            .observeOn(Schedulers.io())
            .flatMap {
                booksRepository.isBooksAvailable().toObservable()
            }.subscribe {
                rebuildSections()
            }.also { subscription.add(it) }

        RxBus.getDefault().observerFor(SmartFlowConfigLoaded::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            }.also { subscription.add(it) }

        // Only updates to the book catalog URL pass. The banner books are reloaded on an io
        // thread, then the books cache is cleared and the sections rebuilt on the main thread.
        RxBus.getDefault().observerFor(ResourceUrlUpdated::class.java)
            .filter { it.serviceName == ResourceUrl.BOOK_CATALOG_SERVICE.service }
            .doOnNext {
                // Loads the books shown in the banner before the sections are rebuilt
                booksRepository.loadBooksForBannerSync()
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val logger = Timber.Forest
                logger.tag("BOOK")
                logger.i("ResourceUrlUpdated | subscribe")
                booksRepository.clear()
                rebuildSections()
            }.also {
                subscription.add(it)
            }

        // Every hotzone change rebuilds, and the returned disposable is kept in subscription.
        hotzoneController.registerObserver {
            rebuildSections()
        }.also {
            subscription.add(it)
        }

        RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                resetSections()
            }.also { subscription.add(it) }

        // A hotspot banner is wanted in smart-edition mode with hotspots enabled whenever the
        // status is not ACTIVE. Both cached co-branding results are dropped, so the banner and
        // featured titles are fetched again for the new status.
        hotspotStatusSubject.subscribe { statusValue ->
            showHotspotBanner =
                appConfig.appMode.isSmartEdition && appConfig.features.isHotspotsEnable &&
                        statusValue != StatusItem.StatusValue.ACTIVE
            cachedCoBrandingConfiguration = null
            cachedNotificationTitles = null
            resetSections()
        }.also { subscription.add(it) }
    }

    /**
     * Checks the bundle purchase for the preferred service and sends OpenProduct with the result.
     * An error is logged and sends OpenProduct with false.
     */
    fun checkForProductPurchase(productId: String) {
        subscription += SubscriptionService.isBundlePurchased(service, productId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isPurchased ->
                sendEffect(ViewEffect.OpenProduct(productId, isPurchased as Boolean))
            }, { e ->
                sendEffect(ViewEffect.OpenProduct(productId, false))
                Timber.e(e as Throwable)
            })
    }

    /**
     * Without a primary service it returns before subscribing. Otherwise it sends OpenFreeTrial
     * with both eligibility flags, and errors are only logged.
     */
    fun checkForTrialEligible() {
        subscription += trialEligibilityDelegate.isTrialEligible(serviceManager.primaryService ?: return)
            .subscribe({ eligibility ->
                sendEffect(ViewEffect.OpenFreeTrial(eligibility.isTrialEligible, eligibility.isPremiumAvailable))
            }, { e ->
                Timber.e(e)
            })
    }

    /**
     * Builds the game page item for a title and issue and publishes it through gameWebItem;
     * nothing happens when the title has no category. The token is fetched before the state turns
     * to Loading, so observers see Loading just before Loaded.
     */
    fun constructGameWebviewUrl(gameTitle: GameTitleDto, gameIssue: GameIssueDto) {
        val categoryId = gameTitle.categories?.firstOrNull()?.id
        if (categoryId != null) {
            viewModelScope.launch {
                val token = puzzlesRepository.getToken()
                _gameWebItem.value = Resource.Loading()
                // Game page: category, issue, timezone offset and the user's sign-in token
                val url = String.format(
                    ResourceUrl.GAME_PLAY_SERVICE.gameBaseUrl + "%d/g/%d?tzone=%d&locale=en-CA&signInToken=%s",
                    categoryId,
                    gameIssue.id,
                    TimeUtils.getTimezoneOffset(),
                    token
                )
                // The issue date is formatted with the date_format_2 string and the device locale.
                val date = gameIssue.getDate(
                    resourcesManager.getString(R.string.date_format_2),
                    Locale.getDefault()
                )
                val item = GameWebItem(
                    url,
                    date,
                    gameTitle.displayName.orEmpty(),
                    gameIssue.id,
                    gameTitle.categories?.firstOrNull()?.id ?: 0,
                    gameTitle.slug.orEmpty()
                )
                _gameWebItem.value = Resource.Loaded(item)
            }
        }
    }

    fun endBillingConnection() {
        trialEligibilityDelegate.endBillingConnection()
    }

    /**
     * Fetches the user's state for every issue in the current carousel and rebuilds with it.
     * Nothing happens when no carousel is loaded.
     */
    fun fetchGameStates() {
        viewModelScope.launch {
            val carousel = _puzzleCarousel.value.data() ?: return@launch
            // A carousel emission that arrives while this request runs is overwritten by the copy
            // built from the carousel read above.
            val gameStates = puzzlesRepository.getUsersGameStatus(carousel.getIssueIds())
            // Only the game states change; the other carousel values are kept
            _puzzleCarousel.value = Resource.Loaded(
                carousel.copy(
                    carousel.component1(),
                    carousel.component2(),
                    carousel.component3(),
                    carousel.component4(),
                    gameStates
                )
            )
            rebuildSections()
        }
    }

    /**
     * The image URL as kept by the categories repository.
     */
    val categoriesImageUrl
        get() = categoriesRepository.categoriesImageUrl

    /**
     * All services, read anew from the service manager on each access.
     */
    val services: List<Service>
        get() = serviceManager.services
    /**
     * Parses the URL into a deep link command on an io thread. On success, the card click is
     * logged first and OpenDeepLink is then sent on the main thread with the parsed item; parse
     * errors are only logged.
     */
    fun handleDeepLink(id: String, url: String) {
        val deepLinkCommand = deepLinking.parseDeepLinkCommand(Uri.parse(url))
            .doOnSuccess { brazeRepository.logCardClick(id) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver({ wrapper: NDWrapper<DeepLinkItem> ->
            sendEffect(ViewEffect.OpenDeepLink(url, wrapper.value))
        }, { error ->
            Timber.e(error)
        })
        deepLinkCommand.subscribe(observer)
        subscription += observer
    }

    /**
     * Starts the screen: it stores isHome, registers the event subscriptions (which also run the
     * first load), starts cards and puzzles, and asks the view for permissions. Each call
     * registers a new set of subscriptions and collectors.
     */
    fun init(isHome: Boolean) {
        this.isHome = isHome
        subscribeOnEvents()
        initBrazeCardsIfNeeded()
        initPuzzles()
        // A LinkedHashSet keeps location ahead of push in the request. The set may be empty and is
        // sent anyway.
        val permissions = LinkedHashSet<Permission>()
        if (appConfig.features.isHotspotsEnable && userSettings.needToShowRequestGeofencing()) {
            permissions.add(Permission.LOCATION)
        }
        // Push permission is requested only from the TIRAMISU API level on; when it is, the shared
        // permissionsWasRequested flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && showRequestNotificationPermissionUseCase.invoke()) {
            permissions.add(Permission.PUSH)
            DoublePermissionsRequestFix.permissionsWasRequested = true
        }
        sendEffect(ViewEffect.RequestPermissions(permissions))
        // The billing connection opened here stays open until endBillingConnection.
        trialEligibilityDelegate.startBillingConnection()
        // Re-publish the last hotzone status whenever connectivity changes
        subscription += NetworkConnectionManager.subscribe {
            // Every connectivity change sends the controller's last known hotzone status, not a
            // freshly checked one.
            sendEffect(ViewEffect.HotzoneStatusChanged(hotzoneController.lastStatus))
        }
    }

    /**
     * Checks books availability, then runs loadSections with the answer. Nothing happens until the
     * Completable is subscribed, and the caller chooses the thread.
     */
    fun load(): Completable {
        val booksAvailable = booksRepository.isBooksAvailable()
        return booksAvailable.flatMapCompletable { isBooksAvailable ->
            loadSections(isBooksAvailable)
        }
    }

    /**
     * Requests the next page of 20 featured books for the given token. The page is merged into the
     * list captured here, not into whatever sectionsFlow holds when the page arrives.
     */
    fun loadMoreBooks(continuationToken: String?) {
        // Only a Loaded list can take more books; otherwise the call does nothing.
        val newspapersRowItem =
            sectionsFlow.value as? Resource.Loaded<List<HubItemView<*>>> ?: return
        val data = newspapersRowItem.data

        val books = booksRepository.getBooks(
            createBooksFilter(booksFilter = NewspaperFilter.BooksFilter(NewspaperFilter.BooksFilter.Type.FEATURED)),
            continuationToken,
            20
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val disposable = ConsumerSingleObserver<BookPagedResult>({
            loadMoreBooksResult(data, it)
        }, { error ->
            Timber.e(error)
        })
        books.subscribe(disposable)
        // Kept in subscription so that onCleared disposes a pending request.
        subscription.add(disposable)
    }

    /**
     * Refreshes the thumbnail URL when there is a service, then loads the categories with the
     * books flag (the work of the books-availability step of load()).
     */
    private fun loadSections(isBooksAvailable: Boolean): Completable = Completable.fromAction {
        // The service is read twice, and the second read is guarded with let, so a service that
        // disappears in between leaves the URL null.
        if (service != null) {
            thumbnailUrl = service?.let { ClientConfigService.getThumbnailUrl(it).blockingGet() }
        }
        loadCategories(isBooksAvailable)
    }

    /**
     * Adds a further page of books to the Books sections of the given sections; the other sections
     * pass through unchanged. A continuation token means more pages remain, so a Loader item goes
     * last and the token is kept for the next request.
     */
    private fun loadMoreBooksResult(sections: List<HubItemView<*>>, result: BookPagedResult) {
        // A row of 20 books plus a Loader, given a page of 20 with a token, becomes 40 books plus
        // a Loader; without a token the Loader is dropped. Every Books section in the list gets
        // the same page.
        val updatedSections = sections.map {
            if (it is HubItemView.Books) {
                val hasMore = result.continuationToken != null
                val currentBooks = it.items.filterIsInstance<HubItem.SingleBook>()
                val newItems = currentBooks + result.booksOrEmpty.map { book -> HubItem.SingleBook(book) }
                // The filter becomes a default books filter rather than being copied from the old
                // section.
                HubItemView.Books(
                    newItems + (if (hasMore) listOf(HubItem.Loader) else emptyList<HubItem>()),
                    createBooksFilter(),
                    result.continuationToken,
                    it.standout
                )
            } else it
        }
        sectionsFlow.value = Resource.Loaded(updatedSections)
    }

    /**
     * Disposes every Rx subscription and clears the caches this screen filled. The ViewModel
     * cancels viewModelScope coroutines itself.
     */
    public override fun onCleared() {
        super.onCleared()
        subscription.clear()
        filteredNewspapers.clear()
        latestIssues.clear()
        categoriesRepository.clear()
        featuredContentRepository.clearCache()
        booksRepository.clear()
        puzzlesRepository.clear()
    }

    /**
     * On the main thread, drops the cached notification titles only when they hold a successful
     * value; a failed result stays.
     */
    fun onCloseBanner() {
        mainHandler.post {
            cachedNotificationTitles?.getOrNull()?.let {
                cachedNotificationTitles = null
            }
        }
    }

    fun onCloseOnboardingFinishedBanner() {
        isShowingOnboardingFinishedBanner = false
        showOnboardingFinishedBanner.postValue(false)
        onCloseBanner()
    }

    fun onGameClickHandled() {
        _gameWebItem.value = Resource.Uninitialized()
    }

    /**
     * When checkLocationFencing allows it, the location fencing opt-out is set to false.
     */
    fun onLocationPermissionGiven() {
        if (hotzoneController.checkLocationFencing()) {
            hotzoneRepository.setLocationFencingOptout(false, false)
        }
    }

    /**
     * Pull-to-refresh: for each online service, it clears the newspaper, featured,
     * notification-title and latest-issue caches and waits while that service's catalog is
     * updating, then runs load(). swipeRefreshing goes back to false when all of this completes.
     */
    fun onPullRefresh() {
        if (swipeRefreshing.value == true) return

        swipeRefreshing.postValue(true)

        val refreshServices = Observable.fromIterable(serviceReachability.getOnlineServices())
            .flatMap { onlineService: Service ->
                Observable.create<Any> { emitter: ObservableEmitter<Any> ->
                    filteredNewspapers.resetCache()
                    // These caches are cleared once per online service. With no online services
                    // they are not cleared, and only load() runs.
                    featuredContentRepository.clearCache()
                    cachedNotificationTitles = null
                    latestIssues.clear()

                    // While the catalog is updating, this io thread sleeps ten seconds before the
                    // service counts as done.
                    val catalogManager = CatalogManager.get(onlineService, true)
                    if (catalogManager.isUpdating) {
                        // we should wait for all update tasks end
                        try {
                            Thread.sleep(10000)
                        } catch (e: Exception) {
                            Timber.Forest.e(e)
                        }
                    }
                    emitter.onComplete()
                }
                    .subscribeOn(Schedulers.io())
            }
        // concatArray runs the service refresh first, and defer makes load() build its chain only
        // after that has finished.
        val refresh = Completable.concatArray(Completable.fromObservable(refreshServices), Completable.defer { load() })
                .subscribeOn(Schedulers.io())
                .hide()
        val observer = CallbackCompletableObserver {
            swipeRefreshing.postValue(false)
        }
        refresh.subscribe(observer)
        subscription.add(observer)
    }

    /**
     * Turns launch arguments into filters and view effects on the io dispatcher. Each known key is
     * removed from the bundle as it is read, so a second call with the same bundle finds nothing.
     * Query parameters are applied in sequence, each step refining the last accepted filter. A
     * filter Parcelable replaces them all, and a document id opens that document. Any exception is
     * logged and ends the call.
     */
    fun processFilterArgs(
        args: Bundle,
        magazinesString: String,
        newspapersString: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Uses the same configuration choice as rebuildSections. Only its first section's
                // cidFilter is used, to decide whether the single-catalog lookup skips
                // supplements.
                val config = when {
                    appConfig.appMode.isSmartEdition && appConfig.navigationOptions.isCatalogEnabled && !isHome -> PubHubConfiguration.oem_explorer
                    appConfig.appMode.isSmartEdition && (!appConfig.navigationOptions.isCatalogEnabled || isHome) -> PubHubConfiguration.oem_home
                    else -> PubHubConfiguration.default
                }

                // Read each argument, removing it from the bundle when present
                val cidParam: String? = args.getString("issue_cid")?.also { args.remove("issue_cid") }
                val countryParam: String? = args.getString("countrycode")?.also { args.remove("countrycode") }
                val regionParam: String? = args.getString("region")?.also { args.remove("region") }
                val languageParam: String? = args.getString("language_iso_code")?.also { args.remove("language_iso_code") }
                val categoryParam: String? = args.getString("category")?.also { args.remove("category") }
                val typeParam: String? = args.getString("publication_type")?.also { args.remove("publication_type") }
                val keywordsParam: String? = args.getString("search_text")?.also { args.remove("search_text") }
                // A filter argument that is not a NewspaperFilter counts as absent, though it is
                // still removed from the bundle.
                val filterParam: NewspaperFilter? =
                    args.getParcelable<Parcelable>("filter")?.also { args.remove("filter") } as? NewspaperFilter
                val sequenceParam: Array<String>? = args.getStringArray("sequence")?.also { args.remove("sequence") }
                val documentIdParam: String? = args.getString("document_id")?.also { args.remove("document_id") }
                val mode: NewspaperFilter.Mode? =
                    args.getSerializable("mode")?.also { args.remove("mode") } as? NewspaperFilter.Mode

                val filters: MutableList<NewspaperFilter> = mutableListOf<NewspaperFilter>()

                val services = serviceReachability.getOnlineServices(true)
                var singleCatalog: List<Newspaper>? = null
                // singleCatalog is set only when the online services hold exactly one newspaper.
                // It lets that newspaper's order view open directly when no filter is kept.
                if (services.isNotEmpty() && newspaperProvider.getNewspapersCount(services) == 1) {
                    singleCatalog = newspaperProvider.filter(createEmptyFilter().apply {
                        skipSupplements =
                            (config.items.firstOrNull() as Section?)?.cidFilter !is CidFilter.All
                        skipSupplementsSelection =
                            (config.items.firstOrNull() as Section?)?.cidFilter !is CidFilter.All
                        this.services = services
                    })
                }
                // A document id opens its document even when filters follow. When list_index is
                // present, the click is reported first.
                if (documentIdParam != null) {
                    val listIndex = args.getString("list_index")?.also { args.remove("list_index") }
                    if (listIndex != null) {
                        reportDocumentClick(documentIdParam.toInt(), listIndex)
                    }
                    openDocument(documentIdParam.toInt())
                }
                // The sequence runs only when at least one query parameter or a mode is present; a
                // sequence argument alone does nothing.
                if (!TextUtils.isEmpty(cidParam) || !TextUtils.isEmpty(countryParam) || !TextUtils.isEmpty(
                        regionParam
                    )
                    || !TextUtils.isEmpty(languageParam) || !TextUtils.isEmpty(
                        keywordsParam
                    ) || !TextUtils.isEmpty(categoryParam)
                    || !TextUtils.isEmpty(typeParam) || mode != null
                ) {
                    // The default order applies the cid first and the mode last. A non-empty
                    // sequence argument replaces it, and names not handled below are ignored.
                    val processSequence = if (sequenceParam == null || sequenceParam.isEmpty()) {
                        arrayOf<String>(
                            "issue_cid", "countrycode",
                            "region", "language_iso_code", "category",
                            "publication_type", "search_text", "mode",
                        )
                    } else sequenceParam

                    for (param in processSequence) {
                        // Each step starts from a copy of the last accepted filter, or from a
                        // fresh one limited to the online services and local store columns when
                        // none is accepted yet. A countrycode step followed by a category step
                        // builds one filter with both country and category; a step that fails
                        // leaves the chain as it was.
                        val filter =
                            if (filters.isEmpty()) createEmptyFilter().apply {
                                this.services = services
                                this.columns = NewspaperDbAdapter.LOCALSTORE_COLUMNS.toList()
                            }
                            else
                                filters[filters.size - 1].clone()

                        val success = when (param) {
                            "publication_type" -> {
                                when {
                                    TextUtils.isEmpty(typeParam) -> false
                                    typeParam.equals(
                                        "magazines", true
                                    ) -> {
                                        filter.type = Newspaper.NewspaperType.Magazine
                                        filter.title = magazinesString
                                        filter.path = "magazines"
                                        true
                                    }

                                    typeParam.equals(
                                        "newspapers", true
                                    ) -> {
                                        filter.type = Newspaper.NewspaperType.Newspaper
                                        filter.title = newspapersString
                                        filter.path = "newspapers"
                                        true
                                    }

                                    else -> false
                                }
                            }

                            "countrycode" -> {
                                if (!TextUtils.isEmpty(countryParam)) {
                                    // The country code is trimmed and lower-cased with the root
                                    // locale before the lookup. An unknown code leaves the country
                                    // unset.
                                    val iso: String? = countryParam?.trim { it <= ' ' }?.lowercase(
                                        Locale.ROOT
                                    )
                                    val country: Country? = Country.getCountry(null, iso)
                                    if (country != null) {
                                        filter.country = country
                                        filter.title = country.name
                                        filter.path = "country." + country.isoCode
                                    }
                                }
                                filter.country != null
                            }

                            "region" -> {
                                // When only one region is listed, the regions under it are listed
                                // instead, so the match below can reach one level down.
                                var regions: MutableList<Category> =
                                    newspaperProvider.getCategories(filter, true)

                                if (regions.size == 1) {
                                    val filter1 = filter.clone()
                                    filter1.region = regions[0]
                                    regions = newspaperProvider.getCategories(filter1, true)
                                }

                                // A region matches by name or id, ignoring case, and the first
                                // match wins.
                                for (region in regions) {
                                    if (regionParam.equals(
                                            region.name,
                                            true
                                        ) || regionParam.equals(
                                            region.id,
                                            true
                                        )
                                    ) {
                                        filter.region = region
                                        filter.title = region.displayName
                                        filter.path = "region." + region.slug
                                        break
                                    }
                                }
                                filter.region != null
                            }

                            "search_text" -> {
                                // The keyword is set even when empty, but the step then fails and
                                // its copy is discarded.
                                filter.filterKeyword = keywordsParam
                                !TextUtils.isEmpty(filter.filterKeyword)
                            }

                            "mode" -> {
                                if (mode == null) {
                                    false
                                } else {
                                    filter.mode = mode
                                    // Each mode gets its own title string; Favorites, for example,
                                    // uses my_publications.
                                    filter.title = resourcesManager.getString(
                                        when (mode) {
                                            NewspaperFilter.Mode.All -> R.string.all
                                            NewspaperFilter.Mode.TodayEditions -> R.string.today
                                            NewspaperFilter.Mode.Favorites -> R.string.my_publications
                                            NewspaperFilter.Mode.Free -> R.string.free_newspapers
                                            NewspaperFilter.Mode.Recently -> R.string.recently_read
                                            NewspaperFilter.Mode.Featured -> R.string.recommended
                                            NewspaperFilter.Mode.FeaturedByHotSpot -> R.string.featured_by
                                            NewspaperFilter.Mode.LinkedService -> R.string.social_and_linked_networks
                                            NewspaperFilter.Mode.LatestIssueDates -> R.string.latest_news
                                            NewspaperFilter.Mode.Downloaded -> R.string.downloaded
                                        }
                                    )
                                    true
                                }
                            }

                            "category" -> {
                                if (!TextUtils.isEmpty(categoryParam)) {
                                    val categories: MutableList<Category> =
                                        newspaperProvider.getCategories(createEmptyFilter())

                                    // Categories come from an unrestricted filter, not from the
                                    // chain so far, and match by name or id, ignoring case.
                                    for (category in categories) {
                                        if (categoryParam.equals(
                                                category.name,
                                                true
                                            ) || categoryParam.equals(
                                                category.id,
                                                true
                                            )
                                        ) {
                                            filter.category = category
                                            filter.title = category.displayName
                                            filter.path = "category." + category.slug
                                            break
                                        }
                                    }
                                }
                                filter.category != null
                            }

                            "issue_cid" -> {
                                filter.cid = cidParam
                                !TextUtils.isEmpty(filter.cid)
                            }

                            "language_iso_code" -> {
                                if (!TextUtils.isEmpty(languageParam)) {
                                    val languageIsoName: String? = languageParam?.trim { it <= ' ' }
                                    // The language is built from the trimmed code with an empty
                                    // first argument, and any non-empty value is accepted without
                                    // a lookup.
                                    val language = Language(
                                        "",
                                        languageIsoName
                                    )
                                    filter.language = language
                                    filter.title = language.name
                                    filter.path = "language." + language.isoName
                                }
                                filter.language != null
                            }
                            else -> false
                        }

                        // A step is kept only when it applied and the resulting filter matches at
                        // least one newspaper.
                        if (success) {
                            val newspapers = newspaperProvider.filter(filter)
                            if (newspapers.isNotEmpty())
                                filters.add(filter)
                        }
                    }
                }
                // A filter passed as a Parcelable replaces every filter from the steps, and it is
                // kept only if it matches a newspaper.
                if (filterParam != null) {
                    filters.clear()
                    val newspapers = newspaperProvider.filter(filterParam)!!
                    if (newspapers.isNotEmpty())
                        filters.add(filterParam)
                }
                // Every kept filter sends an effect. A keyword opens search with only that
                // keyword, a filter without a cid opens the filter, and one with a cid opens its
                // order view. Because the channel is conflated, the view may see only the last of
                // several.
                if (filters.isNotEmpty()) {
                    for (filter in filters) {
                        val searchText = filter.filterKeyword
                        if (!TextUtils.isEmpty(searchText)) {
                            sendEffect(ViewEffect.OnSearchClicked(createEmptyFilter().apply { filterKeyword=searchText }))
                        } else if (TextUtils.isEmpty(filter.cid)) {
                            sendEffect(ViewEffect.OnFilterClicked(filter))
                        } else {
                            filter.cid?.let { cid ->
                                sendEffect(ViewEffect.OpenOrder(filter, cid))
                            }
                        }
                    }
                } else if (singleCatalog != null && singleCatalog.size == 1 && appConfig.catalogSettings.usePublicationDetailsAsOrderView) {
                    // With no filter kept, a one-newspaper catalog opens its order view at the
                    // latest issue date when the catalog settings ask for it. filterParam, which
                    // may be null, is passed along.
                    sendEffect(
                        ViewEffect.OpenOrder(
                            filterParam,
                            singleCatalog[0].cid,
                            singleCatalog[0].latestIssueDate
                        )
                    )

                }
            } catch (ex: Exception) {
                Timber.tag("PublicationsHubVM")
                Timber.e(ex)
            }
        }
    }

    /** The local store's current query; filter(item) replaces its newspaper filter. */
    private val publicationsQueryFlow = MutableStateFlow(PublicationsQuery())

    /**
     * Supplies the URL for open-link effects.
     */
    private val deepLinkHandler = HubDeepLinkHandler()

    /**
     * Replaces the query's newspaper filter from a filter-list item: the item's own filter becomes
     * the only folder, favorites are on only for the Favorites item, and the history order is set
     * only for a recently-read item. All three fields are replaced, so an earlier favorites or
     * history choice does not carry over.
     */
    fun filter(type: LocalStoreFilterAdapter.Item) {
        publicationsQueryFlow.value = publicationsQueryFlow.value.updateFilter {
            it.copy(
                newspaperFilter = it.newspaperFilter.filter(
                    folders = type.foldersFlatSequence().toSet(),
                    isFavoritesEnabled = type is LocalStoreFilterAdapter.Item.Favorites,
                    recentOptions = type.recentHistoryOptions,
                ),
            )
        }
    }

    /**
     * Suspends until the filter-click effect is sent.
     */
    private suspend fun selectFilter(filter: NewspaperFilter) {
        emitViewEffect(ViewEffect.OnFilterClicked(filter))
    }

    /**
     * Only a web page link yields a URL; any other link, or no link, gives an empty URL next to
     * the item.
     */
    private suspend fun openLink(link: DeepLinkItem?) {
        emitViewEffect(ViewEffect.OpenDeepLink(link?.let(deepLinkHandler::leanplum).orEmpty(), link))
    }

    /**
     * Tracks an ad impression only for a sponsored trackable item, which the extension below gives
     * only to a campaign landing with a campaign id.
     */
    private fun trackAdImpression(link: DeepLinkItem?) {
        link?.trackableItem?.takeIf(TrackableItem::isSponsored)?.let {
            analyticsTracker.trackAdImpression(it)
        }
    }

    /**
     * Sends OpenFreeTrial with both flags false without checking eligibility, unlike
     * checkForTrialEligible.
     */
    private suspend fun openFreeTrial() {
        emitViewEffect(
            ViewEffect.OpenFreeTrial(
                eligible = false,
                isPremium = false,
            ),
        )
    }

    /**
     * Tracks an impression for the document under its owner id, with type document and the
     * document id as value, then sends OpenDocument.
     */
    private suspend fun openDocument(document: FeaturedContentEntity.Document) {
        val event = ImprTrackEventData(
            item = TrackableItem(document.domain),
            params = mapOf(
                "type" to document.interaction.id,
                "value" to document.interaction.value,
            ),
        )
        analyticsTracker.trackEventImpression(event)
        emitViewEffect(ViewEffect.OpenDocument(document))
    }

    private enum class FeaturedSelection {
        SrtatusOption, Title, Menu, Promotions, Link, Menu2, Order
    }

    /**
     * Pairs the base newspaper filter with the buttons computed for it, so buildLocalFiltersData
     * can recompute the buttons for the same filter.
     */
    data class LocalStoreFilters(val newspaperFilter: NewspaperFilter, val items: List<LocalStoreFilterAdapter.Item>)

    /**
     * One-shot instructions for the view, delivered through viewEffect.
     */
    sealed interface ViewEffect {
        data class OpenDeepLink(val url: String, val link: DeepLinkItem?) : ViewEffect
        /**
         * date is set only on the single-catalog path, to that newspaper's latest issue date.
         */
        data class OpenOrder(val filter: NewspaperFilter?, val cid: String, val date: Date? = null) : ViewEffect
        data class OnFilterClicked(val filter: NewspaperFilter) : ViewEffect
        data class OnSearchClicked(val filter: NewspaperFilter) : ViewEffect
        /**
         * Not a data class, so two requests with the same permissions are not equal.
         */
        class RequestPermissions(val permissions: Set<Permission>) : ViewEffect
        /**
         * showPurchasedDialog carries whether the bundle is already purchased, and is false after
         * an error.
         */
        data class OpenProduct(val productId: String, val showPurchasedDialog: Boolean) : ViewEffect
        data class OpenFreeTrial(val eligible: Boolean, val isPremium: Boolean) : ViewEffect
        data class HotzoneStatusChanged(val status: StatusItem) : ViewEffect
        data class OpenDocument(val document: FeaturedContentEntity.Document) : ViewEffect
    }
    companion object {

        /**
         * Matches the featured-books page size of 20 that addBooksSection and loadMoreBooks pass
         * as literals.
         */
        const val BOOKS_ITEM_LIMIT = 20
    }
}

/** The loading test called with the resource as an argument, as the compiled code calls it. */
private fun isLoading(resource: Resource<*>?): Boolean = resource.isLoading()

/**
 * The local store's query. updateFilter hands the whole query to the update and keeps what it
 * returns, so the update changes only the fields it copies.
 */
private data class PublicationsQuery(
    val newspaperFilter: LocalStoreQueryFilter = LocalStoreQueryFilter()
) {
    // Nothing is checked; whatever the update returns becomes the new value of
    // publicationsQueryFlow.
    fun updateFilter(update: (PublicationsQuery) -> PublicationsQuery): PublicationsQuery = update(this)
}

/** Which publications the local store lists: the selected folders (filters), favorites, recent history. */
private data class LocalStoreQueryFilter(
    val folders: Set<NewspaperFilter> = emptySet(),
    val isFavoritesEnabled: Boolean = false,
    val recentOptions: NewspaperFilter.SortType? = null
) {
    /**
     * Returns a copy with all three fields replaced, never merged with the current values.
     */
    fun filter(
        folders: Set<NewspaperFilter>,
        isFavoritesEnabled: Boolean,
        recentOptions: NewspaperFilter.SortType?
    ): LocalStoreQueryFilter = copy(
        folders = folders,
        isFavoritesEnabled = isFavoritesEnabled,
        recentOptions = recentOptions
    )
}

/** The filters a filter-list item stands for: its own filter, if it has one. */
private fun LocalStoreFilterAdapter.Item.foldersFlatSequence(): Sequence<NewspaperFilter> =
    sequenceOf(filter).filterNotNull()

/** A recently-read item's history order; null for every other item. */
private val LocalStoreFilterAdapter.Item.recentHistoryOptions: NewspaperFilter.SortType?
    get() = filter?.takeIf { it.mode == NewspaperFilter.Mode.Recently }?.sort

/** Gives a deep link item the URL its open-link effect carries (only a web page has one). */
private class HubDeepLinkHandler {
    /**
     * Returns null for every kind other than WebPage, and openLink turns that null into an empty
     * string.
     */
    fun leanplum(link: DeepLinkItem): String? = (link as? DeepLinkItem.WebPage)?.url
}

/** A campaign landing link comes from a sponsored campaign, so its impression is an ad impression. */
private val DeepLinkItem.trackableItem: TrackableItem?
    get() = (this as? DeepLinkItem.CampaignLanding)?.campaignId?.let { TrackableItem(it, isSponsored = true) }

/** A featured document is tracked under its owner. */
private val FeaturedContentEntity.Document.domain: String?
    get() = ownerId?.toString()

/** The interaction an opened featured document reports: type "document", value the document id. */
private val FeaturedContentEntity.Document.interaction: DocumentInteraction
    get() = DocumentInteraction("document", id.toString())

/**
 * id holds the interaction type and value holds its value; they become the type and value params
 * of the impression event.
 */
private class DocumentInteraction(val id: String, val value: String)
