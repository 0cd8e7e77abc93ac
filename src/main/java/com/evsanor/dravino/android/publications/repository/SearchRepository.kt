/*
 * Coordinates search across articles, publications, search history and trending searches, and
 * exposes results through LiveData and plain callbacks. Article search parameters and suggestion
 * queries are pushed into two RxJava processors, which are debounced and subscribed in the
 * constructor. Their network results are delivered on the main thread and applied only if the
 * LiveData still holds the Loading value set when the request started. Paging state
 * (searchArticleParams, lastArticlesPage, searchTokens, unfitArticles) is shared between the
 * first-page load and searchMoreArticles, so loading more relies on searchArticles having run
 * first. Publication searches are delegated to the two injected repositories, and the local
 * results are filtered against the library catalog.
 */
package com.evsanor.dravino.android.publications.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.Suggestion
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.net.ArticleSearchService
import com.evsanor.dravino.android.core.net.ArticleSearchSorting
import com.evsanor.dravino.android.core.net.ArticleService
import com.evsanor.dravino.android.core.net.FTSHistoryService
import com.evsanor.dravino.android.core.net.TrendingSearchesService
import com.evsanor.dravino.android.core.onboarding.net.PublicationService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.model.ArticlesSearchResult
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlockFactory
import com.evsanor.dravino.android.search.SearchArticleParams
import com.evsanor.dravino.android.search.SearchHistory
import com.evsanor.dravino.android.search.SearchParams
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * Owns the online and local publication repositories passed in; clear() forwards to both, so this
 * class should be the one that clears them.
 */
