/*
 * Runs a search screen that queries articles, publications, interests and books together and
 * reduces their separate Resource streams into progress, status and visibility LiveData for the
 * UI. init() first asks the books repository whether books are available, and either way then
 * calls postInit. postInit binds the article and publication LiveData from SearchRepository,
 * registers every mediator source and starts loading history. onSearchTextChanged sends the query
 * to publications (once init has finished) and to interests and books when they are enabled, while
 * the article query is held until searchArticlesIfNeeded runs it. Interest and book searches run
 * on RxJava with their own disposables and a debounce delay; article and publication searches are
 * delegated to SearchRepository.
 */
package com.evsanor.dravino.android.publications.vm

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.data
import com.evsanor.dravino.android.core.isError
import com.evsanor.dravino.android.core.isLoaded
import com.evsanor.dravino.android.core.isLoading
import com.evsanor.dravino.android.core.isUninitialized
import com.evsanor.dravino.android.core.toLoading
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.Suggestion
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.layout.Tag
import com.evsanor.dravino.android.core.net.ArticleSearchSorting
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.core.onboarding.net.PublicationService
import com.evsanor.dravino.android.core.repository.InterestRepository
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter
import com.evsanor.dravino.android.publications.model.ArticlesSearchResult
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult
import com.evsanor.dravino.android.publications.repository.SearchRepository
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.search.SearchArticleParams
import com.evsanor.dravino.android.search.SearchHistory
import com.evsanor.dravino.android.search.SearchParams
import com.evsanor.dravino.android.publications.R
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Unchecked casts are needed where fields typed as plain LiveData are read back as a specific
 * Resource type or cast to MediatorLiveData.
 */
