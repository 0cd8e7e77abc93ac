package com.evsanor.dravino.android.publications.vm

import android.Manifest
import android.os.Handler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createPuzzlesFilter
import com.evsanor.dravino.android.core.catalog.createRecentlyReadFilter
import com.evsanor.dravino.android.core.catalog.createTodayEditionsFilter
import com.evsanor.dravino.android.core.catalog.createTopMagazinesFilter
import com.evsanor.dravino.android.core.catalog.createTopNewspapersFilter
import com.evsanor.dravino.android.core.catalog.sortCategories
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.isLoading
import com.evsanor.dravino.android.core.puzzles.model.PuzzleCarousel
import com.evsanor.dravino.android.localstore.LocalStoreMainRepository
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.CidFilter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.Section
import com.evsanor.dravino.android.publications.model.toNewspaperFilterSortType
import com.evsanor.dravino.android.publications.repository.BrazeRepository
import com.evsanor.dravino.android.publications.repository.CategoriesRepository
import com.evsanor.dravino.android.publications.repository.FilteredNewspapersRepository
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PublicationsHubViewModel(
    private val appConfig: AppConfiguration,
    private val resourcesManager: ResourcesManager,
    private val permissionHelperWrapper: PermissionHelperWrapper,
    private val brazeRepository: BrazeRepository,
    internal val featuredContentRepository: FeaturedContentRepository,
    private val serviceManager: ServiceManager,
    private val serviceReachability: ServiceReachability,
    private val categoriesRepository: CategoriesRepository,
    private val filteredNewspapers: FilteredNewspapersRepository,
    private val presentIssueAsExemplar: Boolean,
    private val latestIssues: LatestIssuesRepository,
) : ViewModel(), BasePublicationsFilterableViewModel {

    /**
     * Item view data and state
     */
    internal val _puzzleCarousel = MutableStateFlow<Resource<PuzzleCarousel>>(Resource.Loading())

    /**
     * Filters and their state
     */
    private var unlimitedMode: Boolean = false
    private var localStoreFilters: Resource<LocalStoreFilters> = Resource.Loading()
    internal val service: Service? get() = serviceManager.preferredService

    /**
     * The handler is fetched from HandlerHolder on every access rather than stored.
     */
    private val mainHandler: Handler
        get() = HandlerHolder.getHandler()

    private fun addPublicationsForNewspapers(
        sections: MutableList<HubItemView<*>>,
        config: Section,
        service: Service? = this.service,
    ): Boolean {
        // Without a preferred service nothing is added, yet the section still reports true.
        if (service == null) return true

        // The key pairs service and config, so the same config under another service loads its own
        // issues.
        val key = Pair(service, config)
        // The callback rebuilds all sections once the newspapers load; until then the resource may
        // be loading or null.
        val resource = latestIssues.loadNewspapersIfNeeded(key) { rebuildSections() }
        val cids = resource?.data() ?: emptyList()

        var sectionAdded = false

        if (cids.isNotEmpty()) {
            // Combined configs merge cids into one section only when there are at least two; a
            // single cid takes the per-cid path below.
            if (config.isCombined && cids.size > 1) {
                sectionAdded = addPublicationSectionForMultipleCids(
                    sections = sections,
                    cids = cids,
                    config = config,
                    service = service
                )
            } else {
                // Every cid is tried even after one succeeds; the result is true if any section
                // was added.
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

        // A pending load counts as success, so the section is treated as still coming rather than
        // empty.
        return isLoading(resource) || sectionAdded
    }

    private fun addPuzzlesSection(
        sections: MutableList<HubItemView<*>>,
        config: Section
    ): Boolean {
        val carousel = _puzzleCarousel.value.data()

        if (carousel == null) return false

        val puzzles = carousel.gameTitles.map { title ->
            // Issue states are keyed by the issue id as text, "null" when the title has no issue
            val puzzleId = carousel.titleIssues[title.id]?.firstOrNull()?.id.toString()
            // Status stays null when the carousel has no issue states or none for this id.
            val status = carousel.issueStates?.get(puzzleId)?.status
            HubItem.Puzzle(
                gameTitle = title,
                puzzleIssues = carousel.titleIssues[title.id],
                userPuzzleStatus = status
            )
        }

        // With no game titles neither the header nor the puzzle row is added.
        val success = puzzles.isNotEmpty()
        if (success) {
            val filter = createPuzzlesFilter()
            val header = HubItemView.PublicationsHeader(
                filterData = HubItem.NewspaperFilter(filter),
                title = carousel.displayName,
                seeAll = config.seeAll,
                new = config.new,
                standout = config.standout,
                seeAllCheckedText = resourcesManager.getString(R.string.puzzles_carousel_description),
            )
            sections += header
            sections += HubItemView.Puzzles(puzzles)
        }

        return false
    }

    private fun addRecentlyReadSection(
        sections: MutableList<HubItemView<*>>,
        config: Section,
    ): Boolean {
        val filter = createRecentlyReadFilter()
        return addPublicationSection(sections, filter, config)
    }

    private fun addTodayEditionsSections(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        // The category snapshot is taken before the load request, so this pass uses only
        // categories already present.
        val categories = categoriesRepository.getCategories().data()
        categoriesRepository.loadCategoriesIfNeeded { rebuildSections() }
        // The result starts true while categories are still loading, even when a cached list
        // exists.
        var result = categoriesRepository.getCategories() is Resource.Loading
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
                    // Supplements are shown only in All mode.
                    skipSupplements = !isAllMode
                    skipSupplementsSelection = !isAllMode
                }
                result = addPublicationSection(sections, filter, config)
                // Stops at the first category whose section reports true, so later categories are
                // not added on this pass.
                if (result) return result
            }
        }

        return result
    }

    private fun addTopMagazinesSection(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        var filterSort = config.sort.toNewspaperFilterSortType()
        val filter = createTopMagazinesFilter(filterSort)
        return addPublicationSection(sections, filter, config)
    }

    private fun addTopNewspapersSection(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        val filter = createTopNewspapersFilter(config.sort.toNewspaperFilterSortType())
        return addPublicationSection(sections, filter, config)
    }

    internal fun buildLocalFiltersData(isBooksAvailable: Boolean) {
        // Does nothing until the local store filters have loaded.
        val localFilters = localStoreFilters.data() ?: return
        // Must run before the buttons are requested, because getFilterButtons reads unlimitedMode.
        setUnlimitedMode()
        // The filter's entry is evicted before the buttons are fetched for it.
        LocalStoreMainRepository.getInstance().evict(localFilters.newspaperFilter)
        val list = LocalStoreMainRepository.getInstance().getFilterButtons(
            unlimitedMode,
            localFilters.newspaperFilter,
            isBooksAvailable,
            appConfig.features.isPuzzlesEnabled,
        ) ?: emptyList()
        // With no buttons the previous filter state stays as it was.
        if (list.isEmpty()) return

        localStoreFilters = Resource.Loaded(
            data = LocalStoreFilters(localFilters.newspaperFilter, list)
        )

        // Update filters
        filterLiveData.value?.let { filterData ->
            filterLiveData.postValue(filterData.copy(filterButtons = list))
        }
    }

    /**
     * Featured content
     */
    private fun getFeaturedContentByFilter(
    ): List<HubItem.FeaturedContent> {
        val publications = featuredContentRepository.getFeaturedHotSpotPublications()
            .data() ?: return emptyList()

        return publications.map {
            HubItem.FeaturedContent(
                featuredContentEntity = it
            )
        }
    }

    private fun getHubNewspapersByFilter(
        favoritesFilter: NewspaperFilter
    ): List<HubItem.Newspaper> {

        // Returns an empty list when the filter has no entry yet or its data has not loaded.
        val entries = filteredNewspapers.getNewspapers()[favoritesFilter]
            ?.data() ?: return emptyList()

        return entries.map {
            // The same flag drives both auto download and the default current-issue actions.
            HubItem.Newspaper(
                newspaper = it,
                autoDownload = presentIssueAsExemplar,
                hasDefaultCurrentIssueActions = presentIssueAsExemplar,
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
        // Listening starts before the flow is collected.
        brazeRepository.startListening()

        // Collection is bound to viewModelScope and stops when the ViewModel is cleared.
        viewModelScope.launch {
            brazeRepository.getCardsFlow().collect { cards ->
                _brazeCards.value = getCardsState(cards)
            }
        }
    }

    private fun initBrazeCardsIfNeeded() {
        // Cards load only when the feature is on and offline access is not available.
        if (appConfig.features.isBrazeCardsEnabled && !serviceReachability.isOfflineAvailable()) {
            initBrazeCards()
        }
    }

}
