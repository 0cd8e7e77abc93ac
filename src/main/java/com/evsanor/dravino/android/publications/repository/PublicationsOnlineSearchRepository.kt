/*
 * Runs an online publication search and publishes its state through the searchResult LiveData.
 * Queries passed to search go into a PublishProcessor. The processor keeps only the latest query
 * and debounces it for 300 ms. On the main thread it then either clears the result for empty text
 * or, if the text or sorting changed, starts a first-page load. loadNewspapers fetches that first
 * page and loadMore appends later pages; both map service hits to stored newspapers and track
 * searchOffset as the count of hits consumed. A reply is applied only while searchResult still
 * holds the loading state its request set, so newer searches drop stale replies. clear disposes
 * the processor subscription and any pending request.
 */
package com.evsanor.dravino.android.publications.repository

import androidx.lifecycle.MutableLiveData
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.onboarding.net.PublicationService
import com.evsanor.dravino.android.core.onboarding.net.ServiceOptions
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.model.PublicationsSearchQuery
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PublicationsOnlineSearchRepository {
    companion object {
        const val PAGE_SIZE = 18
    }

    private val searchProcessor = PublishProcessor.create<PublicationsSearchQuery>()
    private var loadMoreSubscription: Disposable? = null
    private var searchProcessorSubscription: Disposable? = null
    private var searchSubscription: Disposable? = null
    /**
     * Counts raw service hits consumed, not newspapers shown, because hits without a stored
     * newspaper are dropped but still advance the server offset.
     */
    private var searchOffset = 0
    private val newspaperProvider: NewspaperDbAdapter by lazy {
        ServiceLocator.getInstance().newspaperProvider
    }
    private val publicationService = PublicationService(ServiceOptions(PAGE_SIZE))
    var searchFilter: NewspaperFilter = createEmptyFilter()
    val searchResult = MutableLiveData<Resource<PublicationsSearchResult>>()
    var searchSorting = PublicationService.Sorting.Relevance

    val searchQuery: String
        get() = searchFilter.filterKeyword ?: ""

    init {
        searchResult.value = Resource.Uninitialized()
        subscribeOnSearchProcessor()
    }

    private fun cancelSearchIfNeeded() {
        loadMoreSubscription?.dispose()
        loadMoreSubscription = null
        searchSubscription?.dispose()
        searchSubscription = null
    }

    private fun subscribeOnSearchProcessor() {
        searchProcessorSubscription = searchProcessor.onBackpressureLatest()
            .debounce(300L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { searchQuery: PublicationsSearchQuery ->
                if (searchQuery.text.isEmpty()) {
                    // Empty text cancels any in-flight request before resetting, so a late reply
                    // cannot refill the result.
                    cancelSearchIfNeeded()
                    clearResult()
                } else {
                    // Repeated queries are skipped; for example, "news" arriving again with
                    // unchanged sorting starts nothing, since loadNewspapers already stored "news"
                    // as the filter keyword.
                    if (!(searchFilter.filterKeyword == searchQuery.text && searchSorting == searchQuery.sorting)) {
                        searchSorting = searchQuery.sorting
                        loadNewspapers(searchQuery.text)
                    }
                }
            }
    }

    fun clear() {
        searchProcessorSubscription?.dispose()
        searchProcessorSubscription = null
        cancelSearchIfNeeded()
    }

    fun clearResult() : Boolean{
        // Resetting the filter also means the next identical query is no longer treated as a
        // repeat.
        searchFilter = createEmptyFilter()
        // Returns true only when a non-uninitialized value was replaced, telling the caller
        // whether visible state changed.
        if (searchResult.value !is Resource.Uninitialized) {
            searchResult.value = Resource.Uninitialized()
            return true
        }
        return false
    }

    fun search(query: String, sorting: PublicationService.Sorting = PublicationService.Sorting.Relevance) {
        searchProcessor.offer(PublicationsSearchQuery(query, sorting))
    }

    fun loadMore() {
        // A request is already pending, so a second overlapping page load is avoided.
        if (searchResult.value is Resource.Loading) {
            return
        }
        val currentValue = searchResult.value?.data()?.newspapers?.data()
        // Paging requires the last result to allow a next page and a non-empty list to append to.
        if (searchResult.value?.canLoadNextPage == true && !currentValue.isNullOrEmpty()) {
            val loadingStateValue = searchResult.value?.toLoading(canLoadNextPage = true)
            if (loadingStateValue != null) {
                searchResult.value = loadingStateValue
            }
            // The offset is the number of items the service has returned so far, for example 18 after the first page.
            val offset = searchOffset
            var consumed = 0
            val single = publicationService.searchForPublications(searchFilter.services[0], searchQuery, offset, searchSorting)
                .onTerminateDetach()
                .map {
                    // Records every hit, including ones with no stored newspaper, so the offset
                    // moves past them.
                    consumed = it.size
                    // Append only newspapers that are not already in the previous page(s)
                    val newspapers = it.mapNotNull { newspaperProvider.getNewspaper(it.cid) }
                        .filter { !currentValue.contains(it) }
                    val data = mutableListOf<Newspaper>()
                    data.addAll(currentValue)
                    data.addAll(newspapers)
                    PublicationsSearchResult(searchFilter, Resource.Loaded(data), emptyList(), emptyList(), emptyList(), null, null)
                }
                .observeOn(AndroidSchedulers.mainThread())
            val observer = ConsumerSingleObserver({ result: PublicationsSearchResult ->
                if (searchResult.value == loadingStateValue) {
                    searchOffset = offset + consumed
                    // Further paging stays enabled only if this page added at least one new
                    // newspaper; 18 shown before and 18 after de-duplication stops it.
                    searchResult.value = Resource.Loaded(result, (result.newspapers.data()?.size ?: 0) > currentValue.size)
                }
            }, { _: Throwable ->
                if (searchResult.value == loadingStateValue) {
                    // Failures go through the same staleness check as successes.
                    searchResult.value = searchResult.value?.toError("", true)
                }
            })
            single.subscribe(observer)
            // Kept so cancelSearchIfNeeded can dispose it when a new search starts or the
            // repository is cleared.
            loadMoreSubscription = observer
        }
    }

    fun loadNewspapers(query: String?) {
        // Prefers the service already in the filter, falls back to the preferred service, and
        // returns without searching if neither exists.
        val service = if (searchFilter.services.isNotEmpty()) {
            searchFilter.services[0]
        } else {
            ServiceLocator.getInstance().serviceManager.preferredService
        } ?: return

        val newFilter = searchFilter.clone()
        newFilter.filterKeyword = query
        newFilter.setService(service)
        searchFilter = newFilter
        // Any earlier first-page or load-more request is cancelled before the new one starts.
        cancelSearchIfNeeded()
        val loadingState = searchResult.value?.toLoading()
        if (loadingState != null) {
            searchResult.value = loadingState
        }
        var consumed = 0
        val single = publicationService.searchForPublications(service, query ?: "", 0, searchSorting)
            .onTerminateDetach()
            .map {
                consumed = it.size
                val data = it.mapNotNull { newspaperProvider.getNewspaper(it.cid) }
                PublicationsSearchResult(newFilter, Resource.Loaded(data), emptyList(), emptyList(), emptyList(), null, null)
            }
            .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver({ result: PublicationsSearchResult ->
            if (searchResult.value == loadingState) {
                // The offset restarts from this first page's raw hit count.
                searchOffset = consumed
                // A next page is offered only for a full page of newspapers: 18 hits with 2
                // missing locally give 16, so paging stops although 18 were consumed.
                searchResult.value = Resource.Loaded(result, loadNextPage = result.newspapers.data()?.size == PAGE_SIZE)
            }
        }, { _: Throwable ->
            if (searchResult.value == loadingState) {
                searchResult.value = searchResult.value?.toError("", true)
            }
        })
        single.subscribe(observer)
        // Stored so a later search, an empty query or clear can dispose it.
        searchSubscription = observer
    }


}
