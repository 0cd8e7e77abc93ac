/*
 * Keeps one Resource per NewspaperFilter and loads missing lists off the main thread, from the
 * service's catalog and the newspaper database adapter. Callers go through loadForFilterIfNeeded:
 * a stored value comes back at once, a filter already loading has its callback queued, and an
 * uninitialized one starts loadForFilter. Load results, and the event-bus handlers set up in init,
 * run on the Android main thread, so both maps are changed from there. The handlers drop entries
 * that adding or removing a service, or a favorite or featured change, makes out of date, so the
 * next request loads them again.
 */
package com.evsanor.dravino.android.publications.repository

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.isUninitialized
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.sortByRegion
import com.evsanor.dravino.android.core.catalog.sortedNewspapers
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.events.MyPublicationsChangedEvent
import com.evsanor.dravino.android.core.events.PublicationFavoriteChanged
import com.evsanor.dravino.android.core.events.PublicationFeaturedChanged
import com.evsanor.dravino.android.core.events.PublicationListChanged
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.model.PubHubConfiguration
import com.evsanor.dravino.android.publications.model.Type
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * With no hotzoneController, the promoted-locals region sort gets a null country.
 */
class FilteredNewspapersRepository(private val hotzoneController: HotzoneController? = null) {
    private val subscription = CompositeDisposable()
    private val newspaperProvider: NewspaperDbAdapter by lazy {
        ServiceLocator.getInstance().newspaperProvider
    }

    /**
     * An entry is Loading while its fetch runs and is replaced by a loaded or error value when the
     * fetch ends; a missing key means the filter has never loaded or was cleared.
     */
    val newspapers = hashMapOf<NewspaperFilter, Resource<List<Newspaper>>>()
    /**
     * Callbacks from requests made while their filter was Loading; they run when that load ends.
     */
    private val newspapersDelayedLoadRequests = hashMapOf<NewspaperFilter, MutableList<(Resource<List<Newspaper>>) -> Unit>>()

    init {
        val removedObs = RxBus.getDefault().observerFor(ServiceRemoved::class.java)
            .observeOn(AndroidSchedulers.mainThread())

        subscription.add(removedObs.subscribe { clearStale() })

        val addedObs = RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .observeOn(AndroidSchedulers.mainThread())

        subscription.add(addedObs.subscribe { clearStale() })

        val favoriteObs = RxBus.getDefault().observerFor(PublicationFavoriteChanged::class.java)
            .observeOn(AndroidSchedulers.mainThread())

        subscription.add(
            favoriteObs.subscribe {
                // Only Favorites-mode lists depend on favorite state, so only they are dropped
                // before listeners are told to reload.
                clearForFilter { filter ->
                    filter.mode == NewspaperFilter.Mode.Favorites
                }
                RxBus.getDefault().postEvent(MyPublicationsChangedEvent())
            }
        )

        val featuredObs = RxBus.getDefault().observerFor(PublicationFeaturedChanged::class.java)
            .observeOn(AndroidSchedulers.mainThread())

        subscription.add(
            featuredObs.subscribe {
                // Only Featured-mode lists are dropped, then a list-changed event prompts
                // listeners to request again.
                clearForFilter { filter ->
                    filter.mode == NewspaperFilter.Mode.Featured
                }
                RxBus.getDefault().postEvent(PublicationListChanged())
            }
        )
    }

    private fun clearStale() {
        clearStale(ServiceLocator.getInstance().serviceManager.services)
    }

    /**
     * An entry is kept only while the first service of its filter is still registered; a filter
     * with no services gives null from firstOrNull and is always removed.
     */
    private fun clearStale(services: List<Service>) {
        val iterator = newspapers.iterator()

        while (iterator.hasNext()) {
            val next = iterator.next()
            if (!services.contains(next.key.services.firstOrNull())) {
                iterator.remove()
            }
            newspapersDelayedLoadRequests.remove(next.key)
        }
    }

    /**
     * Same as the three-argument overload with failOnEmptyCatalog false, so an empty catalog
     * leaves the completion uncalled.
     */
    fun loadForFilterIfNeeded(
        filter: NewspaperFilter, loadCompletion: (Resource<List<Newspaper>>) -> Unit
    ): Resource<List<Newspaper>>? {
        return loadForFilterIfNeeded(filter, false, loadCompletion)
    }

