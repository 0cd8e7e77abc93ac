/*
 * Keeps the subscribed-newspaper list for the primary service as a Resource state and fills it
 * through an Rx chain that runs off the main thread and reports on the main thread through a
 * completion callback. loadIfNeeded is the entry point: it starts load only from the Uninitialized
 * state, and during a running load it sets a pending flag that the success handler acts on by
 * calling loadIfNeeded again. load checks the catalog, then the subscription kind, then queries
 * the local newspaper store by subscribed ids. clear disposes running work and resets the state so
 * the next loadIfNeeded loads afresh.
 */
package com.evsanor.dravino.android.publications.repository

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.getDefaultTitle
import com.evsanor.dravino.android.core.catalog.sortedNewspapers
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.model.PubHubConfiguration
import com.evsanor.dravino.android.publications.model.Type
import com.evsanor.dravino.android.publications.model.toNewspaperFilterSortType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable

class SubscribedNewspapersRepository {
    private val subscription = CompositeDisposable()

    private val newspaperProvider: NewspaperDbAdapter by lazy {
        ServiceLocator.getInstance().newspaperProvider
    }

    var newspapers: Resource<List<Newspaper>> = Resource.Uninitialized()

    /**
     * Set only when loadIfNeeded is called while Loading; the success handler clears it and calls
     * loadIfNeeded, which reloads only if the state has gone back to Uninitialized.
     */
    private var hasDelayedLoadRequest = false

    /**
     * Returns the current state at once, possibly Loading; a completion passed while a load is
     * running is not kept, so only the running load's callback fires.
     */
    fun loadIfNeeded(completion: (res: Resource<List<Newspaper>>) -> Unit): Resource<List<Newspaper>> {
        when {
            newspapers is Resource.Loading -> hasDelayedLoadRequest = true
            newspapers.isUninitialized() -> load(completion)
            else -> Unit
        }

        return newspapers
    }

    fun load(completion: (res: Resource<List<Newspaper>>) -> Unit) {
        // With no primary service the state stays unchanged and completion is never called.
        val currentService = ServiceLocator.getInstance().serviceManager.primaryService ?: return
        // Kept so an empty catalog can restore the state that was there before this load.
        val previous = newspapers

        newspapers = newspapers.toLoading()

        // Returned as-is for an empty catalog and recognized later by identity
        val emptyList = ArrayList<Newspaper>()
        // Empty marker list checked by identity below: unlimited subscriptions pass it on so the
        // store is queried with no ids, while a limited subscription returning zero ids yields an
        // empty result without any query.
        val allSubscribed = ArrayList<String>()

        // The catalog check runs on the computation scheduler, the subscription lookups on io, and
        // results are observed on the main thread.
        val single = Single.fromCallable { CatalogManager.get(currentService).isEmpty() }.flatMap(
            { isEmpty: Boolean ->
                if (isEmpty) {
                    Single.just(emptyList)
                } else {
                    (
                        (
                            SubscriptionService.isUnlimitedSubscription(currentService)).flatMap(
                            { isUnlimited: Boolean ->
                                if (isUnlimited) {
                                    //all newspapers subscribed
                                    Single.just<List<String>>(allSubscribed)
                                } else {
                                    SubscriptionService.getNewspapersInSubscription(currentService) as Single<List<String>>
                                }
                            }
                        )
                            .hide()
                            .subscribeOn(Schedulers.io())).flatMap(
                        { newspapersIds: List<String> ->
                            if (newspapersIds.isEmpty() && newspapersIds !== allSubscribed) {
                                Single.just(listOf<Newspaper>())
                            } else {
                                // Sort comes from the first configuration item of type Categories,
                                // falling back to Rate when none exists or it maps to nothing.
                                val filter = NewspaperFilter(
                                    mode = NewspaperFilter.Mode.All,
                                    title = NewspaperFilter.Mode.All.getDefaultTitle(),
                                    filterKeyword = "",
                                    sort = PubHubConfiguration.pubHubConfiguration.items.firstOrNull {
                                        it.type in listOf(Type.Categories)
                                    }?.sort?.toNewspaperFilterSortType()
                                        ?: NewspaperFilter.SortType.Rate,
                                    cidList = newspapersIds,
                                    services = listOf(currentService)
                                )

                                // Rows from the store are sorted again by the same filter sort
                                // before delivery.
                                newspaperProvider.filterObs(filter)
                                    .map { list: List<Newspaper> ->
                                        list.sortedNewspapers(filter.sort)
                                    }
                            }
                        }
                    )
                }
            }
        )
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())

        // The observer is itself a Disposable, which lets clear cancel it before completion runs.
        val observer = ConsumerSingleObserver<List<Newspaper>>({ list: List<Newspaper>? ->
            when {
                // Only the marker from an empty catalog matches here; the state reverts to
                // previous instead of becoming Loaded.
                list === emptyList -> {
                    newspapers = previous
                    completion(newspapers)
                }

                list != null -> {
                    newspapers = newspapers.toLoaded(list)
                    completion(newspapers)
                }
            }

            if (hasDelayedLoadRequest) {
                hasDelayedLoadRequest = false
                loadIfNeeded(completion)
            }
        }, { _: Throwable ->
            newspapers = newspapers.toError("", true)
            completion(newspapers)
        })
        single.subscribe(observer)
        subscription.add(observer)
    }

    fun clear() {
        // Clearing disposes in-flight observers but keeps the composite usable for later loads.
        subscription.clear()
        newspapers = Resource.Uninitialized()
        hasDelayedLoadRequest = false
    }
}
