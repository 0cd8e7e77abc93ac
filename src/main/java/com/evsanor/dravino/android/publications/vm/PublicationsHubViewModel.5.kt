package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.banners.OnboardingFinishedBannerPresenter
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.advertisement.AdsRepository
import com.evsanor.dravino.android.core.advertisement.BannerPlacement
import com.evsanor.dravino.android.core.advertisement.BannerPosition
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository
import com.evsanor.dravino.android.localstore.LocalStoreMainRepository
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.PubHubConfiguration
import com.evsanor.dravino.android.publications.model.Section
import com.evsanor.dravino.android.publications.model.Type
import com.evsanor.dravino.android.publications.repository.CategoriesRepository
import com.evsanor.dravino.android.utils.extensions.send
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PublicationsHubViewModel(
    private val appConfig: AppConfiguration,
    private val analyticsTracker: AnalyticsService,
    private val newspaperProvider: NewspaperDbAdapter,
    private val categoriesRepository: CategoriesRepository,
    private val adsRepository: AdsRepository,
    private val resourcesManager: ResourcesManager,
    private val booksRepository: BooksRepository,
    private val puzzlesRepository: PuzzlesRepository,
    private val featuredContentRepository: FeaturedContentRepository,
    private val hotzoneController: HotzoneController
) : ViewModel(),
    BasePublicationsFilterableViewModel {

    private val countries = mutableListOf<Country>()
    private val languages = mutableListOf<Language>()
    private var unlimitedMode = false
    private var unlimitedAccount = false
    private var isShowingOnboardingFinishedBanner = false

    private val _viewEffect = Channel<ViewEffect>()

    private val sectionsFlow = MutableStateFlow<Resource<List<HubItemView<*>>>>(Resource.Loading())
    val showOnboardingFinishedBanner = MutableLiveData(false)
    val shouldRequestPermissionForGiftBanner = MutableLiveData<Boolean>(null)
    val swipeRefreshing = MutableLiveData<Boolean>()

    private var localStoreFilters: Resource<LocalStoreFilters>? = null

    private fun initPuzzles() {
        viewModelScope.launch {
            if (appConfig.features.isPuzzlesEnabled) {
                // The feature flag is read once at launch. After that, every carousel emission
                // rebuilds all sections until viewModelScope is cancelled.
                puzzlesRepository.puzzleCarouselFlow.collect { rebuildSections() }
            }
        }
    }

    var showHotspotBanner: Boolean = false

    private var isHome: Boolean = false

    //region ###################### Documents #################################
    private fun openDocument(documentIdParam: Int) {
        viewModelScope.launch {
            // Every document the flow emits sends a separate OpenDocument effect.
            featuredContentRepository.getDocument(documentIdParam).collectLatest { document ->
                sendEffect(ViewEffect.OpenDocument(document))
            }
        }
    }

    private fun sendEffect(viewEffect: ViewEffect) {
        _viewEffect.send(viewModelScope, viewEffect)
    }

    private fun reportDocumentClick(documentIdParam: Int, listPosition: String) {
        // Nothing is reported when the document is not cached. toInt throws if listPosition is not
        // a number.
        featuredContentRepository.getCachedDocumentById(documentIdParam)?.let { review ->
            analyticsTracker.PR_SponsorPDF_tap_WelcomeMessage(
                listPosition.toInt(),
                review.title
            )
        }
    }

    private fun resetSections() {
        booksRepository.clear()
        puzzlesRepository.clear()
        rebuildSections()
    }

    private fun rebuildSections() {
        val sections = ArrayList<HubItemView<*>>()
        // Cleared at the start of every build so a request from an earlier build does not persist.
        shouldRequestPermissionForGiftBanner.postValue(null)
        val smartEdition = appConfig.appMode.isSmartEdition
        // Smart edition uses the explorer layout only when the catalog is enabled and this is not
        // home. Any other smart edition case gets the home layout.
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
            // A loading section skips every later one. Sections already built are kept, so a
            // non-empty partial list is still published as Loaded. isLoading only matters when
            // nothing was built.
            if (stop) {
                isLoading = true
                break
            }
        }
        // Taken before the hotspot banner is added. A build that produced only that banner still
        // counts as empty and ends as Loading or Error, and the banner is dropped.
        val empty = sections.isEmpty()
        if (showHotspotBanner) {
            sections.add(0, HubItemView.HotspotBanner())
        }
        val resource: Resource<List<HubItemView<*>>> = if (!empty) {
            addBanners(sections)
            if (!appConfig.appBuild.isKyoskoymas) {
                val placement = BannerPlacement.EXPLORE
                // The cast throws if the top ad is not a BannerAdItem.
                val topAd = adsRepository.getAdIfExists(placement, BannerPosition.TOP) as AdItem.BannerAdItem?
                if (topAd != null) {
                    // Inserted at 0 after the hotspot banner, so the top ad sits above it. Because
                    // it goes in before the inline ads, their positions count it.
                    sections.add(0, HubItemView.AdBanner(topAd))
                }
                adsRepository.getInlineAdsIfExists(placement).forEachIndexed { index, ad ->
                    val item = ad as AdItem.InlineBannerAdItem
                    // Each inline ad goes at inlinePosition * 2 + index. The + index accounts for
                    // ads already inserted. The index is capped at size - 1, so an ad never lands
                    // after the last section. For example, with 10 sections, positions 1 and 3
                    // give indexes 2 and then 7.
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
            Resource.Error(resourcesManager.getString(R.string.error_contacting_server), false)
        }
        sectionsFlow.value = resource
    }

    /**
     * The "PR.Android." prefix is stripped before the string resource lookup. A key with no
     * matching resource (id 0) falls back to filterTitle, not to title. title is used only when
     * the key is null or empty.
     */
    private fun resolveTitle(config: Section, filterTitle: String): String =
        config.title_res_key?.takeIf { it.isNotEmpty() }?.let { title ->
            title.removePrefix("PR.Android.").let { resourcesManager.getResourceId("string", it) }
                .takeIf { it != 0 }?.let { resId -> resourcesManager.getString(resId) } ?: filterTitle
        } ?: config.title?.takeIf { it.isNotEmpty() } ?: filterTitle

    //endregion ###################### Documents #################################

    //region ###################### Categories ################################

    internal fun loadCategories(isBooksAvailable: Boolean) {
        // Runs blocking work on the calling thread. Results are published with postValue, so it
        // can be called off the main thread.
        categoriesRepository.loadSync()
        val newspaperFilter = createEmptyFilter().apply {
            val currentService = this@PublicationsHubViewModel.service
            // Only an offline service is copied into the filter. Otherwise countries and languages
            // are read with the empty filter.
            if (currentService?.isOffline == true) {
                this.service = currentService
            }
        }
        countries.clear()
        countries.addAll(newspaperProvider.getCountries(newspaperFilter))
        languages.clear()
        languages.addAll(newspaperProvider.getLanguages(newspaperFilter))

        // These flags are only ever set to true here. Once any service is unlimited they stay on
        // for the life of this view model.
        services.forEach { service ->
            val subscriptionStatus = service.subscriptionStatus ?: SubscriptionService.getSubscriptionStatus(service)
            if (subscriptionStatus?.isUnlimited == true) {
                unlimitedMode = true
                unlimitedAccount = true
            }
        }
        // An active hotspot turns on unlimitedMode but not unlimitedAccount.
        setUnlimitedMode()
        val filterButtons = LocalStoreMainRepository.getInstance().getFilterButtons(
            unlimitedMode, newspaperFilter, isBooksAvailable, appConfig.features.isPuzzlesEnabled
        ).orEmpty()
        // An empty button list leaves localStoreFilters at its previous value, which may be null.
        if (filterButtons.isNotEmpty()) {
            localStoreFilters = Resource.Loaded(LocalStoreFilters(newspaperFilter, filterButtons))
        }
        //Post a FilterData to get it in the ui subscribers
        filterLiveData.postValue(
            FilterData(
                categoriesRepository.categories.data().orEmpty(),
                countries,
                languages,
                filters = filterButtons
            )
        )

        if (isBooksAvailable) {
            booksRepository.loadBooksForBannerSync()
        }

    }

    private fun setUnlimitedMode() {
        // Requires the hotzone to be enabled and its last status to be active.
        if (isHotspotActive) {
            unlimitedMode = true
        }
    }

    private val isHotspotActive: Boolean
        get() = hotzoneController.isEnabled && hotzoneController.lastStatus.isActive

    private fun showOnboardingFinishedBannerIfNeeded() {
        // After the first showing the flag stays true, so each later call posts again and logs
        // another Presented event.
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
}
