/*
 * Builds the data for a books catalog screen. Construction starts parallel RxJava loads of three
 * fixed sections (featured, new releases, just added) and a per-category list, then zips them into
 * one flat list. A co-branding section from a coroutine flow is appended to that list before it is
 * published. A failing section becomes an error resource and a notification on its own LiveData,
 * so the catalog fails as a whole only when all four loads fail. loadMore pages one section
 * separately, and onCleared disposes the Rx subscriptions gathered in a shared
 * CompositeDisposable.
 */
package com.evsanor.dravino.android.books

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.isError
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksAggregates
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.vm.BasePublicationsFilterableViewModel

import timber.log.Timber

import io.reactivex.Single


import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import io.reactivex.disposables.CompositeDisposable

/**
 * Loading starts in init, so simply creating this view model triggers repository calls; observers
 * read results from the read-only LiveData properties below.
 */
class BooksListViewModel(
    private val booksRepository: BooksRepository,
    private val getCoBrandingUseCases: GetCoBrandingUseCases
) : ViewModel(), BasePublicationsFilterableViewModel {
    override val filterLiveData: LiveData<BasePublicationsFilterableViewModel.FilterData> = MutableLiveData()
    override val filterEvent = MutableLiveData<com.evsanor.dravino.android.publications.events.FilterEvent?>()

    /**
     * Receives one error resource for each failed section. Because each is set through its own
     * main-thread post, several failures produce several separate updates.
     */
    private val _sectionLoadingFailedLiveData = MutableLiveData<Resource<BooksListItem>>()
    /**
     * Goes from Loading to either a catalog-wide Error or a Loaded list. A Loaded value can be
     * replaced each time the co-branding flow emits.
     */
    private val _catalogLiveData = MutableLiveData<Resource<BooksListItemsWithAggregates>>()
    /**
     * Carries the section object returned by loadMore, so the UI can update that one section
     * without reloading the catalog.
     */
    private val _catalogLoadMoreLiveData = MutableLiveData<BooksListItem>()

    val catalogLiveData: LiveData<Resource<BooksListItemsWithAggregates>>
        get() = _catalogLiveData

    val catalogLoadMoreLiveData: LiveData<BooksListItem>
        get() = _catalogLoadMoreLiveData


    val sectionLoadingFailedLiveData: LiveData<Resource<BooksListItem>>
        get() = _sectionLoadingFailedLiveData

    /**
     * Owns the catalog subscription and every loadMore subscription, so all of them end together
     * in onCleared.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Loading is set before loadCatalog runs, so observers that subscribe first see a loading
     * state rather than no value.
     */
    init {
        _catalogLiveData.value = Resource.Loading()
        loadCatalog()
    }

    // Logs the failure and reports the failed section to the UI
    private fun sectionError(error: Throwable, errorMessageResId: Int): Resource.Error<BooksListItem> {
        // Timber.tag applies only to the next log call, which is why it directly precedes
        // Timber.e.
        Timber.tag(TAG)
        Timber.e(error.message ?: "")
        // The message is resolved through the context from ServiceLocator, since this runs inside
        // Rx error handlers and not in a view.
        val errorMessage = ServiceLocator.getInstance().context.getString(errorMessageResId)
        // The false flag marks a section-level error, in contrast to the true flag used for the
        // catalog-wide error in loadCatalog.
        return Resource.Error<BooksListItem>(errorMessage, false).apply {
            // sectionError is called from onErrorResumeNext on the io scheduler, and
            // LiveData.value must be set on the main thread, so the assignment is posted there.
            // The same resource is still returned so zip gets a value.
            AndroidSchedulers.mainThread().scheduleDirect { _sectionLoadingFailedLiveData.value = this }
        }
    }

    /**
     * Each section recovers from its own error before the zip, so one failed request cannot cancel
     * the other three.
     */
    private fun loadCatalog() {
        val featuredFilter =
            createBooksFilter(booksFilter = NewspaperFilter.BooksFilter(NewspaperFilter.BooksFilter.Type.FEATURED))
        // A failed section falls back to an error resource instead of failing the whole catalog
        val featured =
            booksRepository.getBooks(
                featuredFilter,
                null,
                CATALOG_ITEM_LIMIT
            )
                .onTerminateDetach()
                .map<Resource<BooksListItem>> { catalogBooks ->
                    Resource.Loaded(
                        BooksListItem.Featured(
                            catalogBooks.booksOrEmpty,
                            catalogBooks.continuationToken,
                            featuredFilter
                        )
                    )
                }
            .onErrorResumeNext { error: Throwable ->
                Single.just(sectionError(error, R.string.books_catalog_featured_error_message))
            }

        // Same pipeline as featured; only the filter type, item subtype and error message differ.
        val newReleasesFilter =
            createBooksFilter(booksFilter = NewspaperFilter.BooksFilter(NewspaperFilter.BooksFilter.Type.NEWS_RELEASES))
        val newReleases =
            booksRepository.getBooks(
                newReleasesFilter,
                null,
                CATALOG_ITEM_LIMIT
            )
                .onTerminateDetach()
                .map<Resource<BooksListItem>> { catalogBooks ->
                    Resource.Loaded(
                        BooksListItem.NewReleases(
                            catalogBooks.booksOrEmpty,
                            catalogBooks.continuationToken,
                            newReleasesFilter
                        )
                    )
                }
            .onErrorResumeNext { error: Throwable ->
                Single.just(sectionError(error, R.string.books_catalog_new_releases_error_message))
            }

        // Same pipeline again, for the just added section.
        val justAddedFilter =
            createBooksFilter(booksFilter = NewspaperFilter.BooksFilter(NewspaperFilter.BooksFilter.Type.JUST_ADDED))
        val justAdded =
            booksRepository.getBooks(
                justAddedFilter,
                null,
                CATALOG_ITEM_LIMIT
            )
                .onTerminateDetach()
                .map<Resource<BooksListItem>> { catalogBooks ->
                    Resource.Loaded(
                        BooksListItem.JustAdded(
                            catalogBooks.booksOrEmpty,
                            catalogBooks.continuationToken,
                            justAddedFilter
                        )
                    )
                }
            .onErrorResumeNext { error: Throwable ->
                Single.just(sectionError(error, R.string.books_catalog_just_added_error_message))
            }

        // Categories come back in one request, and categories with no books are dropped before
        // mapping. Each kept category gets a Type.ALL filter scoped to its id, which loadMore can
        // page later.
        val categories =
            booksRepository.getBooksByCategory(CATALOG_ITEM_LIMIT)
                .onTerminateDetach()
                .map<Resource<BooksListItemsWithAggregates>> { catalogBooksWithCategories ->
                    val items = catalogBooksWithCategories.booksByCategory
                        .filter { it.books.isNotEmpty() }
                        .map { catalogBooksCategory ->
                            val categoryFilter =
                                createBooksFilter(
                                    booksFilter = NewspaperFilter.BooksFilter(
                                        NewspaperFilter.BooksFilter.Type.ALL,
                                        catalogBooksCategory.booksCategory.id
                                    )
                                )
                            BooksListItem.Category(
                                catalogBooksCategory.booksCategory,
                                catalogBooksCategory.books,
                                catalogBooksCategory.continuationToken,
                                categoryFilter
                            )
                        }
                    // The aggregates travel with the category list, because they are only
                    // available from this request.
                    Resource.Loaded(BooksListItemsWithAggregates(items, catalogBooksWithCategories.booksAggregates))
                }
            .onErrorResumeNext { error: Throwable ->
                sectionError(error, R.string.books_catalog_category_error_message)
                // sectionError is called here only for its logging and its section notification;
                // its return value is discarded in favour of this non-global error.
                Single.just(Resource.Error<BooksListItemsWithAggregates>("", false))
            }

        // The catalog fails as a whole only when every section failed
        val allCatalogSections =
            Single.zip(
                featured,
                newReleases,
                justAdded,
                categories
            ) { typedFeatured: Resource<BooksListItem>,
                typedNewReleases: Resource<BooksListItem>,
                typedJustAdded: Resource<BooksListItem>,
                typedCategories: Resource<BooksListItemsWithAggregates> ->

                if (typedFeatured.isError() && typedNewReleases.isError() && typedJustAdded.isError() && typedCategories.isError()) {
                    // This runs only when all four are errors. For example, if featured, new
                    // releases and just added fail but categories load, the code skips this and
                    // shows the categories alone.
                    val globalError =
                        ServiceLocator.getInstance().context.getString(R.string.books_catalog_global_error_message)
                    val response =
                        Resource.Error<BooksListItemsWithAggregates>(globalError, true)
                    return@zip response
                }

                // The order is fixed: featured, new releases, just added, then categories in
                // repository order. A fixed section that loaded with zero items is left out, so an
                // empty featured result makes new releases first.
                val flatList = mutableListOf<BooksListItem>()
                if (typedFeatured is Resource.Loaded && typedFeatured.data.items.isNotEmpty()) {
                    flatList.add(typedFeatured.data)
                }
                if (typedNewReleases is Resource.Loaded && typedNewReleases.data.items.isNotEmpty()) {
                    flatList.add(typedNewReleases.data)
                }
                if (typedJustAdded is Resource.Loaded && typedJustAdded.data.items.isNotEmpty()) {
                    flatList.add(typedJustAdded.data)
                }
                // Categories need no emptiness check here because empty ones were already filtered
                // out above.
                if (typedCategories is Resource.Loaded) {
                    flatList.addAll(typedCategories.data.list)
                }
                // When categories failed, data() on the error yields no aggregates, so the
                // aggregates field is null while the other sections still show.
                Resource.Loaded(
                    BooksListItemsWithAggregates(flatList.toList(), typedCategories.data()?.aggregates)
                ) as Resource<BooksListItemsWithAggregates>
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // A success holding an error is published at once. A loaded list is not published here; it
        // reaches the LiveData only through loadCoBranding, so the catalog stays Loading until the
        // co-branding flow emits.
        val allCatalogSectionsSubscription = ConsumerSingleObserver({ resource: Resource<BooksListItemsWithAggregates>? ->
            if (resource != null && resource.isError()) _catalogLiveData.value = resource
            else resource?.data()?.let { loadCoBranding(it) }
        }, { error: Throwable ->
            Timber.tag(TAG)
            // Each source already resumes on error, so this handler covers failures raised later
            // in the chain, such as inside the zip function.
            Timber.e(error.message ?: "")
            val errorMessage =
                ServiceLocator.getInstance().context.getString(R.string.books_catalog_global_error_message)
            _catalogLiveData.value = Resource.Error(errorMessage, true)
        })
        allCatalogSections.subscribe(allCatalogSectionsSubscription)

        // The observer is also the Disposable, so adding it lets onCleared cancel the load while
        // it is in flight.
        compositeDisposable.add(allCatalogSectionsSubscription)
    }

    /**
     * Runs in viewModelScope, so the collection is cancelled when the view model is cleared and
     * needs no entry in compositeDisposable.
     */
    private fun loadCoBranding(booksListItemsWithAggregates: BooksListItemsWithAggregates) {
        viewModelScope.launch(Dispatchers.IO) {
            val coBranding = getCoBrandingUseCases.getCoBrandingConfiguration()
            // Each emission rebuilds the list from the original argument, so repeated emissions
            // replace the co-branding item rather than stacking copies. A failed result or a null
            // value adds no section.
            coBranding.collectLatest { result ->
                val coBrandingSection = result.getOrNull()
                    ?.let { listOf(BooksListItem.CoBranding(CoBrandingConfigurationItem.fromEntity(it))) }
                    ?: emptyList()
                // postValue is needed because this code runs on Dispatchers.IO, where assigning
                // value directly is not allowed.
                _catalogLiveData.postValue(
                    Resource.Loaded(
                        booksListItemsWithAggregates.copy(
                            list = booksListItemsWithAggregates.list + coBrandingSection
                        )
                    )
                )
            }
        }
    }

    /**
     * The repository receives the whole section item, so its filter and continuation token decide
     * the next page of up to CATALOG_ITEM_LIMIT books.
     */
    fun loadMore(booksListItem: BooksListItem) {
        val loadMoreSingle = booksRepository.loadMoreBooks(booksListItem, CATALOG_ITEM_LIMIT)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val loadMoreSubscription = ConsumerSingleObserver({ item: BooksListItem ->
            _catalogLoadMoreLiveData.value = item
        }, { error: Throwable ->
            Timber.tag(TAG)
            // A failed page is only logged and publishes nothing, so the UI keeps the section as
            // it was.
            Timber.e(error.message ?: "")
        })
        loadMoreSingle.subscribe(loadMoreSubscription)
        compositeDisposable.add(loadMoreSubscription)
    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes every tracked subscription but leaves the composite usable, unlike
        // dispose().
        compositeDisposable.clear()
    }

    /**
     * This is a data class so loadCoBranding can use copy to produce a new list without changing
     * the zipped result.
     */
    data class BooksListItemsWithAggregates(val list: List<BooksListItem>, val aggregates: BooksAggregates?)

    companion object {
        /**
         * This same page size is used for the initial section loads, the category load and
         * loadMore.
         */
        const val CATALOG_ITEM_LIMIT = 20
        private const val TAG = "BooksListViewModel"
    }
}
