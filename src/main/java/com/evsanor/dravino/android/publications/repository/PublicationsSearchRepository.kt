/*
 * Turns typed search text into one catalogue search result, published through LiveData. The init
 * block subscribes to a debounced text stream. Non-empty text that differs from the current
 * keyword goes to loadNewspapers, which derives a new searchFilter and queries the newspaper
 * provider. It then maps the newspapers, plus optional countries, categories, languages and
 * regions, into a PublicationsSearchResult. The searchFilter and searchResult are shared mutable
 * state: each load replaces the filter, and a response is written back only while searchResult
 * still holds that load's loading value. After clear, search calls have no effect.
 */
package com.evsanor.dravino.android.publications.repository

import androidx.lifecycle.MutableLiveData
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.Newspaper.NewspaperType
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.sortByRegion
import com.evsanor.dravino.android.core.catalog.sortedNewspapers
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.model.PubHubConfiguration
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult
import com.evsanor.dravino.android.publications.model.Region
import com.evsanor.dravino.android.publications.model.RegionsInfo
import com.evsanor.dravino.android.publications.model.Type
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The need* flags choose which facet lists each load computes, and skipped ones come back empty.
 * keepFilterOnClear decides whether empty input keeps the rest of the filter.
 */
class PublicationsSearchRepository(val needRegions: Boolean = false,
                                   val needCountries: Boolean = true,
                                   val needCategories: Boolean = true,
                                   val needLanguages: Boolean = true,
                                   val keepFilterOnClear: Boolean = false,
                                   private val featuredContentRepository: FeaturedContentRepository) {
    /**
     * Values are dropped while nothing is subscribed, so search input sent after clear is lost.
     */
    private val searchProcessor = PublishProcessor.create<String>()
    private var searchProcessorSubscription: Disposable? = null
    /**
     * Holds the observer of the load in flight, so a newer load or empty input can dispose it
     * before its result arrives.
     */
    private var searchSubscription: Disposable? = null

    private val newspaperProvider by lazy { ServiceLocator.getInstance().newspaperProvider }
    private val hotzoneController by lazy { ServiceLocator.getInstance().hotzoneController }

    /**
     * Replaced by every load and by clearResult. Under keepFilterOnClear, empty input only nulls
     * its keyword.
     */
    var searchFilter: NewspaperFilter = createEmptyFilter()
    val searchQuery: String
        get() = searchFilter.filterKeyword ?: ""

    /**
     * Starts as Uninitialized, so clearResult on a fresh instance returns false.
     */
    val searchResult =
        MutableLiveData<Resource<PublicationsSearchResult>>().apply { value = Resource.Uninitialized() }

    init {
        subscribeOnSearchProcessor()
    }

    /**
     * Returns null unless at least two regions remain. For example, a country with one region R
     * that holds three sub-regions yields the three sub-regions under the title of R. Each entry
     * carries its own filter with that region, its title and the path "region.<slug>".
     */
    private fun buildRegionsList(filter: NewspaperFilter): RegionsInfo? {
        var currentFilter = filter

        var regions = ServiceLocator.getInstance().newspaperProvider.getCategories(currentFilter, true)

        // A single region is expanded into its sub-regions on a copy of the filter
        if (regions.size == 1 && currentFilter.region == null) {
            currentFilter = currentFilter.clone()
            currentFilter.region = regions.first()
            regions = ServiceLocator.getInstance().newspaperProvider.getCategories(currentFilter, true)
        }

        return if (regions.size > 1) {
            // The title falls back from the region name to the country name, then to an empty
            // string.
            val regionsTitle: String = currentFilter.region?.displayName
                    ?: (currentFilter.country?.name
                    ?: "")

            val regionsList = mutableListOf<Region>().apply {
                regions.forEach {
                    val regionFilter = currentFilter.clone()
                    regionFilter.region = it
                    regionFilter.title = it.displayName
                    // The parent filter's title becomes the entry's category title.
                    regionFilter.titleCategory = currentFilter.title
                    regionFilter.path = "region.${it.slug}"

                    add(Region(it.displayName, it.newspaperCount, regionFilter))
                }
            }

            RegionsInfo(regionsTitle, regionsList)
        } else null
    }

    private fun subscribeOnSearchProcessor() {
        // Debounced search input, delivered on the main thread
        searchProcessorSubscription = searchProcessor.onBackpressureLatest()
                .debounce(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Empty text cancels any pending load before the result is reset.
                    if (it.isEmpty()) {
                        cancelSearchIfNeeded()

                        // This keeps the services, mode and other criteria, clearing only the
                        // keyword. Otherwise the whole filter is recreated.
                        if (keepFilterOnClear) {
                            searchFilter.filterKeyword = null
                            searchResult.value = Resource.Uninitialized()
                        } else {
                            clearResult()
                        }
                    } else if (searchFilter.filterKeyword != it) {
                        // Text equal to the current keyword is ignored, so a repeated emission
                        // does not reload.
                        loadNewspapers(it)
                    }
                }
    }

    fun cancelSearchIfNeeded() {
        searchSubscription?.dispose()
        searchSubscription = null
    }

    /**
     * After this, search no longer reaches loadNewspapers, but direct loadNewspapers calls still
     * run.
     */
    fun clear() {
        searchProcessorSubscription?.dispose()
        searchSubscription?.dispose()
        cancelSearchIfNeeded()
    }

    /**
     * Returns true only when a shown result was actually reset.
     */
    fun clearResult(): Boolean {
        searchFilter = createEmptyFilter()
        return if (searchResult.value !is Resource.Uninitialized) {
            searchResult.value = Resource.Uninitialized()
            true
        } else {
            false
        }
    }

    /**
     * Takes the filter's first service, or the preferred service if the filter has none. If
     * neither exists it returns before touching the filter or result.
     */
    fun loadNewspapers(query: String) {
        val service = if (searchFilter.services.isNotEmpty()) {
            searchFilter.services.first()
        } else {
            ServiceLocator.getInstance().serviceManager.preferredService
        } ?: return

        val filter = searchFilter.clone().also {
            it.filterKeyword = query
            // Favorites mode keeps every service of the filter. Other modes are narrowed to the
            // chosen one.
            if (searchFilter.mode == NewspaperFilter.Mode.Favorites) {
                it.services = searchFilter.services
            } else {
                it.setService(service)
            }
        }

        searchFilter = filter
        cancelSearchIfNeeded()

        // currentValue is the marker for this load. If searchResult has no value, nothing is set
        // to loading, and the callbacks compare against null.
        val currentValue = searchResult.value?.toLoading()
        currentValue?.let { searchResult.value = it }

        // A newer load, clearResult or a keyword reset replaces searchResult.value, so a late
        // response of this load fails the check and is dropped.
        val observer = ConsumerSingleObserver(
                { result: PublicationsSearchResult ->
                    // Reset only if not cancelled/stopped
                    if (searchResult.value == currentValue) {
                        searchResult.value = Resource.Loaded(result)
                    }
                },
                { _: Throwable ->
                    // Reset only if not cancelled/stopped
                    if (searchResult.value == currentValue) {
                        // The current value is turned into an error with an empty message rather
                        // than replaced.
                        searchResult.value = searchResult.value?.toError("", true)
                    }
                })

        newspaperProvider
                .filterObs(filter)
                .map { newspapers ->
                    val countries = if (needCountries) {
                        newspaperProvider
                                .getCountries(filter)
                                .let {
                                    // In Favorites mode, countries are kept only if at least one
                                    // returned newspaper has their ISO code.
                                    if (filter.mode == NewspaperFilter.Mode.Favorites) {
                                        it.filter { country ->
                                            newspapers.any { it.countryISOCode == country.isoCode }
                                        }
                                    } else it
                                }
                    } else emptyList()

                    val categories = if (needCategories) {
                        newspaperProvider.getCategories(filter)
                    } else emptyList()
                    val languages = if (needLanguages) {
                        newspaperProvider.getLanguages(filter)
                    } else emptyList()

                    // Regions are built only when enabled and the filter names a country.
                    val regionsInfo = if (needRegions && filter.country != null) {
                        buildRegionsList(filter)
                    } else null

                    // Extra subcategories are fetched only in the isKyoskoymas app build.
                    val kyoskoymasSubcategories =
                            if (ServiceLocator.getInstance().appConfiguration.appBuild.isKyoskoymas) {
                                newspaperProvider.getCategories(filter, false, true)
                            } else emptyList()

                    val resultNewspapers = mutableListOf<Newspaper>()

                    val newspaperList = newspapers
                            .sortedNewspapers(filter.sort, filter.featuredByHotSpotCidList)
                            .let {
                                // Magazine and Newspaper types, when their promote-locals setting
                                // is on, are regrouped by the hotzone controller's current country
                                // after the regular sort.
                                if ((filter.type == NewspaperType.Magazine && PubHubConfiguration.isPromoteLocals(Type.TopMagazines)) ||
                                        (filter.type == NewspaperType.Newspaper && PubHubConfiguration.isPromoteLocals(Type.TopNewspapers))) {
                                    it.sortByRegion(hotzoneController?.currentCountry)
                                } else {
                                    it
                                }
                            }

                    resultNewspapers.addAll(newspaperList)

                    // Cached featured documents are appended after the sorted list, so they are
                    // not part of its ordering.
                    if (filter.mode == NewspaperFilter.Mode.FeaturedByHotSpot) {
                        val featuredNewspaper = featuredContentRepository.getCachedDocuments(filter)
                                .map { Newspaper.create(it) }
                        resultNewspapers.addAll(featuredNewspaper)
                    }

                    PublicationsSearchResult(
                            filter,
                            Resource.Loaded(data = resultNewspapers),
                            countries,
                            categories,
                            languages,
                            regionsInfo,
                            kyoskoymasSubcategories)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)

        // The observer is kept as the Disposable, so cancelSearchIfNeeded can stop delivery of
        // this load's result.
        searchSubscription = observer
    }

    /**
     * This is the debounced entry point for user input, whereas loadNewspapers runs at once.
     */
    fun search(query: String) {
        searchProcessor.offer(query)
    }
}
