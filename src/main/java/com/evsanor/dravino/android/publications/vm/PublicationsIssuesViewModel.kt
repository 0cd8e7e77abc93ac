/*
 * Supplies a publications screen in one of two modes, chosen by whether the filter carries cids:
 * with none it maps the search repository's results into SearchResultVM, otherwise it follows one
 * latest-issues stream per cid and keeps one LiveData per cid. init must run before anything else,
 * since it fills the lateinit fields the other methods read. After init, thumbnail and image URLs
 * are fetched off the main thread, and then loadNewspapers starts the loading. Catalog updates and
 * retry presses call loadNewspapers again. The bus and startup subscriptions are held in
 * subscription and disposed in onCleared, where both repositories are also cleared.
 */
package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.publications.events.FilterEvent
import androidx.lifecycle.map

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.events.CatalogUpdated
import com.evsanor.dravino.android.core.getActiveService
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository
import com.evsanor.dravino.android.publications.repository.PublicationsSearchRepository
import com.evsanor.dravino.android.rx.RxBus

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PublicationsIssuesViewModel(
    private val resourcesManager: ResourcesManager,
    private val searchRepository: PublicationsSearchRepository
) : ViewModel(), BasePublicationsFilterableViewModel {
    val haveIssues = true

    override val filterLiveData = MutableLiveData<BasePublicationsFilterableViewModel.FilterData>()
    override val filterEvent = MutableLiveData<FilterEvent?>()
    private val latestIssuesRepository = LatestIssuesRepository(8)
    private val subscription = CompositeDisposable()
    /**
     * Read on first access only, so it needs init to have set the search filter first, and it
     * keeps that title even if the filter later changes.
     */
    val title: String by lazy { filter.title }
    private var originalFilter: NewspaperFilter? = null
    var baseUrl = ""
    lateinit var cids: List<String>

    var categoriesImageUrl: String? = null
    lateinit var searchResult: LiveData<Resource<SearchResultVM?>>
    lateinit var latestIssuesLiveDataList: List<MutableLiveData<Resource<SearchResultVM?>>>
    lateinit var titles: MutableList<String>

    override fun onCleared() {
        super.onCleared()
        subscription.dispose()
        searchRepository.clear()
        latestIssuesRepository.clear()
    }

    fun init(originalFilter: NewspaperFilter) {
        // Later calls return here, so the bus subscription and the per-cid streams are created
        // once per ViewModel.
        if (this.originalFilter != null) return
        this.originalFilter = originalFilter
        // titles gets one empty entry per cid, so the index writes in the stream callback stay in
        // range; the next line likewise aligns one LiveData per cid by index.
        cids = originalFilter.cidList.also { titles = MutableList(it.size) { "" } }
        latestIssuesLiveDataList = List(cids.size) { MutableLiveData() }
        searchRepository.searchFilter = originalFilter
        subscription.add(
            RxBus.getDefault().observerFor(CatalogUpdated::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // When the catalog changes and an active service exists, the filter is moved
                    // to that service and the current keyword is reloaded; with no active service
                    // the event is ignored.
                    getActiveService()?.let {
                        this.filter.setService(it)
                        loadNewspapers(this.filter.filterKeyword)
                    }
                }
        )
        if (!isSearchMode()) {
            this.searchResult = MutableLiveData<Resource<SearchResultVM?>>().also { result ->
                result.postValue(Resource.Uninitialized())
            }
            // Without an active service no per-cid stream is subscribed, so searchResult stays
            // Uninitialized.
            if (getActiveService() != null) {
                var resultsLoaded = false
                val loadingDisposable = CompositeDisposable()
                cids.forEachIndexed { cidIndex, cid ->
                    val service = ServiceLocator.getInstance().newspaperProvider.getNewspaper(cid)
                        ?.services
                        ?.firstOrNull()
                    // Cids whose newspaper has no service are skipped; their LiveData never
                    // receives a value, and since null is not Resource.Loaded, the all-loaded
                    // check below cannot pass while such a cid remains.
                    if (service != null) {
                        val disposable = latestIssuesRepository.obtainLatestIssuesSubject(service to cid)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { resourceList ->
                                // Connection errors are reported with a generic message
                                val errorMapped = if (resourceList is Resource.Error<*>) {
                                    resourceList.toError(
                                        resourcesManager.getString(R.string.error_connection),
                                        resourceList.canTryAgain
                                    )
                                } else {
                                    resourceList
                                }
                                val mappedResource = errorMapped
                                    .copyWith(this.buildLatestIssuesSearchResult(errorMapped as Resource<List<Newspaper>>))
                                // A failing cid disposes every per-cid stream held in
                                // loadingDisposable and publishes the error as the screen result,
                                // so this mode loads nothing further.
                                if (mappedResource is Resource.Error<*>) {
                                    // In case of error - then stop loading more other issues and show error
                                    loadingDisposable.dispose()
                                    (this.searchResult as MutableLiveData<Resource<SearchResultVM?>>).value = mappedResource
                                    return@subscribe
                                }

                                // The title comes from the first newspaper in that cid's list, or
                                // is empty when the list is missing or empty.
                                this.titles[cidIndex] = resourceList.data()?.firstOrNull()?.title.orEmpty()
                                this.latestIssuesLiveDataList[cidIndex].value = mappedResource
                                // For example, with three cids where two hold Loaded and one still
                                // holds another state or no value, canDisplay is false.
                                val canDisplay = this.latestIssuesLiveDataList.all {
                                    it.value is Resource.Loaded<*>
                                }
                                // resultsLoaded makes this happen once: searchResult receives the
                                // resource of whichever cid completed last, and later updates
                                // reach only the per-cid LiveData.
                                if (!resultsLoaded && canDisplay) {
                                    resultsLoaded = true
                                    (this.searchResult as MutableLiveData<Resource<SearchResultVM?>>).value = mappedResource
                                }
                            }
                        loadingDisposable.add(disposable)
                    }
                }
            }
        } else {
            val mapped = searchRepository.searchResult.map { resource ->
                resource.copyWith(
                    resource.data()?.let {
                        // A filter fixed to one country narrows the list to that country;
                        // otherwise the countries from the search result are used.
                        val countries = originalFilter.country?.let { listOf(it) } ?: it.countries
                        val newspapers = it.newspapers
                        SearchResultVM(
                            newspapers = buildNewspaperItemViews(newspapers, true),
                            countries = countries,
                            categories = it.categories,
                            languages = it.languages,
                            regions = it.regions,
                            customCategories = it.customCategories,
                            filter = it.filter
                        )
                    }
                )
            }

            this.searchResult = mapped
        }
        subscription.add(
            load()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { loadNewspapers(filter.filterKeyword) }
        )
    }

    val filter
        get() = searchRepository.searchFilter

    fun onTryAgainPressed() {
        loadNewspapers(filter.filterKeyword)
    }

    /**
     * Acts only in latest-issues mode and only with an active service; it asks the repository for
     * all remaining issues of that cid.
     */
    fun onPublicationsEndReached(cid: String) {
        if (isSearchMode()) return

        val service = getActiveService() ?: return

        latestIssuesRepository.loadAllLatestIssues(service to cid)
    }

    private fun load(): Completable {
        return Completable.fromAction(this::loadFromService)
    }

    /**
     * Reads the lateinit cids, so any method using it throws if called before init.
     */
    private fun isSearchMode() = cids.isEmpty()

    private fun loadFromService() {
        // Without a preferred service, both URLs keep their initial values.
        ServiceLocator.getInstance().serviceManager.preferredService?.let { service ->
            baseUrl = ClientConfigService.getThumbnailUrl(service)
                .blockingGet()

            categoriesImageUrl = ClientConfigService.getImagesUrls(service).blockingGet()
        }
    }

    private fun loadNewspapers(filterKeyword: String?) {
        if (isSearchMode()) {
            // A null keyword is passed as an empty one.
            searchRepository.loadNewspapers(filterKeyword.orEmpty())
        } else {
            cids.forEach { cid ->
                val service = ServiceLocator.getInstance().newspaperProvider.getNewspaper(cid)
                    .services
                    .firstOrNull()
                    ?: return@forEach

                // Results arrive through the subjects subscribed in init, not from this call.
                latestIssuesRepository.loadMoreLatestIssuesIfCanLoadNext(
                    service to cid
                )
            }
        }
    }

    private fun buildLatestIssuesSearchResult(res: Resource<List<Newspaper>>): SearchResultVM? {
        return res.data()?.let { publication ->
            var items = buildNewspaperItemViews(res, showTitle = false)

            // A trailing Loader item is added only while the resource reports another page.
            items = items + if (res.canLoadNextPage) {
                listOf(HubItemView.Loader())
            } else {
                emptyList()
            }

            // Returns null when init has not stored a filter or the resource has no data; this
            // list-only result leaves countries, categories and languages empty.
            return originalFilter?.let { filter ->
                SearchResultVM(
                    filter = filter,
                    newspapers = items,
                    countries = emptyList(),
                    categories = emptyList(),
                    languages = emptyList()
                )
            }
        }
    }

    private fun buildNewspaperItemViews(
        res: Resource<List<Newspaper>>,
        showTitle: Boolean
    ): List<HubItemView<*>> {
        // Each newspaper becomes one Publication item, and a resource without data yields an empty
        // list.
        return res.data()?.map { publication ->
            HubItemView.Publication(
                HubItem.Newspaper(
                    newspaper = publication,
                    showTitle = showTitle,
                )
            )
        } ?: emptyList()
    }
}
