package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.createLinkedServiceFilter
import com.evsanor.dravino.android.core.catalog.createMyPublicationFilter
import com.evsanor.dravino.android.core.catalog.createRecommendedFilter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.isLoaded
import com.evsanor.dravino.android.core.isLoading
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.CidFilter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.Mode
import com.evsanor.dravino.android.publications.model.Section
import com.evsanor.dravino.android.publications.model.toNewspaperFilterSortType
import com.evsanor.dravino.android.publications.repository.FilteredNewspapersRepository
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository

class PublicationsHubViewModel(
    private val appConfig: AppConfiguration,
    private val resourcesManager: ResourcesManager,
    private val serviceManager: ServiceManager,
    private val serviceReachability: ServiceReachability,
    private val filteredNewspapers: FilteredNewspapersRepository,
    private val presentIssueAsExemplar: Boolean,
    private val latestIssues: LatestIssuesRepository
) : ViewModel(), BasePublicationsFilterableViewModel {

    /**
     * Kept across rebuilds so the featured row survives a reload that temporarily returns no
     * newspapers.
     */
    private var featuredPublications: HubItemView.FeaturedPublications? = null

    private fun addFeaturedSection(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        var isLoading = false
        getService()?.let { service ->
            val featuredFilter = createRecommendedFilter().apply {
                this.service = service
            }
            // rebuildSections is handed over as the callback, so this code runs again on each
            // rebuild and must cope with partially loaded data.
            val resource = filteredNewspapers.loadForFilterIfNeeded(featuredFilter) { rebuildSections() }

            val featuredNewspapers = getHubNewspapersByFilter(featuredFilter)

            // An empty result clears the cached featured row only once the load has finished.
            // While it is still loading, the previous row stays on screen instead of flickering
            // away.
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
        // Reports loading only when there is nothing to show yet. A cached row counts as content
        // even while a reload runs.
        return isLoading && featuredPublications == null
    }

    private fun addLatestIssuesSections(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        // A missing cid filter behaves like All.
        return when (val cidFilter = config.cidFilter ?: CidFilter.All) {
            is CidFilter.Cid -> addPublicationSectionByCid(sections, cidFilter.cid, config)
            is CidFilter.All,
            is CidFilter.Main -> {
                addPublicationsForNewspapers(sections, config)
            }
        }
    }

    private fun addLinkedServicesSections(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        var isLoading = false
        getServices().filterNot { it.isPrimary || it.isOffline }.forEach { service ->
            isLoading = addPublicationSection(
                sections,
                createLinkedServiceFilter(service, toNewspaperFilterSortType(config.sort)).apply {
                    // A null cidFilter also counts as "not All" here, so supplements are skipped,
                    // whereas addLatestIssuesSections treats null as All.
                    skipSupplements = config.cidFilter !is CidFilter.All
                    skipSupplementsSelection = config.cidFilter !is CidFilter.All
                },
                config,
                services = listOf(service)
            )
            // Stops at the first linked service still loading, so later linked services get no
            // section in this pass.
            if (isLoading) {
                return isLoading
            }
        }
        return isLoading
    }

    private fun addMyPublicationSection(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        val myPublicationFilter = createMyPublicationFilter(toNewspaperFilterSortType(config.sort))
        val primaryService = serviceManager.getPrimaryService()
        // With offline availability, only the primary service is used. If there is no primary
        // service, this falls back to every non-offline service.
        val services = if (serviceReachability.isOfflineAvailable && primaryService != null)
            listOf(primaryService)
        else
            serviceManager.getServices().filterNot { it.isOffline }

        return if (config.isCombined)
            addPublicationSection(sections, myPublicationFilter, config, services)
        else addPublicationsForFavoriteNewspapers(sections, myPublicationFilter, config)
    }

    private fun addPublicationSection(
        sections: MutableList<HubItemView<*>>,
        newspaperFilter: NewspaperFilter,
        config: Section,
        services: List<Service>? = getService()?.let { listOf(it) }
    ): Boolean {
        var isLoading = false
        services?.let {
            newspaperFilter.services = it

            val resource =
                filteredNewspapers.loadForFilterIfNeeded(newspaperFilter) { rebuildSections() }
            val newspapers = getHubNewspapersByFilter(newspaperFilter)

            if (newspapers.isNotEmpty()) {
                if (config.show_title) {
                    val columnCount =
                        resourcesManager.getInteger(R.integer.publications_column_count)
                    // && binds tighter than ||, so the archive flag is set when the catalog
                    // setting is on, or when seeAll is on and the list overflows. For example,
                    // with columnCount 3 and seeAll set, 5 newspapers (> 4) turn it on.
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

                // Any mode other than Grid renders as a plain section.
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

    private fun addPublicationSectionByCid(
        sections: MutableList<HubItemView<*>>,
        cid: String,
        config: Section,
        service: Service? = getService()
    ): Boolean {
        var isLoading = false
        // Without a service, nothing is added and the method reports not loading.
        service ?: return isLoading
        val resource = latestIssues.loadLatestIssuesIfNeeded(Pair(service, cid)) { rebuildSections() }
        val cidNewspapers = resource?.data() ?: emptyList()
        if (cidNewspapers.isNotEmpty()) {
            // The header title and filter are taken from the first returned issue.
            val newspaper = cidNewspapers.first()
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
                // The flag is true only when the section has no header.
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

    private fun addPublicationSectionForMultipleCids(
        sections: MutableList<HubItemView<*>>,
        cids: List<Newspaper>,
        config: Section,
        service: Service? = getService()
    ): Boolean {
        var isLoading = false
        service ?: return isLoading
        // The cache key is the cids joined in list order, e.g. "a,b". The same favorites in a
        // different order produce a different key.
        val resource = latestIssues.loadLatestIssuesIfNeeded(Pair(service, cids.joinToString(",") { it.cid })) { rebuildSections() }
        val cidNewspapers = resource?.data() ?: emptyList()
        if (cidNewspapers.isNotEmpty()) {
            val filter = createEmptyFilter().apply {
                cidList = cids.map { it.cid }
                // Falls back to the "other issues" string when the section config has no title.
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

    private fun addPublicationsForFavoriteNewspapers(
        sections: MutableList<HubItemView<*>>,
        favoritesFilter: NewspaperFilter,
        config: Section,
        service: Service? = getService()
    ): Boolean {
        var wasAdded = false
        service?.let {
            favoritesFilter.service = it

            val resource = filteredNewspapers.loadForFilterIfNeeded(favoritesFilter) { rebuildSections() }

            // keep only the newspapers whose cid is listed in the section's cid filter
            val cid = config.cidFilter?.asCid()?.cid
            val favoriteNewspapers = if (cid != null)
                resource?.data()?.filter {
                    // The section's cid may hold several comma-separated cids. A newspaper is kept
                    // when its cid equals one of them exactly, e.g. "x,y" keeps x and y but not
                    // xy.
                    cid.split(",")
                        .contains(it.cid)
                }
                    ?: listOf()
            else resource?.data() ?: listOf()

            // if cidFilter is specified, has cids && favorite cids are empty this run won't be executed
            if (favoriteNewspapers.isNotEmpty()) {
                // A single favorite always gets a per-cid section, even in combined mode.
                if (config.isCombined && favoriteNewspapers.size > 1) {
                    wasAdded = addPublicationSectionForMultipleCids(
                        sections,
                        favoriteNewspapers,
                        config,
                        service
                    )
                } else {
                    favoriteNewspapers.forEach {
                        // The result of addPublicationSectionByCid is its loading flag, so
                        // wasAdded becomes true when any cid is still loading, not when a section
                        // was appended.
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
            // Returns false only when the favorites load has finished and no per-cid load is
            // pending. In every other case, including when there is no service at all, the method
            // returns true.
            if (!resource.isLoading && !wasAdded) return false
        }
        return true
    }

}
