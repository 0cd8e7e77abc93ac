package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.evsanor.dravino.android.banners.BannerEligibilityResponse
import com.evsanor.dravino.android.banners.BannerPresenterInterface
import com.evsanor.dravino.android.banners.BoolEligibilityResponse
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

class PublicationsHubViewModel(
    private val appConfig: AppConfiguration,
    private val booksRepository: BooksRepository,
    private val resourcesManager: ResourcesManager,
    private val permissionHelperWrapper: PermissionHelperWrapper,
    private val brazeRepository: BrazeRepository,
    private val deepLinking: DeepLinking,
    private val showRequestNotificationPermissionUseCase: ShowRequestNotificationPermissionUseCase,
    private val trialEligibilityDelegate: TrialEligibilityDelegate,
    private val hotzoneRepository: HotzoneRepository,
    private val getCoBrandingUseCases: GetCoBrandingUseCases,
    private val userSettings: UserSettings,
    private val featuredContentRepository: FeaturedContentRepository,
    private val puzzlesRepository: PuzzlesRepository,
    private val serviceManager: ServiceManager,
    private val serviceReachability: ServiceReachability,
    private val hotzoneController: HotzoneController,
    private val analyticsTracker: AnalyticsService,
    private val newspaperProvider: NewspaperDbAdapter,
    private val adsRepository: AdsRepository
) : ViewModel(), BasePublicationsFilterableViewModel {

    private var cachedCoBrandingConfiguration: Result<CoBrandingConfigurationItem>? = null
    private var cachedNotificationTitles: Result<NotificationTitlesItem>? = null
    private var featuredPublications: HubItemView.FeaturedPublications? = null
    private var isShowingOnboardingFinishedBanner = false
    private var showHotspotBanner = false

    override val filterEvent = MutableLiveData<FilterEvent?>()

    override val filterLiveData: MutableLiveData<FilterData> = MutableLiveData()
    /**
     * A conflated channel keeps only the newest undelivered effect, so a second effect sent before
     * collection replaces the first. With receiveAsFlow, each effect goes to one collector only.
     */
    private val _viewEffect: Channel<Any> = Channel(Channel.CONFLATED)
    private val viewEffect: Flow<Any> = _viewEffect.receiveAsFlow()

    private val categoriesRepository = CategoriesRepository()
    private val filteredNewspapers =
        FilteredNewspapersRepository(hotzoneController)

    /**
     * These presenters come from the service locator and can be null, so every use goes through a
     * safe call.
     */
    private val actionBannerPresenterInterface: BannerPresenterInterface? =
        ServiceLocator.getInstance().bannerPresenterInterface
    private val trialBannerPresenter: TrialBannerPresenterInterface? =
        ServiceLocator.getInstance().trialBannerPresenter
    private val openOnboardingBannerPresenter: OpenOnboardingBannerPresenter? =
        ServiceLocator.getInstance().openOnboardingBannerPresenter
    private val presentIssueAsExemplar =
        appConfig.catalogSettings.presentIssueAsExemplar

    private val hotspotStatusSubject = PublishSubject.create<StatusItem.StatusValue>()

    private val subscription = CompositeDisposable()
    private var localStoreFilters: Resource<LocalStoreFilters> =
        Resource.Uninitialized()

    /**
     * Sections start in Loading until the first build replaces them.
     */
    private val sectionsFlow: MutableStateFlow<Resource<List<HubItemView<*>>>> =
        MutableStateFlow(Resource.Loading())
    private val showOnboardingFinishedBanner = MutableLiveData<Boolean>()
    private val shouldRequestPermissionForGiftBanner = MutableLiveData<Boolean>()
    private val swipeRefreshing = MutableLiveData<Boolean>()

    private val countries = mutableListOf<Country>()
    private val languages = mutableListOf<Language>()
    private var isHome = false
    /**
     * The number of latest issues is read from an integer resource, so it can differ between
     * resource configurations.
     */
    private val latestIssues = LatestIssuesRepository(
        resourcesManager.getInteger(R.integer.publications_latest_issues_count)
    )

    private val _gameWebItem: MutableStateFlow<Resource<Any?>> =
        MutableStateFlow(Resource.Uninitialized())
    private val gameWebItem: StateFlow<Resource<Any?>> =
        _gameWebItem.asStateFlow()
    private val _puzzleCarousel: MutableStateFlow<Resource<Any?>> =
        MutableStateFlow(Resource.Uninitialized())

    private var thumbnailUrl: String? = null
    private var unlimitedAccount = false
    private var unlimitedMode = false
    private var brazeCards: List<HubItem.BrazeBanner> = emptyList()

    private val isShowEditButton: Boolean =
        appConfig.onboardingSettings.isOnboardingSupported &&
            !appConfig.navigationOptions.isCatalogEnabled

    /**
     * The shared local store instance is handed this view model's books repository when the view
     * model is created.
     */
    init {
        LocalStoreMainRepository.getInstance()
            .setBooksRepository(booksRepository)
    }

    /**
     * Resolves trial and onboarding banner eligibility, then inserts the banner row into the given
     * sections list in place.
     */
    private fun addBanners(sections: MutableList<HubItemView<*>>) {
        if (userSettings.isShowingBannersOnHomeScreen) return

        // The trial and onboarding presenters are consulted only when the action banner presenter
        // asks for a banner. Otherwise both responses stay null.
        if (actionBannerPresenterInterface?.needShowBanner() == true) {
            val trialBannerEligibilityResponse: BannerEligibilityResponse =
                when (val eligibility =
                    trialBannerPresenter?.eligibilityResponse) {
                    is Resource.Loaded -> eligibility.data
                    else -> {
                        // Eligibility that is not loaded yet counts as not eligible for this
                        // build. The callback then rebuilds the sections so the banner can appear
                        // once eligibility arrives.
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
                        // Same deferral as the trial banner: not eligible for now, and the
                        // sections are rebuilt once the onboarding presenter reports eligibility.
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
     * Collects Braze cards and built-in banners into one banner section at a fixed index that
     * depends on co-branding, mutating sections.
     */
    private fun addBanners(
        sections: MutableList<HubItemView<*>>,
        trialBannerEligibilityResponse: BannerEligibilityResponse?,
        openOnboardingBannerEligibilityResponse: BannerEligibilityResponse?
    ) {
        // A gift permission flag that was never set is read as false.
        val shouldRequestPermissionsForGift =
            shouldRequestPermissionForGiftBanner.value as Boolean? ?: false
        val req0 = cachedCoBrandingConfiguration?.getOrNull()
        // The banner row moves one position down when a co-branding configuration is loaded
        val bannerPosition =
            if (req0 != null)
                // With co-branding the row goes to index 5, so at least 6 sections must already
                // exist; without it, index 4 needs at least 5.
                5
            else
                4
        val listBannerHubItems = mutableListOf<HubItem.BannerHubItem<*>>()
        // Braze cards come first in the banner row, ahead of the built-in banners.
        if (brazeCards.isNotEmpty()) {
            listBannerHubItems.addAll(brazeCards)
        }
        // Insertion needs the index to fall strictly inside the list, so the whole row is skipped,
        // Braze cards included, when there are too few sections. For example, with co-branding
        // loaded (position 5) and exactly 5 sections, nothing is added.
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
            // An empty list adds no section, so the hub never shows an empty banner row.
            if (listBannerHubItems.isNotEmpty()) {
                sections.add(
                    bannerPosition,
                    HubItemView.BannerSection(listBannerHubItems)
                )
            }
        }
    }

    /**
     * Builds a filter from an empty one using the section config, then adds the section and
     * returns the result of addPublicationSection.
     */
    private fun addAllItemsSections(
        sections: MutableList<HubItemView<*>>,
        config: Section
    ): Boolean {
        val filter = createEmptyFilter().apply {
            // Supplements are left out for every cid filter except All.
            skipSupplements = config.cidFilter !is CidFilter.All
            sort = config.sort.toNewspaperFilterSortType()
        }
        return addPublicationSection(
            sections,
            filter,
            config
        )
    }

    companion object {

        const val BOOKS_ITEM_LIMIT = 20
    }
}
