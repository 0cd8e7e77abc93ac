/*
 * Drives a publications list screen that shows one of three things: paged books, the latest issues
 * of one or more titles, or catalog search results. After init() stores the starting filter,
 * subscribeToData picks the mode and points searchResult at the matching LiveData. It then
 * resolves image base URLs off the main thread and runs the first loadNewspapers. Later reloads
 * come from catalog-update events, retry, sort changes and end-of-list paging, and each one goes
 * back through loadNewspapers. Rx subscriptions collect in one CompositeDisposable, which
 * onCleared disposes along with both repositories.
 */
package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.events.CatalogUpdated
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.toFeaturedDocument
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository
import com.evsanor.dravino.android.publications.repository.PublicationsSearchRepository
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.evsanor.dravino.android.publications.events.FilterEvent as FilterUpdateEvent

/**
 * Screen state for the publications list; init() must be called before searchResult is read,
 * because that property is only assigned during subscribeToData.
 */
class PublicationsListViewModel(
    private val booksRepository: BooksRepository,
    private val resourcesManager: ResourcesManager,
    private val getCoBrandingUseCases: GetCoBrandingUseCases,
    private val searchRepository: PublicationsSearchRepository,
    private val featuredContentRepository: FeaturedContentRepository,
    private val appConfiguration: AppConfiguration,
) : ViewModel(), BasePublicationsFilterableViewModel {
    /**
     * The filter given to the first init() call. It stays null until then, so every mode check and
     * key below reads as false or null before init.
     */
    private var originalFilter: NewspaperFilter? = null
    /**
     * Assigned exactly once in subscribeToData. It is booksLiveData in books mode, a per-key
     * latest-issues LiveData when a key exists, and otherwise a mapped view of the search
     * repository's results.
     */
    lateinit var searchResult: LiveData<Resource<SearchResultVM?>>
    private var subscription: CompositeDisposable = CompositeDisposable()
    /**
     * True only when the catalog setting asks for it and the list is not shown as an archive.
     */
    private val presentIssueAsExemplar =
        appConfiguration.catalogSettings.presentIssueAsExemplar && !appConfiguration.catalogSettings.publicationListAsArchive

    /**
     * Read from the repository filter on first access and then fixed, so later filter changes such
     * as a sort change do not update it.
     */
    val title: String by lazy { filter.title }

    var baseUrl: String = ""
    var categoriesImageUrl: String? = null
    var showOnlyTitle: Boolean? = null
    var haveIssues: Boolean? = null
    private val latestIssuesRepository = LatestIssuesRepository()
    override val filterEvent = MutableLiveData<FilterUpdateEvent?>()
    override val filterLiveData = MutableLiveData<BasePublicationsFilterableViewModel.FilterData>()
    /**
     * Token for the next books page; null means there is no further page or a page request is in
     * flight.
     */
    private var booksContinuationToken: String? = null
    private val booksLiveData = MutableLiveData<Resource<SearchResultVM?>>()
    private val _coBrandingConfigurationLiveData = MutableLiveData<CoBrandingConfigurationItem>()
    /**
     * Read-only view of the co-branding item, filled by loadCoBranding from a background thread.
     */
    val coBrandingConfigurationLiveDate: LiveData<CoBrandingConfigurationItem>
        get() = _coBrandingConfigurationLiveData

    val filter: NewspaperFilter
        get() = searchRepository.searchFilter

    /**
     * Returns null when the resource carries no data or init has not stored a filter. Otherwise it
     * wraps the issue items with empty country, category and language lists.
     */
    private fun buildLatestIssuesSearchResult(res: Resource<List<Newspaper>>): SearchResultVM? {
        if (res.data() == null) {
            return null
        }

        val latestIssues = buildNewspaperItemViews(res)
        // A loader item is put at the front when more pages exist. For example, 3 issues with
        // canLoadNextPage gives [Loader, issue1, issue2, issue3].
        val hubItems: List<HubItemView<*>> =
            (if (res.canLoadNextPage) listOf<HubItemView<*>>(HubItemView.Loader()) else emptyList<HubItemView<*>>()) + latestIssues

        originalFilter?.let { filter ->
            return SearchResultVM(
                filter,
                hubItems,
                emptyList(),
                emptyList(),
                emptyList(),
            )
        }

        return null
    }

    private fun buildNewspaperItemViews(res: Resource<List<Newspaper>>): List<HubItemView<*>> {
        // Both title-related flags passed here are true unless showOnlyTitle was set to true; a
        // null value counts as false.
        return res.data()?.map {
            HubItemView.Publication(
                HubItem.Newspaper(
                    it,
                    false,
                    !(showOnlyTitle ?: false),
                    !(showOnlyTitle ?: false),
                    false,
                ),
            )
        } ?: emptyList<HubItemView<*>>()
    }

    /**
     * Key for the latest-issues repository: the preferred service plus either the comma-joined
     * cidList or the single cid. It is null when there is no preferred service or neither id is
     * present.
     */
    private val latestIssuesKey: Pair<Service, String>?
        get() {
            val preferredService = ServiceLocator.getInstance()
                .serviceManager.preferredService
            if (preferredService != null) {
                val cidList = originalFilter?.cidList
                // A non-empty cidList wins over cid, so ["a","b"] yields "a,b". If that list is
                // empty or null and cid is null, the getter returns null.
                val id = if (originalFilter != null && cidList != null && cidList.isNotEmpty()) originalFilter?.cidList?.joinToString(",") ?: ""
                else originalFilter?.cid ?: return null
                return Pair(preferredService, id)
            }
            return null
        }

    /**
     * True when the starting filter names a cid or a non-empty cidList, which is the same
     * condition under which latestIssuesKey can produce an id.
     */
    private val isLatestIssuesMode: Boolean
        get() = originalFilter?.cid != null || originalFilter?.cidList?.isNotEmpty() == true

    val isBooksMode: Boolean
        get() = originalFilter?.type == Newspaper.NewspaperType.Book

    /**
     * Loads required data on start
     */
    private fun load(): Completable {
        // Both URL lookups block the calling thread, which is why subscribeToData runs this on the
        // computation scheduler. If no preferred service exists, baseUrl and categoriesImageUrl
        // keep their current values.
        return Completable.fromAction {
            ServiceLocator.getInstance()
                .serviceManager.preferredService
                ?.let { preferredService ->
                    baseUrl = ClientConfigService.getThumbnailUrl(preferredService).blockingGet()
                    categoriesImageUrl = ClientConfigService.getImagesUrls(preferredService).blockingGet()
                }
        }
    }

    private fun loadBooks(continuationToken: String? = null) {
        // Captured before the Loading state replaces it, so a follow-up page can reuse the first
        // page's language and category aggregates.
        val currentData = booksLiveData.value
        booksLiveData.setValue(Resource.Loading())

        // Without a starting filter no request is made, yet the LiveData has already been set to
        // Loading.
        val disposable = originalFilter?.let { filter ->
            booksRepository.getBooks(filter, continuationToken, LIMIT_BOOKS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result: BookPagedResult ->
                        val hasMore = result.continuationToken != null
                        val hubItems = result.booksOrEmpty
                            .map { book -> HubItemView.Book(HubItem.SingleBook(book)) }
                        val hubItemsWithLoader =
                            (if (hasMore) listOf<HubItemView<*>>(HubItemView.Loader()) else emptyList<HubItemView<*>>()) + hubItems

                        // Follow-up pages keep the aggregates of the first page
                        val languages = if (continuationToken == null) {
                            result.meta?.aggregates?.getLanguages() ?: emptyList()
                        } else {
                            (currentData as? Resource.Loaded<SearchResultVM?>)?.data?.languages ?: emptyList()
                        }
                        val categories = if (continuationToken == null) {
                            result.meta?.aggregates?.getBookCategories() ?: emptyList()
                        } else {
                            (currentData as? Resource.Loaded<SearchResultVM?>)?.data?.bookCategories ?: emptyList()
                        }

                        // Each emission carries only the items of the page just fetched, topped
                        // with a loader item when the server returned a continuation token.
                        originalFilter?.let { filter ->
                            val nextData = SearchResultVM(
                                filter = filter,
                                newspapers = hubItemsWithLoader,
                                countries = emptyList(),
                                categories = emptyList(),
                                languages = languages,
                                regions = null,
                                customCategories = null,
                                bookCategories = categories,
                                offset = if (continuationToken == null) 0 else result.booksOrEmpty.size,
                            )
                            booksLiveData.value = Resource.Loaded(nextData)

                            loadCoBranding()
                        }
                        // A null token here means the last page arrived, so
                        // onPublicationsEndReached stops requesting books.
                        booksContinuationToken = result.continuationToken
                    },
                    { error: Throwable ->
                        booksLiveData.value = Resource.Error(error.message ?: "", true)
                        // The requested token is restored after a failure, so the next end-of-list
                        // event asks for the same page again.
                        booksContinuationToken = continuationToken
                    }
                )
        }
        if (disposable != null) {
            subscription.add(disposable)
        }
    }

    private fun loadCoBranding() {
        // The collection runs on the IO dispatcher, so results go out through postValue; failed
        // results are skipped without notifying observers.
        viewModelScope.launch(Dispatchers.IO) {
            getCoBrandingUseCases.getCoBrandingConfiguration()
                .collectLatest { result ->
                    result.getOrNull()?.let { data ->
                        _coBrandingConfigurationLiveData.postValue(CoBrandingConfigurationItem.fromEntity(data))
                    }
                }
        }
    }

    /**
     * Mode priority is books first, then latest issues, then a keyword search. In latest-issues
     * mode nothing loads if no key can be built.
     */
    private fun loadNewspapers(query: String?) {
        if (isBooksMode) {
            loadBooks()
        } else if (isLatestIssuesMode) {
            latestIssuesKey?.let {
                latestIssuesRepository.loadFirstPageOfLatestIssues(it)
            }
        } else {
            searchRepository.loadNewspapers(query.orEmpty())
        }
    }

    private fun subscribeToData() {
        // When the catalog changes, the filter is moved to the current preferred service and the
        // current keyword is reloaded. Nothing happens while no service is preferred.
        subscription.add(
            RxBus.getDefault()
                .observerFor(CatalogUpdated::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val preferredService = ServiceLocator.getInstance()
                        .serviceManager.preferredService
                    if (preferredService != null) {
                        filter.setService(preferredService)
                        loadNewspapers(filter.filterKeyword)
                    }
                },
        )

        // The books LiveData starts as Uninitialized until load() finishes and the first page is
        // requested.
        if (isBooksMode) {
            searchResult = booksLiveData
            booksLiveData.setValue(Resource.Uninitialized())
        } else {
            // The run branch below executes only when no latest-issues key exists, because this
            // let block otherwise yields the non-null subscription result.
            latestIssuesKey?.let { key ->
                val latestIssuesSearchResult = MutableLiveData<Resource<SearchResultVM?>>().apply {
                    postValue(Resource.Uninitialized())
                }

                searchResult = latestIssuesSearchResult

                latestIssuesRepository.obtainLatestIssuesSubject(key)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { resource0 ->
                        val errorResource = if (resource0 is Resource.Error) {
                            // Any repository error is shown as the generic connection message
                            // while keeping its retry flag.
                            resource0.toError(
                                resourcesManager.getString(R.string.error_connection),
                                resource0.canTryAgain,
                            )
                        } else {
                            resource0
                        }

                        val intermediateSearchResult = buildLatestIssuesSearchResult(errorResource)
                        // The resource keeps its own state (loading, loaded or error) and carries
                        // the rebuilt SearchResultVM as its data.
                        latestIssuesSearchResult.setValue(errorResource.copyWith(intermediateSearchResult))
                    }
            } ?: run {
                searchResult = searchRepository.searchResult
                    .map { resource ->
                        val featuredContent = mutableListOf<HubItemView<*>>()
                        // Featured documents from the cache are appended after the newspapers only
                        // in hot-spot featured mode with no sub-category filter.
                        if (filter.mode == NewspaperFilter.Mode.FeaturedByHotSpot &&
                            !filter.hasSubCategoryFilter()) {
                            featuredContent.addAll(
                                featuredContentRepository
                                    .getCachedDocuments()
                                    .map { document ->
                                        HubItemView.FeaturedContentDocument(
                                            HubItem.FeaturedDocumentItem(
                                                document.toFeaturedDocument(),
                                            ),
                                        )
                                    },
                            )
                        }

                        resource.copyWith(resource?.data()?.let {
                            // A country fixed by the starting filter replaces the aggregated
                            // country list with that single country.
                            val countries = (originalFilter?.country?.let { country ->
                                listOf(
                                    country,
                                )
                            }
                                ?: it.countries)
                            val preferredService = com.google.android.libraries.places.internal.a_2.f()
                            val isOfflineModePossible = (preferredService?.isOffline == true)
                            // Filters are hidden only when the looked-up service reports offline
                            // and the results are in hot-spot featured mode.
                            SearchResultVM(
                                filter = it.filter,
                                newspapers = buildNewspaperItemViews(it.newspapers) + featuredContent,
                                countries = countries,
                                categories = it.categories,
                                languages = it.languages,
                                regions = it.regions,
                                customCategories = it.customCategories,
                                hideFilters = isOfflineModePossible && it.filter.mode == NewspaperFilter.Mode.FeaturedByHotSpot,
                            )
                        })
                    }
                loadCoBranding()
            }
        }

        // The first load waits until the image URLs are resolved, so item views built from the
        // first results can use baseUrl.
        subscription.add(load()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                loadNewspapers(filter.filterKeyword)
            })
    }

    /**
     * Disposes the Rx subscriptions and clears both repositories so that no further results reach
     * this instance.
     */
    public override fun onCleared() {
        super.onCleared()
        subscription.dispose()
        searchRepository.clear()
        latestIssuesRepository.clear()
    }

    fun onTryAgainPressed() {
        loadNewspapers(filter.filterKeyword)
    }

    /**
     * Initialize view model with filter.
     */
    fun init(originalFilter: NewspaperFilter, haveIssues: Boolean, showOnlyTitle: Boolean) {
        // Only the first call takes effect; later calls, for example from a recreated screen, keep
        // the existing state and subscriptions.
        if (this.originalFilter == null) {
            appConfiguration.catalogSettings.run {
                if (publicationListAsArchive) {
                    // The caller's filter object itself is changed to show all items when the list
                    // is shown as an archive.
                    originalFilter.mode = NewspaperFilter.Mode.All
                }
            }
            this.originalFilter = originalFilter
            // Issues are treated as present in latest-issues mode or when issues are presented as
            // exemplars, whatever the caller passed.
            this.haveIssues = haveIssues || isLatestIssuesMode || presentIssueAsExemplar
            this.showOnlyTitle = showOnlyTitle && !presentIssueAsExemplar
            searchRepository.searchFilter = originalFilter
            subscribeToData()
        }
    }

    fun onSortChanged(filter: NewspaperFilter) {
        // Replacing the repository filter also changes what the filter property returns, so the
        // reload uses the new filter's keyword.
        searchRepository.searchFilter = filter
        loadNewspapers(this.filter.filterKeyword)
    }

    fun onPublicationsEndReached() {
        // The token is cleared right after the request starts so repeated end-of-list events
        // cannot fetch the same page twice; the result callbacks then set it again.
        if (isBooksMode && booksContinuationToken != null) {
            loadBooks(booksContinuationToken)

            booksContinuationToken = null
        } else if (isLatestIssuesMode) {
            // Latest-issues mode loads all remaining issues at once instead of paging further.
            latestIssuesKey?.let {
                latestIssuesRepository.loadAllLatestIssues(it)
            }
        }
    }

    companion object {
        /**
         * Page size for each books request.
         */
        private const val LIMIT_BOOKS = 20
    }
}
