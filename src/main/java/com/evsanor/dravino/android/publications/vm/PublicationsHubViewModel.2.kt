package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.catalog.createCategoryFilter
import com.evsanor.dravino.android.core.catalog.createFeaturedByFilter
import com.evsanor.dravino.android.core.catalog.createMyDownloadedFilter
import com.evsanor.dravino.android.core.catalog.sortCategories
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem
import com.evsanor.dravino.android.core.isLoading
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import com.evsanor.dravino.android.publications.model.CidFilter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.Section
import com.evsanor.dravino.android.publications.model.toNewspaperFilterSortType
import com.evsanor.dravino.android.publications.repository.CategoriesRepository
import com.evsanor.dravino.android.utils.extensions.mapResult
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository
import h70.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

// The builders that add the book, category, co-branding, filter, download and
// hotspot-featured sections to the publications hub.
// Members used here and declared elsewhere in this class:
//   private fun addPublicationSection(sections: MutableList<HubItemView<*>>, filter: NewspaperFilter, config: Section, extra: List<*>? = null): Boolean
//   private fun getFeaturedContentByFilter(): List<HubItem.FeaturedContent>
//   internal fun getService(): Service?
//   private fun isHotspotActive(): Boolean
//   internal fun rebuildSections()
//   class LocalStoreFilters
class PublicationsHubViewModel(
    private val resourcesManager: ResourcesManager,
    private val booksRepository: BooksRepository,
    private val getCoBrandingUseCases: GetCoBrandingUseCases,
    private val featuredContentRepository: FeaturedContentRepository,
    private val categoriesRepository: CategoriesRepository,
    private val presentIssueAsExemplar: Boolean
) : ViewModel(), BasePublicationsFilterableViewModel {

    /**
     * Null means not fetched yet, which is different from a failed Result.
     */
    private var cachedCoBrandingConfiguration: Result<CoBrandingConfigurationItem>? = null
    private var cachedNotificationTitles: Result<NotificationTitlesItem>? = null
    /**
     * Starts as Loading, so the filter buttons report loading until the filters arrive.
     */
    private var localStoreFilters: Resource<LocalStoreFilters> = Resource.Loading()

    private fun addBooksSection(
        sections: MutableList<HubItemView<*>>,
        config: Section
    ): Boolean {
        val filter = createBooksFilter()

        // Loads a page of 20 and rebuilds once it arrives; the size must match the hasMore check
        // below.
        booksRepository.loadFeatureBooksIfNeeded(20) {
            AppLog.tag("PublicationsHub")
            AppLog.d("rebuildSections books")
            rebuildSections()
        }

        val books = booksRepository.featuredBooks.data()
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

            // For example, 20 books give 21 items: the books plus a trailing Loader that asks for
            // the next page.
            val items = if (hasMore)
                books + listOf(HubItem.Loader)
            else
                books

            sections.add(
                HubItemView.Books(
                    items,
                    filter,
                    continuationToken = booksRepository.featuredBooks.data()?.continuationToken,
                    config.standout
                )
            )
        }

        // Always reports not loading; a books load never holds back later sections, and the
        // callback rebuilds instead.
        return false
    }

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

        // Reports the loading state even when cached categories were already shown.
        return categoriesRepository.categories.isLoading()
    }

    private fun addCategoriesSections(
        sections: MutableList<HubItemView<*>>,
        config: Section
    ): Boolean {
        val categories = categoriesRepository.categories.data()

        categoriesRepository.loadCategoriesIfNeeded { rebuildSections() }

        var loading = categoriesRepository.categories is Resource.Loading
        // No categories yet: nothing is added, and the result tells whether they are still coming.
        if (categories.isNullOrEmpty()) {
            return loading
        }

        val type = config.sort.toNewspaperFilterSortType()
        val sorted = sortCategories(
            categories,
            type
        )

        // Publications inside each category use the sub-config sort, falling back to the sort used
        // for the categories.
        val sort = config.subConfig?.sort?.toNewspaperFilterSortType() ?: type

        sorted.forEach {
            // A Cid filter keeps only the category whose display name equals its cid.
            if (config.cidFilter is CidFilter.Cid &&
                config.cidFilter?.asCid()?.cid != it.displayName) return@forEach

            val filter = createCategoryFilter(it, sort)
            // Supplements are hidden unless the config asks for all content.
            filter.skipSupplements = config.cidFilter !is CidFilter.All
            filter.skipSupplementsSelection = config.cidFilter !is CidFilter.All

            // The first category still loading stops the rest from being added, so later sections
            // do not jump ahead of it.
            loading = addPublicationSection(sections, filter, config)
            if (loading) {
                return loading
            }
        }

        return loading
    }

    private fun addCoBrandingSection(
        sections: MutableList<HubItemView<*>>
    ): Boolean {
        // A cached Result, even a failed one, ends fetching for good; only a success adds the
        // section, and a failure just leaves it out.
        cachedCoBrandingConfiguration?.also {
            val coBranding = it.getOrNull()
            if (coBranding != null) {
                sections.add(HubItemView.CoBranding(coBranding))
            }

            return false
        }

        // Until a result is cached, each call starts a collection, and every emission caches its
        // value and rebuilds so the branch above takes over.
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

    private fun addCommonFilterButtons(
        sections: MutableList<HubItemView<*>>
    ): Boolean {

        val filters = localStoreFilters.data()
        // The filter row is added only when there is at least one filter.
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

    private fun addFeaturedByHotSpotSection(sections: MutableList<HubItemView<*>>): Boolean {
        val currentService = getService()

        // The section appears only when there is a service and it is either in hotspot mode or
        // offline.
        if (currentService != null && (isHotspotActive() || currentService.isOffline())) {
            // Titles are needed for the header text, so nothing is added until they arrive; the
            // launch below caches them and then rebuilds.
            if (cachedNotificationTitles != null) {
                val featuredTitle = cachedNotificationTitles?.getOrNull()?.featuredCarouselTitle ?: ""
                val sponsorText = cachedNotificationTitles?.getOrNull()?.sponsorBy ?: ""
                val message = if (currentService.isOffline()) resourcesManager.getString(R.string.documents) else sponsorText

                val publications = featuredContentRepository.featuredHotSpotPublications.data()?.filterIsInstance<FeaturedContentEntity.Publication>()
                    ?.map { it.cid.orEmpty() } ?: emptyList()

                val featureByFilter = createFeaturedByFilter(message, publications)

                val featuredHotSpotPublications = getFeaturedContentByFilter()
                // With nothing to show and no load in progress, the whole section, header
                // included, is dropped.
                if (featuredHotSpotPublications.isEmpty() && !featuredContentRepository.featuredHotSpotPublications.isLoading()) return false

                // Title precedence: the configured carousel title, then the offline documents
                // label, then the generic "featured by" label.
                val featureText = when {
                    featuredTitle.isNotEmpty() -> featuredTitle
                    currentService.isOffline() -> resourcesManager.getString(R.string.documents)
                    else -> resourcesManager.getString(R.string.featured_by)
                }
                // The sponsor line only goes with the generic "featured by" title.
                val byText = if (featuredTitle.isNotEmpty() || currentService.isOffline()) "" else sponsorText

                sections.add(
                    HubItemView.FeaturedPublicationsHeader(
                        HubItem.NewspaperFilter(featureByFilter), featureText, byText, true
                    )
                )

                // While loading, a single Empty item holds the row's place, so the header is not
                // shown alone.
                if (featuredContentRepository.featuredHotSpotPublications.isLoading()) {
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
                viewModelScope.launch(Dispatchers.IO) {
                    getCoBrandingUseCases.getNotificationTitles()
                        .mapResult { it.toHubNotificationTitlesModel() }
                        .onEach { cachedNotificationTitles = it }
                        .flatMapLatest { result ->
                            rebuildSections()
                            // onEach has already cached the value, so the rebuild above sees the
                            // new titles.
                            flowOf(result)
                        }
                        .collect()
                }
            }
        }

        return false
    }
}