@Suppress("UNCHECKED_CAST")
class SearchViewModel(
    private val searchRepository: SearchRepository,
    private val booksRepository: BooksRepository,
    appConfiguration: AppConfiguration,
    private val resourcesManager: ResourcesManager
) : ViewModel() {
    /**
     * Plain mirror of isBookSearchEnabled, read synchronously by the status predicates and search
     * triggers; it is set only in the two init callbacks.
     */
    private var _isBookSearchEnabled = false
    /**
     * Stays null until the book availability check in init answers, so observers can tell
     * "unknown" apart from "disabled".
     */
    val isBookSearchEnabled: MutableLiveData<Boolean?> = MutableLiveData(null)
    /**
     * Created in postInit only when interest search is enabled and a preferred service exists;
     * while it is null, searchInterests and searchMoreInterests do nothing.
     */
    private var interestRepository: InterestRepository? = null
    /**
     * Read by isOnArticlesTab and also a source of searchResultVisibility, so changing tabs
     * recomputes visibility.
     */
    val currentResultTab = MutableLiveData<SearchPagerAdapter.Tab>()
    /**
     * Receives the tab that was current when a non-empty query was typed.
     */
    val searchRequestedOnResultTab = MutableLiveData<SearchPagerAdapter.Tab>()
    /**
     * The JVM names are renamed so the generated accessors do not clash with the explicit
     * getSearchResultVisibility and setSearchResultVisibility functions below.
     */
    @get:JvmName("searchResultVisibilityLive") @set:JvmName("setSearchResultVisibilityLive")
    var searchResultVisibility: MediatorLiveData<Boolean> = MediatorLiveData()
    /**
     * Renamed for the same reason, avoiding a clash with getTrendingResult and setTrendingResult.
     */
    @get:JvmName("trendingResultLive") @set:JvmName("setTrendingResultLive")
    var trendingResult = MutableLiveData<Resource<List<Suggestion>>>()
    /**
     * Written only through updateHistoryLiveData and loadHistory; mergeSuggestions reads it to
     * build historyAndSuggestionsResult.
     */
    private var historyResult = MutableLiveData<Resource<List<SearchHistory>>>()

    /**
     * Maximum number of history entries requested from the repository on each loadHistory call.
     */
    private val historyLimit = 10
    /**
     * Receives its sources in postInit, where history and article query suggestions both feed
     * mergeSuggestions.
     */
    val historyAndSuggestionsResult: MediatorLiveData<Resource<List<Suggestion>>> = MediatorLiveData()
    // Switches between trending searches and search history
    @get:JvmName("isTrendingReplacedByHistoryValue")
    val isTrendingReplacedByHistory = true
    val onResultsScrolled = MutableLiveData<Boolean>()
    /**
     * Renamed getter avoids a clash with the isInterestSearchEnabled() function; the value is read
     * once from the configuration at construction.
     */
    @get:JvmName("isInterestSearchEnabledValue")
    val isInterestSearchEnabled = appConfiguration.features.isInterestSearchEnabled
    /**
     * The publications tab is hidden when the OEM parameters request single-title mode.
     */
    @get:JvmName("showPublicationsTabValue")
    val showPublicationsTab = !appConfiguration.oemParams.singleTitleMode
    /**
     * Null until postInit runs, so init uses it as a run-once guard and onSearchTextChanged skips
     * the publication search while it is null.
     */
    private var isShowingDownloadedPublicationsFirst: Boolean? = null
    /**
     * Blocks a second init call during the window while the asynchronous availability check is
     * still pending and the flag above is still null.
     */
    private var isInitStarted = false

    val interestsSearchResult = MutableLiveData<Resource<List<Interest>>>()

    val booksSearchResult = MutableLiveData<Resource<List<Book>>>()

    /**
     * Query of the last successful first-page book search; searchMoreBooks reuses it together with
     * the continuation token.
     */
    private var booksSearchQuery = ""
    /**
     * Token for the next book page; null after a reset or once the server returns no token.
     */
    internal var booksContinuationToken: String? = null

    /**
     * One-shot UI requests, set with postValue so they can be posted from any thread.
     */
    val showSectionRequest = MutableLiveData<HomeFeedSection>()
    val showErrorRequest = MutableLiveData<String>()
    val openBookRequest = MutableLiveData<Book>()

    /**
     * Replaced in postInit by the repository's LiveData. The mediators keep listening to whichever
     * instance was present when they were registered.
     */
    private var articlesSearchResult: LiveData<Resource<ArticlesSearchResult>> = MutableLiveData()

    /**
     * Either the repository's publication LiveData, or a MediatorLiveData that merges downloaded
     * and online results when downloaded publications are shown first.
     */
    @get:JvmName("publicationsSearchResultLive") @set:JvmName("setPublicationsSearchResultLive")
    var publicationsSearchResult: LiveData<Resource<PublicationsSearchResult>> = MutableLiveData()

    /**
     * Snapshot of the downloaded newspapers, rebuilt on every complete merge in
     * mergePublicationResults.
     */
    private val downloadedNewspapers = mutableListOf<Newspaper>()
    /**
     * True while articles, publications or (when enabled) interests are in Resource.Loading; book
     * searches do not affect it.
     */
    @get:JvmName("isSearchInProgressValue")
    val isSearchInProgress = MediatorLiveData<Boolean>()
    /**
     * Private flag feeding searchResultVisibility; isSearchStartedConsumable receives the same
     * value for the UI.
     */
    private val isSearchStarted = MutableLiveData<Boolean>()
    @get:JvmName("isSearchStartedConsumableValue")
    val isSearchStartedConsumable = MutableLiveData<Boolean>()
    val publicationsSearchStatus = MediatorLiveData<Resource<Boolean>>()
    val articlesSearchStatus = MediatorLiveData<Resource<Boolean>>()
    val allResultsSearchStatus = MediatorLiveData<Resource<Boolean>>()
    /**
     * Derived per emission through listLoadingStatus, so an empty loaded list becomes an error
     * status carrying the query.
     */
    val interestsSearchStatus = interestsSearchResult.map { listLoadingStatus(it) }
    val booksSearchStatus = booksSearchResult.map { listLoadingStatus(it) }

    private val booksSearchPageSize = 20
    /**
     * Fixed when the view model is constructed; later repository changes are not picked up.
     */
    private val publicationsSearchPageSize = searchRepository.getPublicationsSearchPageSize()
    /**
     * Page size sent with every article search request.
     */
    private val articleSearchPageSize = 72
    /**
     * Filled in the background by loadParams after postInit; it stays empty if there is no
     * preferred service.
     */
    var baseUrl: String = ""

    /**
     * Query waiting for searchArticlesIfNeeded; an empty value means no article search is pending.
     */
    private var deferredArticleSearchQuery = ""

    /**
     * Separate disposables let a new book or interest search cancel only its own pending request;
     * onCleared disposes all three.
     */
    private val subscription = CompositeDisposable()
    private val interestsSubscription = CompositeDisposable()
    private val booksSubscription = CompositeDisposable()

    /**
     * Cleared whenever results are reset or a new non-empty query is typed, so old scroll or view
     * states are not restored onto new results.
     */
    val savedViewStates = mutableMapOf<String, Parcelable?>()

    /**
     * Resets every search. Publications and articles are searched with an empty query, and
     * interests are queried with an empty string when enabled. Books go straight back to
     * Uninitialized. The pending article query and repository result are also dropped.
     */
    private fun clearSearchResults() {
        searchPublication("", false)
        if (isInterestSearchEnabled) {
            searchInterests("")
        }
        if (_isBookSearchEnabled) {
            searchBooks("")
        }
        deferredArticleSearchQuery = ""
        searchArticles(SearchParams("", "Articles"))
        searchRepository.clearSearchResult()
        savedViewStates.clear()
    }

    /**
     * Treats a Loading resource that still carries earlier data as having data. For example,
     * loading page two of a list with results returns false here.
     */
    private fun Resource<*>?.hasNoData(): Boolean {
        return this == null || isUninitialized || isLoading && data() == null
    }

    /**
     * Must run after the article and publication fields are bound in postInit, because addSource
     * captures the instances present at that moment. Each callback ignores the emitted value and
     * recomputes from the current values of all the fields.
     */
    private fun initProgressLiveData() {
        listOf(articlesSearchResult, publicationsSearchResult, interestsSearchResult).forEach { resource ->
            isSearchInProgress.addSource(resource as LiveData<*>) {
                isSearchInProgress.value = articlesSearchResult.value is Resource.Loading ||
                        publicationsSearchResult.value is Resource.Loading ||
                        (isInterestSearchEnabled && interestsSearchResult.value is Resource.Loading)
            }
        }
        // Both per-tab statuses listen to articles and publications, so each tab shows Loading
        // only while neither search has any data yet.
        listOf(articlesSearchResult, publicationsSearchResult).forEach { resource ->
            publicationsSearchStatus.addSource(resource as LiveData<*>) {
                val articlesResult = articlesSearchResult.value
                val publicationsResult = publicationsSearchResult.value as Resource<PublicationsSearchResult>?
                when {
                    articlesResult.hasNoData() && publicationsResult.hasNoData() -> publicationsSearchStatus.value = Resource.Loading()
                    publicationsResult.isError -> {
                        val error = publicationsResult as Resource.Error<PublicationsSearchResult>
                        // A blank error message from the repository is replaced with the generic
                        // server-contact message.
                        val message = error.message.ifBlank { resourcesManager.getString(R.string.error_contacting_server) }
                        publicationsSearchStatus.value = Resource.Error(message, false)
                    }
                    // A loaded result with a null or empty newspaper list is shown as an error
                    // formatted with the current query, with retry disabled.
                    publicationsResult.isLoaded && publicationsResult.data()?.newspapers?.data().isNullOrEmpty() -> {
                        val message = String.format(resourcesManager.getString(R.string.error_searching), getSearchQuery())
                        publicationsSearchStatus.value = Resource.Error(message, false)
                    }
                    else -> publicationsSearchStatus.value = Resource.Loaded(true)
                }
            }

            // Unlike the publications branch, the article error message is passed through as is,
            // without a fallback for blank text.
            articlesSearchStatus.addSource(resource) {
                val articlesResult = articlesSearchResult.value
                val publicationsResult = publicationsSearchResult.value as Resource<PublicationsSearchResult>?
                when {
                    articlesResult.hasNoData() && publicationsResult.hasNoData() -> articlesSearchStatus.value = Resource.Loading()
                    articlesResult.isError -> {
                        val error = articlesResult as Resource.Error<*>
                        articlesSearchStatus.value = Resource.Error(error.message, false)
                    }
                    articlesResult.isLoaded && articlesResult.data()?.items?.isEmpty() == true -> {
                        val message = String.format(resourcesManager.getString(R.string.error_searching), getSearchQuery())
                        articlesSearchStatus.value = Resource.Error(message, false)
                    }
                    else -> articlesSearchStatus.value = Resource.Loaded(true)
                }
            }
        }
        // The combined status for the all-results tab listens to all four searches and is
        // recomputed from their current values on every emission.
        listOf(articlesSearchResult, publicationsSearchResult, interestsSearchResult, booksSearchResult).forEach { resource ->
            allResultsSearchStatus.addSource(resource as LiveData<*>) {
                val articlesResult = articlesSearchResult.value
                val publicationsResult = publicationsSearchResult.value as Resource<PublicationsSearchResult>?
                val interestsResult = interestsSearchResult.value as Resource<List<Interest>>?
                val booksResult = booksSearchResult.value
                // Branch order matters because the first match wins: all loading, all errors,
                // errors while articles are still waiting, empty while articles are waiting, empty
                // without errors, empty with some error, and otherwise loaded.
                when {
                    isAllLoading(articlesResult, booksResult, interestsResult, publicationsResult) -> {
                        allResultsSearchStatus.value = Resource.Loading()
                    }
                    isAllErrors(articlesResult, booksResult, interestsResult, publicationsResult) -> {
                        // isAllErrors has already required articlesResult.isError, so its message
                        // is used for the combined error.
                        allResultsSearchStatus.value = Resource.Error((articlesResult as Resource.Error<ArticlesSearchResult>).message, false)
                    }
                    isAllErrorsBeforeSearchTrigger(articlesResult, booksResult, interestsResult, publicationsResult) -> {
                        // Retry is allowed here (true) because the article search has not yet run
                        // for the current query.
                        allResultsSearchStatus.value = Resource.Error(resourcesManager.getString(R.string.error_contacting_server), true)
                    }
                    isAllEmptyBeforeSearchTrigger(articlesResult, booksResult, interestsResult, publicationsResult) -> {
                        val message = String.format(resourcesManager.getString(R.string.error_searching), getSearchQuery())
                        allResultsSearchStatus.value = Resource.Error(message, true)
                    }
                    isAllEmptyNoErrors(articlesResult, booksResult, interestsResult, publicationsResult) -> {
                        val message = String.format(resourcesManager.getString(R.string.error_searching), getSearchQuery())
                        allResultsSearchStatus.value = Resource.Error(message, false)
                    }
                    isAllEmptyOneError(articlesResult, booksResult, interestsResult, publicationsResult) -> {
                        allResultsSearchStatus.value = Resource.Error(resourcesManager.getString(R.string.error_network_error), false)
                    }
                    else -> allResultsSearchStatus.value = Resource.Loaded(true)
                }
            }
        }
    }

    /**
     * On the articles tab, results are shown as soon as the article result is no longer
     * uninitialized. On other tabs, visibility follows isSearchStarted, which defaults to false
     * before any text is typed.
     */
    internal fun chooseSearchResultVisibility(): Boolean {
        var visibility = isSearchStarted.value ?: false
        if (isOnArticlesTab()) {
            visibility = !articlesSearchResult.value.isUninitialized
        }
        return visibility
    }

    /**
     * Visibility is recomputed whenever the started flag, the selected tab or the article result
     * changes.
     */
    private fun initSearchResultVisibilityLiveData() {
        listOf(isSearchStarted, currentResultTab, articlesSearchResult).forEach { resource ->
            searchResultVisibility.apply {
                addSource(resource as LiveData<*>) { value = chooseSearchResultVisibility() }
            }
        }
    }

    /**
     * Articles count as "not yet triggered" when they are missing, uninitialized, or loaded for
     * another query than the current publications query. For example, after typing "cats" the
     * articles still hold the reset "" result. Every enabled interest and book search must be
     * loaded and empty, and publications must be loaded with no newspapers.
     */
    private fun isAllEmptyBeforeSearchTrigger(
        articlesResult: Resource<ArticlesSearchResult>?,
        booksResult: Resource<List<Book>>?,
        interestsResult: Resource<List<Interest>>?,
        publicationsResult: Resource<PublicationsSearchResult>?
    ): Boolean {
        val articlesNoData =
            articlesResult == null || articlesResult.isUninitialized || articlesResult.isLoaded && articlesResult.data()?.query != getSearchQuery()
        if (!articlesNoData) return false
        val interestsNoData = !isInterestSearchEnabled || (interestsResult?.isLoaded == true && interestsResult.data()?.isEmpty() == true)
        if (!interestsNoData) return false
        val booksNoData = !_isBookSearchEnabled || (booksResult?.isLoaded == true && booksResult.data()?.isEmpty() == true)
        if (!booksNoData) return false
        val publicationsNoData =
            publicationsResult?.isLoaded == true && publicationsResult.data()?.newspapers?.data().isNullOrEmpty()
        return publicationsNoData
    }

    /**
     * True only when articles, publications and each enabled interest or book search are all
     * loaded with empty lists.
     */
    private fun isAllEmptyNoErrors(
        articlesResult: Resource<ArticlesSearchResult>?,
        booksResult: Resource<List<Book>>?,
        interestsResult: Resource<List<Interest>>?,
        publicationsResult: Resource<PublicationsSearchResult>?
    ): Boolean {
        val articlesNoError = articlesResult.isLoaded && articlesResult.data()?.items?.isEmpty() == true
        if (!articlesNoError) return false
        val interestsNoError = !isInterestSearchEnabled || (interestsResult.isLoaded && interestsResult.data()?.isEmpty() == true)
        if (!interestsNoError) return false
        val booksNoError = !_isBookSearchEnabled || (booksResult.isLoaded && booksResult.data()?.isEmpty() == true)
        if (!booksNoError) return false
        val publicationsNoError =
            publicationsResult.isLoaded && publicationsResult.data()?.newspapers?.data().isNullOrEmpty()
        return publicationsNoError
    }

    /**
     * At least one of articles, publications or enabled interests must be an error (book errors
     * are not checked here). Every enabled search must also hold no items. The article check needs
     * article data with empty items, so an article result without any data does not pass.
     */
    private fun isAllEmptyOneError(
        articlesResult: Resource<ArticlesSearchResult>?,
        booksResult: Resource<List<Book>>?,
        interestsResult: Resource<List<Interest>>?,
        publicationsResult: Resource<PublicationsSearchResult>?
    ): Boolean {
        val oneError = articlesResult.isError || (isInterestSearchEnabled && interestsResult.isError) || publicationsResult.isError
        if (!oneError) return false
        val articlesNoData = (articlesResult.data()?.items?.isEmpty() == true)
        if (!articlesNoData) return false
        val interestsNoData = !isInterestSearchEnabled || interestsResult.data()?.isEmpty() == true
        if (!interestsNoData) return false
        val booksNoData = !_isBookSearchEnabled || booksResult.data()?.isEmpty() == true
        if (!booksNoData) return false
        val publicationsNoData =
            publicationsResult.data()?.newspapers?.data().isNullOrEmpty()
        return publicationsNoData
    }

    /**
     * Articles and each enabled interest and book search must be errors. Publications only need to
     * carry no newspapers in their data, whatever their state.
     */
    private fun isAllErrors(
        articlesResult: Resource<ArticlesSearchResult>?,
        booksResult: Resource<List<Book>>?,
        interestsResult: Resource<List<Interest>>?,
        publicationsResult: Resource<PublicationsSearchResult>?
    ): Boolean {
        val articlesError = articlesResult.isError
        if (!articlesError) return false
        val interestsError = !isInterestSearchEnabled || interestsResult.isError
        if (!interestsError) return false
        val booksError = !_isBookSearchEnabled || booksResult.isError
        if (!booksError) return false
        val publicationsError =
            publicationsResult.data()?.newspapers?.data().isNullOrEmpty()
        return publicationsError
    }

    /**
     * Matches when articles have not run for the current query and publications, plus every
     * enabled interest and book search, have failed.
     */
    private fun isAllErrorsBeforeSearchTrigger(
        articlesResult: Resource<ArticlesSearchResult>?,
        booksResult: Resource<List<Book>>?,
        interestsResult: Resource<List<Interest>>?,
        publicationsResult: Resource<PublicationsSearchResult>?
    ): Boolean {
        val isTriggerOrUninitialized =
            articlesResult == null || articlesResult.isUninitialized || articlesResult.isLoaded && articlesResult.data()?.query != getSearchQuery()
        if (!isTriggerOrUninitialized) return false
        val interestsError = !isInterestSearchEnabled || interestsResult.isError
        if (!interestsError) return false
        val booksError = !_isBookSearchEnabled || booksResult.isError
        if (!booksError) return false
        return publicationsResult.isError
    }

    /**
     * Disabled interest and book searches are treated as having no data, so they never prevent the
     * loading state; articles and publications always count.
     */
    private fun isAllLoading(
        articlesResult: Resource<out Any?>?,
        booksResult: Resource<out Any?>?,
        interestsResult: Resource<out Any?>?,
        publicationsResult: Resource<out Any?>?
    ): Boolean {
        val noArticlesData = articlesResult.hasNoData()
        val noPublicationResults = publicationsResult.hasNoData()
        val noInterestsData = !isInterestSearchEnabled || interestsResult.hasNoData()
        val noBooksData = !(_isBookSearchEnabled) || booksResult.hasNoData()
        return noArticlesData && noPublicationResults && noInterestsData && noBooksData
    }

    /**
     * Uninitialized is reported as Loading. A Loading resource that already has data reports
     * Loaded, so the list stays visible while the next page loads.
     */
    private fun <T> listLoadingStatus(result: Resource<List<T>>): Resource<Boolean> = when (result) {
        is Resource.Uninitialized -> Resource.Loading()
        is Resource.Loading -> if (result.data == null) Resource.Loading() else Resource.Loaded(true)
        is Resource.Error -> Resource.Error(result.message, false)
        is Resource.Loaded -> {
            if (result.data.isEmpty()) {
                val message = String.format(resourcesManager.getString(R.string.error_searching), getSearchQuery())
                Resource.Error(message, false)
            } else {
                Resource.Loaded(true)
            }
        }
        else -> Resource.Loaded(true)
    }

    /**
     * Switches to loading while keeping the current data, and the repository reports back through
     * updateHistoryLiveData.
     */
    private fun loadHistory() {
        historyResult.value = historyResult.value.toLoading()
        searchRepository.loadSearchHistory(historyLimit, ::updateHistoryLiveData)
    }

    /**
     * blockingGet runs inside the action, which postInit subscribes on the computation scheduler
     * so the main thread is not blocked.
     */
    private fun loadParams(): Completable = Completable.fromAction {
        ServiceLocator.getInstance().getServiceManager().preferredService?.let { service ->
            baseUrl = ClientConfigService.getThumbnailUrl(service).blockingGet()
        }
    }

    /**
     * The results arrive on the repository's suggestions LiveData, which
     * historyAndSuggestionsResult observes.
     */
    private fun loadStorySuggestions(query: String) {
        searchRepository.loadArticleSearchQuerySuggestions(query)
    }

    /**
     * The resource returned by the repository is applied at once, and the same function also
     * serves as the callback for later updates.
     */
    private fun loadTrendings() {
        trendingResult.value = Resource.Loading()
        updateTrendingsLiveData(searchRepository.loadTrendingSearchesIfNeeded(::updateTrendingsLiveData))
    }

    /**
     * Combines the downloaded-publications search with the online one. Both failing returns the
     * downloaded error. Once each has finished (loaded or failed), they are merged. If only one
     * has started or finished, the result is Loading, and it is Uninitialized while neither has
     * started.
     */
    internal fun mergePublicationResults(): Resource<PublicationsSearchResult> {
        val downloadedResult = searchRepository.getDownloadedPublicationsSearchResult().value
        val publicationsResult = searchRepository.getPublicationSearchResult().value
        return when {
            // both failed
            downloadedResult != null && downloadedResult.isError &&
                    publicationsResult != null && publicationsResult.isError -> downloadedResult

            // each one loaded or failed
            downloadedResult != null && (downloadedResult.isLoaded || downloadedResult.isError) &&
                    publicationsResult != null && (publicationsResult.isLoaded || publicationsResult.isError) -> {
                // set downloaded newspapers
                downloadedNewspapers.clear()
                // Downloaded newspapers go first and are removed from the online list by equality.
                // For example, downloaded [A] with online [B, A, C] gives [A, B, C].
                downloadedNewspapers.addAll(downloadedResult.data()?.newspapers?.data().orEmpty())

                // downloaded newspapers go first, the rest of the results without them
                val newspapers = publicationsResult.data()?.newspapers?.data().orEmpty()
                    .filter { !downloadedNewspapers.contains(it) }.toMutableList().also { filtered ->
                        filtered.addAll(0, downloadedNewspapers)
                    }

                // The filter and the country, category, language, region and custom category lists
                // come only from the online result, falling back to empty values when it has no
                // data.
                val filter = publicationsResult.data()?.filter ?: createEmptyFilter()
                val merged = Resource.Loaded<List<Newspaper>>(newspapers)
                val countries = publicationsResult.data()?.countries ?: listOf()
                val categories = publicationsResult.data()?.categories ?: listOf()
                val languages = publicationsResult.data()?.languages ?: listOf()
                val regions = publicationsResult.data()?.regions
                val customCategories = publicationsResult.data()?.customCategories
                var mergedResult = PublicationsSearchResult(
                    filter,
                    merged,
                    countries, categories, languages, regions, customCategories
                )

                // Paging follows the online result's canLoadNextPage, since downloaded results are
                // not paged here.
                val resource = Resource.Loaded(mergedResult, publicationsResult.canLoadNextPage)
                resource
            }

            // If either side has started but the pair is not complete, the merged result stays
            // Loading.
            downloadedResult != null && !downloadedResult.isUninitialized ||
                    publicationsResult != null && !publicationsResult.isUninitialized -> Resource.Loading()

            else -> Resource.Uninitialized()
        }
    }

    /**
     * Produces a list only once history is loaded; a history error is forwarded, and any other
     * history state yields Loading.
     */
    private fun mergeSuggestions(): Resource<List<Suggestion>> {
        val history = historyResult.value
        val suggestions = searchRepository.getArticleSearchQuerySuggestions().value
        if (history is Resource.Loaded) {
            val hasSuggestions =
                suggestions is Resource.Loaded && suggestions.data.isNotEmpty()
            // Limit of 8 items on tablets and 4 elsewhere. On a phone with 10 history entries and
            // 6 suggestions, the list is the history title, 4 history items, the suggestion title
            // and 4 suggestions. Without suggestions, all 10 history entries are shown.
            val suggestionLimit = if (GlobalConfiguration.isTablet()) 8 else 4
            val items = mutableListOf<Suggestion>()

            if (history.data.isNotEmpty()) {
                items.add(Suggestion.HistoryTitle)
                if (hasSuggestions) {
                    items.addAll(history.data.take(suggestionLimit).map { Suggestion.HistoryItem(it.value) })
                } else {
                    items.addAll(history.data.map { Suggestion.HistoryItem(it.value) })
                }
            }

            if (suggestions is Resource.Loaded && suggestions.data.isNotEmpty()) {
                items.add(Suggestion.StorySuggestionTitle)
                items.addAll(suggestions.data.take(suggestionLimit).map { Suggestion.StorySuggestionItem(it.value) })
            }
            return Resource.Loaded(items)
        }
        if (history is Resource.Error) {
            return Resource.Error(history.message, history.canTryAgain)
        }

        return Resource.Loading()
    }

    /**
     * Setting the flag first marks init as done. The article and publication LiveData must be
     * bound before the mediator setup calls below, which capture these instances as sources.
     */
    private fun postInit(isShowingDownloadedPublicationsFirst: Boolean) {
        this.isShowingDownloadedPublicationsFirst = isShowingDownloadedPublicationsFirst
        trendingResult.value = Resource.Uninitialized()
        historyResult.value = Resource.Uninitialized()

        articlesSearchResult = searchRepository.getSearchArticlesResult()
        // In merged mode, each emission from either the online or the downloaded publication
        // LiveData recomputes the whole merge.
        if (isShowingDownloadedPublicationsFirst) {
            publicationsSearchResult = MediatorLiveData()
            (this.publicationsSearchResult as MediatorLiveData<Resource<PublicationsSearchResult>>).apply {
                addSource(
                    (searchRepository.getPublicationSearchResult())
                ) {
                    value = mergePublicationResults()
                }

                addSource(searchRepository.getDownloadedPublicationsSearchResult()) { result ->
                    value = mergePublicationResults()
                }
            }

        } else {
            publicationsSearchResult = searchRepository.getPublicationSearchResult()
        }
        initProgressLiveData()
        initSearchResultVisibilityLiveData()
        // Interest search also needs a preferred service; without one, interestRepository stays
        // null and interest searches are skipped.
        if (isInterestSearchEnabled) {
            ServiceLocator.getInstance().getServiceManager().preferredService?.let {
                interestRepository = InterestRepository(it)
            }
        }

        // History and article suggestions are merged into one list, and history loading starts
        // right after the sources are added.
        if (isTrendingReplacedByHistory) {
            historyAndSuggestionsResult.addSource(historyResult) {
                historyAndSuggestionsResult.value = mergeSuggestions()
            }
            historyAndSuggestionsResult.addSource(searchRepository.getArticleSearchQuerySuggestions()) {
                historyAndSuggestionsResult.value = mergeSuggestions()
            }
            loadHistory()
        } else {
            loadTrendings()
        }

        // Thumbnail URL loading runs off the main thread, and failures are only logged.
        subscription.add(loadParams()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { error -> Timber.e(error) }))
    }

    /**
     * Every article search uses the fixed page size and the "search" label.
     */
    private fun searchArticles(params: SearchParams) {
        searchRepository.searchArticles(SearchArticleParams(params, articleSearchPageSize, "search"))
    }

    /**
     * Clearing the previous subscription first stops an older, slower response from overwriting
     * the new query's result. An empty query resets the state without issuing a request.
     */
    private fun searchBooks(query: String) {
        booksSubscription.clear()
        booksContinuationToken = null
        if (query.isEmpty()) {
            booksSearchQuery = ""
            booksSearchResult.value = Resource.Uninitialized()
            return
        }
        // delaySubscription acts as a debounce: a keystroke within the delay clears the pending
        // subscription before its request starts.
        booksSearchResult.value = Resource.Loading()
        booksSubscription.add(booksRepository.searchBooks(query, booksSearchPageSize)
            .delaySubscription(searchRepository.getDebounceTimeMS(), TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .onTerminateDetach()
            .subscribe({ result ->
                booksSearchQuery = String(query.toCharArray())
                // The next page is available only when the response carries a continuation token.
                // The query is recorded only on success, so paging always uses a query that
                // returned results.
                booksSearchResult.value = booksSearchResult.value?.toLoaded(result.booksOrEmpty, result.continuationToken != null)
                booksContinuationToken = result.continuationToken
            }, { throwable ->
                Timber.e(throwable)
                // A failure replaces the whole result with a retryable server-contact error.
                booksSearchResult.value = Resource.Error(resourcesManager.getString(R.string.error_contacting_server), true)
            }))
    }

    /**
     * Uses the same debounced pattern as the book search. A full page (size at least
     * searchPageSize) is taken to mean more pages may follow.
     */
    private fun searchInterests(query: String) {
        interestRepository?.let { interestRepository ->
            interestsSubscription.clear()
            interestsSearchResult.value = Resource.Loading()
            interestsSubscription.add(interestRepository.searchInterests(query)
                .delaySubscription(searchRepository.getDebounceTimeMS(),
                    TimeUnit.MILLISECONDS,
                    Schedulers.computation())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(
                    { loadedInterestsResult ->
                        interestsSearchResult.value = interestsSearchResult.value?.toLoaded(loadedInterestsResult, loadedInterestsResult.size >= interestRepository.searchPageSize)
                    },
                    { throwable ->
                        Timber.e(throwable)
                        interestsSearchResult.value = Resource.Error(resourcesManager.getString(R.string.error_contacting_server), true)
                    }))
        }
    }

    /**
     * Ignored while a search is loading. The current list is captured before switching to loading,
     * so new books are appended to it. A failure keeps the existing books through toError. Unlike
     * the first page, this request is not delayed.
     */
    private fun searchMoreBooks() {
        if (booksSearchResult.value is Resource.Loading) return
        val loadedBooksResult = booksSearchResult.value?.data()
        booksSearchResult.value = booksSearchResult.value?.toLoading(canLoadNextPage = true)
        booksSubscription.add(booksRepository.searchBooks(booksSearchQuery, booksSearchPageSize, booksContinuationToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onTerminateDetach()
            .subscribe({ result ->
                booksSearchResult.value = booksSearchResult.value?.toLoaded(
                    loadedBooksResult.orEmpty() + result.booksOrEmpty,
                    result.continuationToken != null
                )
                booksContinuationToken = result.continuationToken
            }, { throwable ->
                Timber.e(throwable)
                booksSearchResult.value = booksSearchResult.value?.toError(resourcesManager.getString(R.string.error_contacting_server), true,
                    booksSearchResult.value?.data(), false)
            }))
    }

    /**
     * Same paging pattern as books, but the repository tracks the query and position itself, since
     * searchMoreInterests takes no arguments.
     */
    private fun searchMoreInterests() {
        if (interestsSearchResult.value is Resource.Loading) return
        interestRepository?.let { interestRepository ->
            val loadedInterestsResult = interestsSearchResult.value?.data()
            interestsSearchResult.value = interestsSearchResult.value?.toLoading(canLoadNextPage = true)
            interestsSubscription.add(interestRepository.searchMoreInterests()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe({ newInterests ->
                    interestsSearchResult.value = interestsSearchResult.value?.toLoaded(
                        loadedInterestsResult.orEmpty() + newInterests,
                        newInterests.size >= interestRepository.searchPageSize
                    )
                }, { throwable ->
                    Timber.e(throwable)
                    interestsSearchResult.value = interestsSearchResult.value?.toError(resourcesManager.getString(R.string.error_contacting_server), true,
                        interestsSearchResult.value?.data(), false)
                }))
        }
    }

    private fun searchPublication(query: String, showDownloadedPublicationFirst: Boolean) {
        searchRepository.searchPublications(query, showDownloadedPublicationFirst)
    }

    /**
     * Any resource that carries data becomes Loaded, even if it is Loading or an error. Otherwise
     * Loading keeps the previous data, an error becomes a retryable error with an empty message,
     * and other states are ignored.
     */
    private fun updateHistoryLiveData(res: Resource<List<SearchHistory>>) {
        var handled = false
        res.data()?.let {
            handled = true
            historyResult.value = Resource.Loaded(it)
        }
        if (!handled) {
            when (res) {
                is Resource.Loading -> historyResult.value = historyResult.value.toLoading()
                is Resource.Error -> historyResult.value = Resource.Error("", true)
                else -> Unit
            }
        }
    }

    /**
     * Applies the same rules as updateHistoryLiveData, but writes to the trending result.
     */
    private fun updateTrendingsLiveData(res: Resource<List<Suggestion>>) {
        var handled = false
        res.data()?.let {
            handled = true
            trendingResult.value = Resource.Loaded(it)
        }
        if (!handled) {
            when (res) {
                is Resource.Loading -> trendingResult.value = trendingResult.value.toLoading()
                is Resource.Error -> trendingResult.value = Resource.Error("", true)
                else -> Unit
            }
        }
    }


    fun getArticlesSearchResult(): LiveData<Resource<ArticlesSearchResult>> {
        return articlesSearchResult
    }


    fun getArticlesSorting(): ArticleSearchSorting = searchRepository.getArticleSearchSorting()

    fun getBooksSearchPageSize(): Int {
        return booksSearchPageSize
    }









    fun getPublicationsSearchPageSize() = publicationsSearchPageSize

    fun getPublicationsSearchResult(): LiveData<Resource<PublicationsSearchResult>> {
        return publicationsSearchResult
    }


    fun getPublicationsSorting(): PublicationService.Sorting = searchRepository.publicationsSorting()


    /**
     * The query reported by the publication search serves as the current query for error messages
     * and for the before-trigger checks.
     */
    fun getSearchQuery() = searchRepository.getPublicationsSearchQuery()


    fun getSearchResultVisibility(): MediatorLiveData<Boolean> {
        return searchResultVisibility
    }

    fun getSearchTokens(): List<String>? = searchRepository.getSearchTokens()


    fun getShowPublicationsTab(): Boolean {
        return showPublicationsTab
    }


    fun getTrendingResult(): MutableLiveData<Resource<List<Suggestion>>> {
        return trendingResult
    }

    /**
     * Runs once per view model: isInitStarted blocks calls while the availability check is
     * pending, and the non-null flag set in postInit blocks later calls. The first caller's
     * argument is the one used. Both the success and failure outcomes continue into postInit;
     * failure only disables book search.
     */
    fun init(isShowingDownloadedPublicationsFirst: Boolean) {
        if (this.isShowingDownloadedPublicationsFirst == null && !isInitStarted) {
            isInitStarted = true
            subscription.add(booksRepository.isBooksAvailable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        _isBookSearchEnabled = true
                        isBookSearchEnabled.value = true
                        postInit(isShowingDownloadedPublicationsFirst)
                    },
                    { error ->
                        Timber.e(error)
                        _isBookSearchEnabled = false
                        isBookSearchEnabled.value = false
                        postInit(isShowingDownloadedPublicationsFirst)
                    }))
        }
    }

    fun isInterestSearchEnabled() = isInterestSearchEnabled

    fun isOnArticlesTab() = currentResultTab.value == SearchPagerAdapter.Tab.Articles

    fun isSearchInProgress(): MediatorLiveData<Boolean> {
        return isSearchInProgress
    }

    fun isSearchStartedConsumable(): MutableLiveData<Boolean> {
        return isSearchStartedConsumable
    }

    fun isTrendingReplacedByHistory() = isTrendingReplacedByHistory

    /**
     * Book, interest and publication paging each delegate to their own load path, and the book and
     * interest paths skip while already loading.
     */
    fun loadMoreBooks() {
        searchMoreBooks()
    }

    fun loadMoreInterests() {
        searchMoreInterests()
    }

    fun loadMorePublications() {
        searchRepository.loadMorePublications()
    }

    fun onArticlesSortingChanged(sorting: ArticleSearchSorting) {
        searchRepository.changeArticlesSorting(sorting)
    }

    /**
     * Posts the book for the UI to open and records the click with whether it came from the
     * all-results tab.
     */
    fun onBookClicked(book: Book, isFromAllResults: Boolean) {
        openBookRequest.postValue(book)
        ServiceLocator.getInstance().getAnalyticsTracker().PR_SearchBookClick(isFromAllResults)
    }

    /**
     * A successful clear reloads the now empty history; a failure posts a network error message
     * for the UI.
     */
    fun onClearHistoryClicked() {
        searchRepository.clearSearchHistory { result ->
            if (result) {
                loadHistory()
            } else {
                showErrorRequest.postValue(ServiceLocator.getInstance().getContext().getString(R.string.error_network_error))
            }
        }
    }

    /**
     * Disposing all three containers stops pending Rx callbacks from writing to LiveData after the
     * view model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        searchRepository.clear()

        subscription.clear()
        interestsSubscription.clear()
        booksSubscription.clear()
    }

    fun onInterestClicked(interest: Interest) {
        // The interest's id and name are wrapped in a Tag to build the feed section the UI is
        // asked to show.
        showSectionRequest.postValue(HomeFeedSection(Tag(interest.id, interest.name, 0.0)))
    }

    fun onPublicationsSortingChanged(sorting: PublicationService.Sorting) {
        searchRepository.changePublicationsSorting(sorting)
    }

    fun onSearchCloseButtonClicked() {
        clearSearchResults()
    }

    /**
     * Suggestions are requested for every change, including empty text. A non-empty query resets
     * article results and stores the query for searchArticlesIfNeeded instead of searching
     * articles at once. An empty query clears all results and reloads history.
     */
    fun onSearchTextChanged(text: String) {
        loadStorySuggestions(text)

        val isSearchingNow = if (text.isNotEmpty()) {
            isShowingDownloadedPublicationsFirst?.let { searchPublication(text, it) }
            if (isInterestSearchEnabled) {
                searchInterests(text)
            }
            if (_isBookSearchEnabled) {
                searchBooks(text)
            }

            // Reset the article results; the article search itself runs later in searchArticlesIfNeeded()
            searchArticles(SearchParams("", "Articles"))
            deferredArticleSearchQuery = text
            searchRequestedOnResultTab.postValue(currentResultTab.value)
            savedViewStates.clear()
            true
        } else {
            clearSearchResults()
            if (isTrendingReplacedByHistory) {
                loadHistory()
            }
            false
        }
        // Both flags are set with postValue, so observers, including the visibility mediator, see
        // the change on a later main-thread pass.
        isSearchStarted.postValue(isSearchingNow)
        isSearchStartedConsumable.postValue(isSearchingNow)
    }

    /**
     * Runs the stored query once and then clears it, so repeated calls do not repeat the search
     * until new text arrives.
     */
    fun searchArticlesIfNeeded() {
        if (deferredArticleSearchQuery.isNotEmpty()) {
            searchArticles(SearchParams(deferredArticleSearchQuery, "Articles"))
            deferredArticleSearchQuery = ""
        }
    }

    fun searchMoreArticles() {
        searchRepository.searchMoreArticles()
    }

    /**
     * Only the field is replaced. Mediators registered in postInit keep listening to the earlier
     * instance, although their callbacks read this field's current value.
     */
    fun setArticlesSearchResult(articlesSearchResult: LiveData<Resource<ArticlesSearchResult>>) {
        this.articlesSearchResult = articlesSearchResult
    }

    fun setPublicationsSearchResult(publicationsSearchResult: LiveData<Resource<PublicationsSearchResult>>) {
        this.publicationsSearchResult = publicationsSearchResult
    }

    /**
     * Replacing the mediator drops the sources added in initSearchResultVisibilityLiveData, since
     * they stay on the previous instance.
     */
    fun setSearchResultVisibility(searchResultVisibility: MediatorLiveData<Boolean>) {
        this.searchResultVisibility = searchResultVisibility
    }

    fun setTrendingResult(trendingResult: MutableLiveData<Resource<List<Suggestion>>>) {
        this.trendingResult = trendingResult
    }
}
