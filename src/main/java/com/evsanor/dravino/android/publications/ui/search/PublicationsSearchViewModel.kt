/*
 * Drives a publication search screen by turning actions and repository results into contract
 * states. handleAction sends typed queries to the search repository, and each result it emits
 * through searchResult becomes a SearchResultVM and then a State in matDataToState. Because
 * androidx LiveData.map only runs while the result is observed, states change only while
 * searchResult has an observer. init must run first: it stores the passed filter and title flag
 * once, hands the computed filter to the repository, and starts a catalog-update listener and a
 * URL load that runs the first keyword search. onCleared disposes both subscriptions and clears
 * the repository.
 */
package com.evsanor.dravino.android.publications.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import com.evsanor.dravino.android.base.BaseViewModel
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.events.CatalogUpdated
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.repository.PublicationsSearchRepository
import com.evsanor.dravino.android.publications.vm.SearchResultVM
import com.evsanor.dravino.android.rx.RxBus

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PublicationsSearchViewModel(
    private val searchRepository: PublicationsSearchRepository,
    private val appConfiguration: AppConfiguration
) : BaseViewModel<
        PublicationSearchContract.Action,
        PublicationSearchContract.State,
        PublicationSearchContract.Effect>() {

    // Maps every repository result to a view state
    val searchResult: LiveData<Unit> = searchRepository.searchResult.map { res ->
        val vm = res.data()?.run {
            // When the resource carries no data, vm stays null and the state still comes from the
            // resource's own subtype.
            SearchResultVM(
                filter = filter,
                newspapers = buildNewspaperItemViews(newspapers),
                countries = countries,
                categories = categories,
                languages = languages,
                regions = regions,
                customCategories = customCategories
            )
        }
        // The resource is rebuilt around vm with copyWith and cast, so matDataToState can choose
        // the state by subtype.
        matDataToState(res.copyWith(vm) as Resource<SearchResultVM>)
    }

    /**
     * Set to the thumbnail URL by loadParams on an io thread; stays empty until then, or for good
     * when there is no preferred service.
     */
    var baseUrl = ""

    /**
     * Written by loadParams together with baseUrl.
     */
    private var categoriesImageUrl: String? = null

    /**
     * Doubles as the guard that lets init run only once: init does its work only while this is
     * null.
     */
    private var passedFilter: NewspaperFilter? = null

    /**
     * Null until init; buildNewspaperItemViews treats null as false, so titles and dates are
     * shown.
     */
    private var showOnlyTitle: Boolean? = null

    /**
     * Holds the two subscriptions started by init; disposed in onCleared.
     */
    private val subscription = CompositeDisposable()

    override fun createInitialState(): PublicationSearchContract.State =
        PublicationSearchContract.State.Loading

    /**
     * A typed query goes straight to the repository, and its outcome comes back through
     * searchResult rather than as a return value; back navigation is a one-off effect, not a
     * state.
     */
    override fun handleAction(event: PublicationSearchContract.Action) {
        when (event) {
            is PublicationSearchContract.Action.SearchCharacter -> {
                searchRepository.search(event.query)
            }
            PublicationSearchContract.Action.OnBackPressed -> {
                setEffect(PublicationSearchContract.Effect.NavigateBack)
            }
        }
    }

    /**
     * A resource without data gives an empty list. Title and date follow the same flag:
     * showOnlyTitle true hides both, false or null shows both.
     */
    private fun buildNewspaperItemViews(res: Resource<List<Newspaper>>): List<HubItemView<*>> {
        return res.data()?.map {
            HubItemView.Publication(
                HubItem.Newspaper(
                    it,
                    showTitle = !(showOnlyTitle ?: false),
                    showDate = !(showOnlyTitle ?: false)
                )
            )
        }.orEmpty()
    }

    /**
     * Read from configuration on every access; init uses it to force showOnlyTitle to false.
     */
    private val isPresentingIssueAsExemplar
        get() = appConfiguration.catalogSettings.presentIssueAsExemplar

    private val isSearchNonContextual
        get() = appConfiguration.catalogSettings.nonContextualSearchEnabled

    /**
     * Makes blocking calls through blockingGet, so it has to be subscribed on a background
     * scheduler, as init does; with no preferred service it completes without touching either URL.
     */
    private fun loadParams(): Completable =
        Completable.fromAction {
            val service =
                ServiceLocator.getInstance().serviceManager.preferredService
            if (service != null) {
                baseUrl = ClientConfigService.getThumbnailUrl(service).blockingGet()
                categoriesImageUrl = ClientConfigService.getImagesUrls(service).blockingGet()
            }
        }


    /**
     * Error keeps its message and retry flag, Loaded carries the built view model, and
     * Uninitialized becomes Idle.
     */
    private fun matDataToState(result: Resource<SearchResultVM>) {
        when (result) {
            is Resource.Error -> setState(PublicationSearchContract.State.SearchError(result.message, result.canTryAgain))
            is Resource.Loaded -> setState(
                PublicationSearchContract.State.SearchResultProvided(result.data)
            )
            is Resource.Loading -> setState(PublicationSearchContract.State.Loading)
            is Resource.Uninitialized -> setState(PublicationSearchContract.State.Idle)
        }
    }

    /**
     * Computed again on every call. In non-contextual mode each call returns a new filter: a
     * passed path "catalog/books" with keyword "x" gives an empty filter with path "books" and
     * keyword "x". In contextual mode it returns the passed instance itself, or a new empty filter
     * before init.
     */
    fun getFilter(): NewspaperFilter {
        return if (isSearchNonContextual) {
            // Non-contextual search starts from an empty filter, keeping only the books path and the keyword
            createEmptyFilter().apply {
                if (passedFilter?.path?.contains("books") == true) {
                    path = "books"
                }
                filterKeyword = passedFilter?.filterKeyword
            }
        } else {
            passedFilter ?: createEmptyFilter()
        }
    }

    val searchQuery: String?
        get() = searchRepository.searchQuery

    /**
     * Later calls are ignored once passedFilter is set. When issues are presented as exemplars,
     * showOnlyTitle is stored as false whatever the caller passes.
     */
    fun init(passedFilter: NewspaperFilter, showOnlyTitle: Boolean) {
        if (this.passedFilter == null) {
            this.passedFilter = passedFilter
            this.showOnlyTitle = showOnlyTitle && !isPresentingIssueAsExemplar

            val filter = getFilter()
            searchRepository.searchFilter = filter

            if (
                ServiceLocator.getInstance().serviceReachability.isOfflineAvailable()
            ) {

                // Sets services on the same object just handed to the repository. first throws
                // NoSuchElementException if offline is reported available but no service has
                // isOffline set.
                filter.services = listOf(
                    ServiceLocator
                        .getInstance()
                        .serviceManager
                        .services
                        .first { it.isOffline })
            }

            // On every catalog update, the repository's current filter (a search replaces it with
            // a copy) gets the service and the keyword search is re-run. Nothing happens without a
            // preferred service or with an empty keyword.
            subscription.add(
                RxBus.getDefault().observerFor(CatalogUpdated::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        ServiceLocator.getInstance().serviceManager.preferredService?.let { service ->
                            searchRepository.searchFilter.setService(service)
                            val filterKeyword = getFilter().filterKeyword
                            if (!filterKeyword.isNullOrEmpty()) {
                                searchRepository.loadNewspapers(filterKeyword)
                            }
                        }
                    }
            )

            // The first keyword search runs only after loadParams completes, and on the main
            // thread; a null or empty keyword loads nothing.
            subscription.add(
                loadParams()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        val filterKeyword = getFilter().filterKeyword
                        if (!filterKeyword.isNullOrEmpty()) {
                            searchRepository.loadNewspapers(filterKeyword)
                        }
                    }
            )
        }
    }

    /**
     * Disposing first means no catalog update can reach the repository after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        subscription.dispose()
        searchRepository.clear()
    }
}