    fun loadForFilterIfNeeded(
        filter: NewspaperFilter,
        failOnEmptyCatalog: Boolean,
        loadCompletion: (Resource<List<Newspaper>>) -> Unit
    ): Resource<List<Newspaper>>? {
        val result = newspapers[filter]

        // A load is in flight, so the callback waits for it and the Loading value is returned.
        if (result is Resource.Loading) {
            newspapersDelayedLoadRequests.getOrPut(filter) { mutableListOf() }.add(loadCompletion)
        } else if (result.isUninitialized) {
            loadForFilter(filter, failOnEmptyCatalog, loadCompletion)
            // Usually the Loading value that loadForFilter just stored; if the filter has no
            // services nothing was loaded and the old entry comes back.
            return newspapers[filter]
        }

        // For a loaded or error entry the callback is not invoked; the caller uses the returned
        // value.
        return result
    }

    private fun clearForFilter(filter: (NewspaperFilter) -> Boolean) {
        // The keys are copied into a new map first, so removing them below does not change the map
        // being iterated.
        val matchingKeys = newspapers.filterKeys { filter.invoke(it) }.keys

        matchingKeys.forEach {
            newspapers.remove(it)
            newspapersDelayedLoadRequests.remove(it)
        }
    }

    private fun loadForFilter(
        filter: NewspaperFilter,
        failOnEmptyCatalog: Boolean,
        loadCompletion: (Resource<List<Newspaper>>) -> Unit
    ) {
        val oldValue = newspapers[filter] ?: Resource.Uninitialized()
        // A filter with no services returns here without storing Loading or calling the
        // completion.
        val service = if (filter.services.isNotEmpty()) filter.services[0] else { return }

        // Storing Loading before the fetch starts makes later requests for this filter queue
        // instead of starting a second load.
        newspapers[filter] = oldValue.toLoading()

        // Sentinel list, recognised by identity, returned when the service catalog is empty
        val emptyCatalogResponse = arrayListOf<Newspaper>()

        val disposable = Single
            .fromCallable {
                val catalogManager = CatalogManager.get(service)
                return@fromCallable catalogManager.isEmpty;
            }
            .flatMap { isEmptyCatalog ->
                if (isEmptyCatalog) {
                    return@flatMap Single.just(emptyCatalogResponse)
                }

                return@flatMap newspaperProvider
                    .filterObs(filter)
                    .map { it.sortedNewspapers(filter.sort) }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Read before the completion runs, so queued callbacks are replayed only after the
                // first caller has its result.
                val delayedLoadCompletions = newspapersDelayedLoadRequests[filter].orEmpty()
                var responseList = it
                if (responseList === emptyCatalogResponse) {
                    // An empty catalog restores the previous value, so the entry is no longer
                    // Loading; an error with needAuthorize true is sent only when the caller asked
                    // for it.
                    newspapers[filter] = oldValue
                    if (failOnEmptyCatalog) {
                        loadCompletion(oldValue.toError("", needAuthorize = true))
                    }
                } else {
                    // Apply sort by country for top magazine/newspaper lists
                    if ((filter.type == Newspaper.NewspaperType.Magazine && PubHubConfiguration.isPromoteLocals(Type.TopMagazines))
                        || (filter.type == Newspaper.NewspaperType.Newspaper && PubHubConfiguration.isPromoteLocals(
                            Type.TopNewspapers
                        ))
                    ) {
                        // When promoting locals is on for the filter's type, the list is reordered
                        // by the hotzone country, for example putting that country's titles first
                        // if sortByRegion does so.
                        responseList = responseList.sortByRegion(hotzoneController?.currentCountry)
                    }
                    val result = oldValue.toLoaded(responseList)
                    newspapers[filter] = result
                    loadCompletion(result)
                }

                // Each request made during the load is replayed once through the two-argument
                // overload, with failOnEmptyCatalog false, and gets the stored result unless the
                // entry went back to an uninitialized state and loads again.
                if (delayedLoadCompletions.isNotEmpty()) {
                    newspapersDelayedLoadRequests.remove(filter)
                    delayedLoadCompletions.forEach { delayed -> loadForFilterIfNeeded(filter, delayed)?.takeIf { it !is Resource.Loading }?.let(delayed) }
                }
            }, {
                // Requests made during the load get the same error.
                val newValue = oldValue.toError("", needAuthorize = false)
                newspapers[filter] = newValue
                loadCompletion(newValue)
                newspapersDelayedLoadRequests.remove(filter)?.forEach { it(newValue) }
            })

        // Kept so that clear can dispose a fetch still in flight.
        subscription.add(disposable)
    }

    /**
     * Queued callbacks are dropped first, then the cache, then the bus subscriptions and any
     * running loads are disposed.
     */
    fun clear() {
        newspapersDelayedLoadRequests.clear()
        resetCache()
        subscription.dispose()
    }

    /**
     * Empties only the stored lists; queued callbacks and subscriptions stay, so a load still
     * running stores its result again.
     */
    fun resetCache() {
        newspapers.clear()
    }
}