class SearchRepository(
    private val publicationsSearchRepository: PublicationsOnlineSearchRepository,
    private val localPublicationsSearchRepository: PublicationsSearchRepository
) {

    /**
     * Quiet period in milliseconds. A processor only emits once no new value has arrived for this
     * long, so fast typing collapses into one request.
     */
    private val debounceTimeMS: Long = 300L

    /**
     * Holds the search-history, history-removal and trending requests; clear() disposes them.
     */
    private val subscription = CompositeDisposable()

    /**
     * Holds the in-flight article page request. It is cleared before each new first-page search,
     * so only one page request lives at a time.
     */
    private val searchArticlesSubscription = CompositeDisposable()

    /**
     * Holds the in-flight suggestions request. It is cleared before each new one, so an older
     * response cannot overwrite a newer one.
     */
    private val searchArticlesSuggestionsSubscription = CompositeDisposable()

    private val trendingSearchesService = TrendingSearchesService()

    /**
     * Cached trending state. It stays loaded or errored until clear() sets it back to
     * Uninitialized.
     */
    private var trendings: Resource<List<Suggestion>> = Resource.Uninitialized()
    private var searchHistory: Resource<List<SearchHistory>> = Resource.Uninitialized()

    /**
     * The search text followed by the server's query tokens from the last article page; null until
     * the first page arrives or a setter runs.
     */
    private var searchTokens: List<String>? = null

    /**
     * Last parameters given to searchArticles. searchMoreArticles reuses them for paging, and
     * changeArticlesSorting re-submits them.
     */
    private lateinit var searchArticleParams: SearchArticleParams

    /**
     * Page index for the next searchMoreArticles call. loadArticles resets it to 0, and each V2
     * response overwrites it with its continuationToken.
     */
    private var lastArticlesPage: Int = 0

    /**
     * Only exposed through getPublicationsSearchPageSize; nothing in this class pages with it.
     */
    private val publicationsSearchPageSize = 18

    //region Article Search

    private val searchArticlesProcessor = PublishProcessor.create<SearchArticleParams>()
    /**
     * Set once in subscribeOnArticleSearchProcessors; nothing here disposes it.
     */
    private var searchArticlesProcessorSubscription: Disposable? = null
    private val searchArticlesSuggestionsProcessor = PublishProcessor.create<String>()
    private var searchArticlesSuggestionsProcessorSubscription: Disposable? = null

    /**
     * A var so the setter can swap the instance. The processors write through the getter, so later
     * values reach whichever instance is current.
     */
    private var articleSearchQuerySuggestions =
        MutableLiveData<Resource<List<FTSHistoryService.Recommendation>>>()

    private val searchArticlesResult =
        MutableLiveData<Resource<ArticlesSearchResult>>()

    /**
     * Articles left over after trimming a page to a multiple of evenArticleMultiplier. They are
     * put back in front of the next page by searchMoreArticles.
     */
    private val unfitArticles = mutableListOf<FlowBlock>()
    /**
     * Article lists are trimmed so their total size is a multiple of this number whenever trimming
     * still leaves new items to add.
     */
    private val evenArticleMultiplier = 6

    /**
     * Read by every article request. Changing it through changeArticlesSorting re-runs the current
     * search.
     */
    private var articleSearchSorting: ArticleSearchSorting = ArticleSearchSorting.Relevance

    fun getArticleSearchQuerySuggestions() = articleSearchQuerySuggestions

    fun getSearchArticlesResult() = searchArticlesResult

    fun getArticleSearchSorting() = articleSearchSorting

    fun loadArticleSearchQuerySuggestions(query: String) {
        // Public entry point: only queues the text. The debounced subscriber calls the private
        // overload below with a limit of 8.
        searchArticlesSuggestionsProcessor.offer(query)
    }

    /**
     * Called once from init. Both chains keep only the newest value under backpressure, wait out
     * the debounce on the computation scheduler, and handle the result on the main thread.
     */
    private fun subscribeOnArticleSearchProcessors() {
        // both processors are debounced by debounceTimeMS (milliseconds)
        searchArticlesProcessorSubscription =
            searchArticlesProcessor.onBackpressureLatest()
                .debounce(debounceTimeMS, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { query ->

                    if (query != null && !query.params.text.isNullOrEmpty()) {
                        // Non-empty text starts a fresh first-page search. Empty text cancels any
                        // running request and resets the result.
                        loadArticles(query)
                    } else {
                        cancelSearchArticlesIfNeeded()
                        getSearchArticlesResult().value = Resource.Uninitialized()
                    }
                }

        searchArticlesSuggestionsProcessorSubscription =
            searchArticlesSuggestionsProcessor.onBackpressureLatest()
                .debounce(debounceTimeMS, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { query ->
                    if (!query.isNullOrEmpty()) {
                        // Non-empty queries fetch up to 8 recommendations. An empty query cancels
                        // and resets to Uninitialized, so stale suggestions never stay visible.
                        loadArticleSearchQuerySuggestions(query, 8)
                    } else {
                        cancelLoadingArticleSearchQuerySuggestionsIfNeeded()
                        getArticleSearchQuerySuggestions().value = Resource.Uninitialized()
                    }
                }
    }

    private fun loadArticleSearchQuerySuggestions(query: String, limit: Int) {

        // Cancels the previous request first, so only the latest query's response can reach the
        // LiveData.
        cancelLoadingArticleSearchQuerySuggestionsIfNeeded()

        val recommendationsRequest = FTSHistoryService.getRecommendation(query, limit)
            .onTerminateDetach()
            .observeOn(AndroidSchedulers.mainThread())
        // On success the list is published as Loaded. On failure an Error with the exception
        // message is published, or an empty string if the message is null.
        val observer = ConsumerSingleObserver({ recommendations: List<FTSHistoryService.Recommendation> ->
            getArticleSearchQuerySuggestions().value =
                Resource.Loaded(recommendations)
        }, { error: Throwable ->
            getArticleSearchQuerySuggestions().value =
                Resource.Error(
                    message = error.message.orEmpty(),
                    isFromCache = false
                )
        })
        recommendationsRequest.subscribe(observer)
        // Tracked so the next query or a cancel can dispose it.
        searchArticlesSuggestionsSubscription.add(observer)
    }

    private fun cancelLoadingArticleSearchQuerySuggestionsIfNeeded() {
        searchArticlesSuggestionsSubscription.clear()
    }

    /**
     * Older response format. It bumps lastArticlesPage by one per call, copies each item's
     * non-null RegionId into Id with Type 1, and collects the ids. It then fetches full articles
     * for those ids with blockingGet, so the calling thread waits for the network. Returns an
     * empty list when Items is missing or empty, or when Articles is absent or JSON null.
     */
    private fun convertSearchArticlesToFlowBlocksV1(jObject: JsonObject): List<FlowBlock> {
        lastArticlesPage++

        if (jObject.has("Items")) {
            val itemsElements = jObject.get("Items")

            if (itemsElements.isJsonArray && itemsElements.asJsonArray.size() > 0) {
                val articlesArray = itemsElements.asJsonArray

                // A set, so duplicate RegionIds are requested only once.
                val cidArray = HashSet<String>()
                articlesArray.forEach { itemString ->

                    val item = itemString.asJsonObject

                    if (item.get("RegionId") != null && !item.get("RegionId").isJsonNull) {
                        val id = item.get("RegionId").asString
                        item.addProperty("Id", id)
                        item.addProperty("Type", 1)

                        cidArray.add(id)
                    }
                }

                val info = getArticleSearchRequestParams()
                info["language"] = null

                val requestBuilder = createBaseGetItemsRequest(cidArray, info)

                // Blocks until the article request finishes; an error from the request is thrown
                // out of this method.
                val result = requestBuilder.subscribeOn(Schedulers.computation()).blockingGet()

                if (result != null) {
                    val itemsList = result.asJsonObject

                    if (itemsList.has("Articles") && !itemsList.get("Articles").isJsonNull) {
                        val jsonArray = result.asJsonObject.get("Articles").asJsonArray

                        val items: List<JsonElement> =
                            jsonArray.map { it }
                        val flowBlocks = ArrayList<FlowBlock>(jsonArray.size())

                        val factory = FlowBlockFactory()
                        for (item1 in items) {
                            val item = item1.asJsonObject

                            // A failing item is logged and skipped, so one bad item does not drop
                            // the rest of the page.
                            try {
                                factory.createFlowObject(item)
                                    ?.let { flowBlocks.add(it) }
                            } catch (ex: Throwable) {
                                val logger = Timber.Forest
                                logger.tag("SearchRepository")
                                logger.w(ex)
                            }
                        }

                        return flowBlocks
                    }
                }
            }

        }

        return ArrayList()
    }

    /**
     * Current response format. It stores continuationToken as the next page index, refreshes
     * searchTokens, and turns each entry of items into a flow block. Entries that fail or yield
     * null are left out, so the list can be shorter than the page size.
     */
    private fun convertSearchArticlesToFlowBlocksV2(jObject: JsonObject): List<FlowBlock> {

        val flowBlocks = ArrayList<FlowBlock>()

        if (jObject.has("continuationToken")) {
            // If the token is absent, lastArticlesPage keeps its previous value, for example 0
            // right after loadArticles.
            lastArticlesPage = jObject.get("continuationToken").asInt
        }

        // Runs before the items are parsed, so tokens update even when the page has no items.
        updateSearchTokens(jObject)

        if (jObject.has("items")) {
            val itemsElements = jObject.get("items")

            if (itemsElements.isJsonArray && itemsElements.asJsonArray.size() > 0) {

                val items =
                    itemsElements.asJsonArray.map { h -> h }

                val factory = FlowBlockFactory()
                for (item1 in items) {
                    val item = item1.asJsonObject

                    try {
                        factory.createFlowObject(item, true)
                            ?.let { flowBlocks.add(it) }
                    } catch (ex: Throwable) {
                        val logger = Timber.Forest
                        logger.tag("SearchRepository")
                        logger.w(ex)
                    }
                }
            }
        }

        return flowBlocks
    }

    /**
     * Forces the language entry to null on the map it is given, so callers cannot send a language,
     * and requests the articles by id from the primary service under the search context.
     */
    private fun createBaseGetItemsRequest(
        cidArray: Set<String>, info: HashMap<String?, String?>
    ): Single<JsonElement> {
        info["language"] = null

        return ArticleService.getArticles(
            ServiceLocator.getInstance().getServiceManager().primaryService,
            cidArray,
            "search",
            info
        )
    }

    private fun getArticleSearchRequestParams(): java.util.HashMap<String?, String?> {
        // An anonymous HashMap subclass filled in its init block. A new map is built on every
        // call, so callers can change it freely.
        val info: java.util.HashMap<String?, String?> = object : java.util.HashMap<String?, String?>() {
            init {
                put("socialInfoArticles", "")
                put("comment", "LatestByAll")
            }
        }
        return info
    }

    /**
     * First-page load. It cancels any running page request, resets paging to 0 and marks the
     * current result as Loading while keeping its data, so the old list can stay on screen.
     */
    private fun loadArticles(searchArticleParams: SearchArticleParams) {
        cancelSearchArticlesIfNeeded()
        lastArticlesPage = 0

        // Kept as the identity of this request. The callbacks compare against it so that a
        // response arriving after another search or a reset is ignored.
        var startLoadingValue: Resource.Loading<ArticlesSearchResult>? = getSearchArticlesResult().value?.toLoading(isFromCache = true)
        startLoadingValue?.let {
            getSearchArticlesResult().value = it
        }

        val articles = getArticles(
                searchArticleParams.params,
                searchArticleParams.pageSize,
                0,
                getArticleSearchSorting()
        )
        val observer = ConsumerSingleObserver(
                { flowBlocks: List<FlowBlock> ->

                    val newArticlesList = mutableListOf<FlowBlock>()
                    // Example: 20 blocks and an empty list give 18 shown and 2 kept in
                    // unfitArticles for the next page.
                    addEvenNumberOfNewArticles(newArticlesList, flowBlocks)

                    // Applied only if nothing replaced the Loading value meanwhile; otherwise the
                    // response is dropped.
                    if (getSearchArticlesResult().value == startLoadingValue) {
                        getSearchArticlesResult().value =
                                Resource.Loaded(
                                        ArticlesSearchResult(
                                                newArticlesList,
                                                0,
                                                searchArticleParams.params.text
                                        )
                                )
                    }
                },
                { error: Throwable ->
                    if (getSearchArticlesResult().value == startLoadingValue) {
                        getSearchArticlesResult().value =
                                Resource.Error(
                                        ServiceLocator.getInstance().getContext().getString(R.string.error_contacting_server),
                                        isFromCache = true
                                )
                    }
                }
        )
        articles.subscribe(observer)
        searchArticlesSubscription.add(observer)
    }

    /**
     * Stores the parameters right away, so paging and re-sorting see them, while the search itself
     * waits for the debounce.
     */
    fun searchArticles(params: SearchArticleParams) {
        searchArticleParams = params
        searchArticlesProcessor.offer(params)
    }

    fun searchMoreArticles() {
        // Ignored while any load is running, and also when there are no earlier results to extend.
        if (searchArticlesResult.value !is Resource.Loading) {
            val previousArticles = searchArticlesResult.value?.data()?.items

            if (!previousArticles.isNullOrEmpty()) {

                var startLoadingValue: Resource.Loading<ArticlesSearchResult>? =
                    getSearchArticlesResult().value?.toLoading(isFromCache = true)
                startLoadingValue?.let {
                    getSearchArticlesResult().value = it
                }

                // Requests from lastArticlesPage, the continuation token of the previous page.
                // Unlike loadArticles, it does not cancel an existing request first.
                val articles = getArticles(
                        searchArticleParams.params,
                        searchArticleParams.pageSize,
                        lastArticlesPage,
                        getArticleSearchSorting()
                )
                val observer = ConsumerSingleObserver(
                        { flowBlocks: List<FlowBlock> ->

                            if (getSearchArticlesResult().value == startLoadingValue) {

                                val newArticlesList =
                                    mutableListOf<FlowBlock>()

                                // Earlier items, then the leftovers of the last trim, then the new
                                // page. The leftovers must be copied here because
                                // addEvenNumberOfNewArticles clears unfitArticles first.
                                newArticlesList.addAll(previousArticles)
                                newArticlesList.addAll(unfitArticles)

                                // Example: 18 earlier items plus 2 leftovers make 20; with 20 new
                                // blocks, 40 round down to 36, so 16 are added and 4 become the
                                // new leftovers.
                                addEvenNumberOfNewArticles(
                                    newArticlesList,
                                    flowBlocks
                                )

                                getSearchArticlesResult().value =
                                        Resource.Loaded(
                                                ArticlesSearchResult(
                                                        newArticlesList,
                                                        previousArticles.size,
                                                        searchArticleParams.params.text
                                                )
                                        )
                            }
                        },
                        { error: Throwable ->
                            if (getSearchArticlesResult().value == startLoadingValue) {
                                getSearchArticlesResult().value =
                                        Resource.Error(
                                                ServiceLocator.getInstance().getContext().getString(R.string.error_contacting_server),
                                                isFromCache = true
                                        )
                            }
                        }
                )
                articles.subscribe(observer)
                searchArticlesSubscription.add(observer)
            }
        }
    }

    /**
     * The response is converted to flow blocks inside map, before observeOn moves delivery to the
     * main thread. That conversion is where lastArticlesPage and searchTokens are updated.
     */
    private fun getArticles(
        searchParams: SearchParams, pageSize: Int, startPageIndex: Int,
        sorting: ArticleSearchSorting
    ): Single<List<FlowBlock>> {
        return ArticleSearchService
            .getArticles(searchParams, pageSize, startPageIndex, sorting)
            .onTerminateDetach()
            .map { jElement: JsonElement ->
                convertSearchArticlesToFlowBlocksV2(jElement.asJsonObject)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The first token is always the search text itself. Each entry of a queryTokens array follows,
     * read as a string.
     */
    private fun updateSearchTokens(source: JsonObject) {
        val tokens = mutableListOf<String>().apply {
            add(searchArticleParams.params.text)
        }

        if (source.has("queryTokens")) {
            val queryTokens = source.get("queryTokens")

            queryTokens?.let { el ->
                if (el.isJsonArray) {
                    val mappedTokens = el.asJsonArray.map { quote ->
                        quote.asString
                    }

                    tokens.addAll(mappedTokens)
                }
            }
        }

        searchTokens = tokens
    }

    /**
     * Appends new articles so that the total becomes the largest multiple of evenArticleMultiplier
     * that still adds something. The rest are parked in unfitArticles. Example with 6: 10 current
     * and 5 new give 15, rounded to 12, so 2 are added and 3 parked. 0 current and 4 new give 0,
     * which is not above 0, so all 4 are added. 6 current and 6 new give 12, already a multiple,
     * so all are added.
     */
    private fun addEvenNumberOfNewArticles(articles: MutableList<FlowBlock>, newArticles: List<FlowBlock>) {
        unfitArticles.clear()

        if (newArticles.isNotEmpty()) {
            val currentNumberOfArticles = articles.size
            val possibleNumberOfArticles = (currentNumberOfArticles + newArticles.size)

            // Integer division rounds down to a multiple, for example 20 / 6 * 6 = 18.
            val desiredNumberOfArticles = possibleNumberOfArticles / evenArticleMultiplier * evenArticleMultiplier

            // Need only when it is possible to have the desired number of articles
            if (desiredNumberOfArticles > currentNumberOfArticles && desiredNumberOfArticles != (currentNumberOfArticles + newArticles.size)) {

                newArticles.forEachIndexed { index, flowBlock ->
                    if (index + currentNumberOfArticles < desiredNumberOfArticles) {
                        articles.add(flowBlock)
                    } else {
                        unfitArticles.add(flowBlock)
                    }
                }
            } else {
                articles.addAll(newArticles)
            }
        }
    }

    private fun cancelSearchArticlesIfNeeded() {
        searchArticlesSubscription.clear()
    }

    /**
     * A new sorting re-queues the stored parameters through the debounced processor, which
     * restarts from page 0. If no search has happened yet, only the value is stored.
     */
    fun changeArticlesSorting(sorting: ArticleSearchSorting) {
        if (sorting != getArticleSearchSorting()) {
            articleSearchSorting = sorting

            // Guards the lateinit field, which throws if read before searchArticles has run.
            if (::searchArticleParams.isInitialized) {
                searchArticlesProcessor.offer(searchArticleParams)
            }
        }
    }

    //endregion

    //region Publications Search

    private var publicationSearchResult: LiveData<Resource<PublicationsSearchResult>>

    /**
     * Receives the local repository's results in init, with newspapers narrowed to titles present
     * in the library catalog.
     */
    private var downloadedPublicationsSearchResult = MediatorLiveData<Resource<PublicationsSearchResult>>()

    private var publicationsSearchQuery: String = ""

    fun getPublicationSearchResult(): LiveData<Resource<PublicationsSearchResult>> = publicationSearchResult

    fun getDownloadedPublicationsSearchResult(): MediatorLiveData<Resource<PublicationsSearchResult>> = downloadedPublicationsSearchResult

    fun getPublicationsSearchQuery(): String = publicationsSearchQuery

    fun getPublicationsSearchPageSize(): Int = publicationsSearchPageSize

    /**
     * The local search runs only when downloaded titles are wanted first, using a Downloaded-mode
     * filter sorted by title. The online search always runs with its current sorting.
     */
    fun searchPublications(query: String, showDownloadedPublicationFirst: Boolean) {

        publicationsSearchQuery = query

        if (showDownloadedPublicationFirst) {
            localPublicationsSearchRepository.searchFilter = (
                NewspaperFilter(
                    NewspaperFilter.Mode.Downloaded,
                    ServiceLocator.getInstance().getContext().getString(R.string.navigation_my_library),
                    NewspaperFilter.SortType.Title
                )
            )

            localPublicationsSearchRepository.search(query)
        }

        publicationsSearchRepository.search(query, publicationsSearchRepository.searchSorting)
    }

    fun publicationsSorting() = publicationsSearchRepository.searchSorting

    /**
     * With a stored query the online search re-runs under the new sorting. With an empty one the
     * sorting is only saved for the next search.
     */
    fun changePublicationsSorting(sorting: PublicationService.Sorting) {
        if (sorting != publicationsSearchRepository.searchSorting) {
            val query = publicationsSearchRepository.searchQuery
            if (query.isNotEmpty()) {
                publicationsSearchRepository.search(query, sorting)
            } else {
                publicationsSearchRepository.searchSorting = sorting
            }
        }
    }

    fun loadMorePublications() {
            publicationsSearchRepository.loadMore()
    }

    /**
     * Resets the online publication results, article results and suggestions, but not the local
     * publication results.
     */
    fun clearSearchResult() {
        publicationsSearchRepository.clearResult()
        searchArticlesResult.value = Resource.Uninitialized()
        articleSearchQuerySuggestions.value = Resource.Uninitialized()
    }

    /**
     * Replaces the exposed instance. The catalog-filtering source added in init stays attached to
     * the previous mediator.
     */
    fun setDownloadedPublicationsSearchResult(value: MediatorLiveData<Resource<PublicationsSearchResult>>) {
        downloadedPublicationsSearchResult = value
    }

    fun setArticleSearchQuerySuggestions(value: MutableLiveData<Resource<List<FTSHistoryService.Recommendation>>>) {
        articleSearchQuerySuggestions = value
    }

    fun setPublicationsSearchQuery(value: String) {
        publicationsSearchQuery = value
    }

    /**
     * Replaces the exposed LiveData; observers already attached to the earlier instance keep
     * observing that one.
     */
    fun setPublicationSearchResult(value: LiveData<Resource<PublicationsSearchResult>>) {
        publicationSearchResult = value
    }

    fun setArticleSearchSorting(value: ArticleSearchSorting) {
        articleSearchSorting = value
    }

    //endregion

    //region Search improvements

    fun getSearchTokens() = searchTokens

    fun setSearchTokens(value: List<String>?) {
        searchTokens = value
    }

    fun getDebounceTimeMS() = debounceTimeMS

    /**
     * Fetches the history with an empty query for searchHistoryArea. Request failures become an
     * empty list, so completion receives a Loaded resource even then. Completion is not called
     * from the error callback.
     */
    fun loadSearchHistory(limit: Int, completion: (Resource<List<SearchHistory>>) -> Unit) {
        searchHistory = searchHistory.toLoading()

        val historyRequest = FTSHistoryService
            .search("", searchHistoryArea, limit)
            .onTerminateDetach()
            .onErrorReturnItem(listOf<SearchHistory>())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver(
            { history: List<SearchHistory> ->
                searchHistory = searchHistory.toLoaded(history)
                completion(searchHistory)
            },
            { error: Throwable -> searchHistory = searchHistory.toError(error.message.orEmpty(), isFromCache = false) })
        historyRequest.subscribe(observer)
        subscription.add(observer)
    }

    /**
     * Reports the outcome only through completion: true when removal completes, false on any
     * error. The cached searchHistory is left unchanged.
     */
    fun clearSearchHistory(completion: (Boolean) -> Unit) {
        val removal = FTSHistoryService.remove(searchHistoryArea)
        val removalSource = removal.toObservable<Any>()
        val removalRequest = Completable.fromObservable(removalSource).observeOn(AndroidSchedulers.mainThread())
        val observer = CallbackCompletableObserver(
            { _: Throwable -> completion(false) },
            { completion(true) })
        removalRequest.subscribe(observer)
        subscription.add(observer)
    }

    private fun loadTrendingSearches(completion: (Resource<List<Suggestion>>) -> Unit) {

        // Without a preferred service nothing is requested and completion is not called. trendings
        // stays Uninitialized, so a later call tries again.
        ServiceLocator.getInstance().getServiceManager().preferredService ?: return

        trendings = trendings.toLoading()

        val trendingRequest = trendingSearchesService.getTrendingSearches()
            .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver({ items: List<Suggestion> ->

            val result = arrayListOf<Suggestion>(Suggestion.TrendingTitle).apply { addAll(1, items) }

            trendings = trendings.toLoaded(result)

            completion(trendings)
        }, { error: Throwable ->
            trendings = trendings.toError(error.message.orEmpty(), isFromCache = false)
            completion(trendings)
        })
        trendingRequest.subscribe(observer)
        subscription.add(observer)
    }

    /**
     * Returns the current state at once. Only an Uninitialized state starts a load and gets
     * completion called. Loading, Loaded and Error states are returned without reloading.
     */
    fun loadTrendingSearchesIfNeeded(completion: (Resource<List<Suggestion>>) -> Unit): Resource<List<Suggestion>> {
        if (trendings.isUninitialized()) {
            loadTrendingSearches(completion)
        }

        // When a load was just started, this is the Loading state set by loadTrendingSearches, or
        // still Uninitialized when no preferred service exists.
        return trendings
    }

    //endregion

    fun clear() {
        // Disposes history and trending requests and delegates clearing to both publication
        // repositories. It also cancels a running article page request.
        subscription.clear()

        publicationsSearchRepository.clear()
        localPublicationsSearchRepository.clear()

        searchArticlesSubscription.clear()

        // Resetting the caches makes the next loadTrendingSearchesIfNeeded start a new request.
        trendings = Resource.Uninitialized()
        searchHistory = Resource.Uninitialized()
    }

    /**
     * Initialized before the init block below runs, because Kotlin runs property initializers and
     * init blocks in the order they appear.
     */
    private val searchHistoryArea = 1

    /**
     * Runs after every field above is initialized. The processors must exist before
     * subscribeOnArticleSearchProcessors attaches to them.
     */
    init {

        publicationsSearchRepository.searchFilter = createEmptyFilter()
        searchArticlesResult.value = Resource.Uninitialized()

        publicationSearchResult = publicationsSearchRepository.searchResult
        // Loaded results whose newspapers are also Loaded are rebuilt with only titles whose cid
        // appears in the library catalog. Other fields are copied unchanged. Loading, Error and
        // other states pass through as they are. Example: 5 found titles of which 2 are in the
        // catalog publish a Loaded result with those 2.
        downloadedPublicationsSearchResult.addSource(localPublicationsSearchRepository.searchResult) { result ->

            if (result is Resource.Loaded && result.data.newspapers is Resource.Loaded) {

                val myLibraryTitles = ServiceLocator.getInstance().getMyLibraryCatalog().items
                val downloadedTitles = result.data.newspapers.data()
                    ?.filter { t -> myLibraryTitles.any { m -> m.cid == t.cid } }
                    ?: emptyList()

                val filteredResult = PublicationsSearchResult(
                    result.data.filter,
                    Resource.Loaded(
                        downloadedTitles
                    ),
                    result.data.countries,
                    result.data.categories,
                    result.data.languages,
                    result.data.regions,
                    result.data.customCategories
                )

                downloadedPublicationsSearchResult.value =
                    Resource.Loaded(filteredResult)
            } else {
                downloadedPublicationsSearchResult.value = result
            }
        }

        // Subscribed last, so the article processors start emitting only once the LiveData fields
        // are set up.
        subscribeOnArticleSearchProcessors()
    }
}
