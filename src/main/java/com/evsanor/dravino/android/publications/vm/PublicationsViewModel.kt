/*
 * Watches the event bus for primary services being added and for services being removed, and asks
 * the screen to reload its root through actionRequest. When a primary service's catalog is still
 * empty, the reload waits for that catalog's first CatalogReady event. All subscriptions sit in
 * one CompositeDisposable, which is cleared in onCleared.
 */
package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.events.CatalogReady
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.BiConsumerSingleObserver

class PublicationsViewModel(private val appConfiguration: AppConfiguration) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val actionRequest = MutableLiveData<PublicationsActionRequest?>()

    init {
        loading.value = false
        // An added service triggers a catalog check only when it is primary; events are handled on
        // the main thread.
        RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { serviceAdded ->
                if (serviceAdded.service?.isPrimary == true) {
                    checkCatalogReady(serviceAdded.service)
                }
            }.also { compositeDisposable.add(it) }

        // Any service removal reloads the root without checking a catalog.
        RxBus.getDefault().observerFor(ServiceRemoved::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                reloadRoot()
            }.also { compositeDisposable.add(it) }
    }

    /**
     * Does nothing when CatalogManager has no catalog for the service; a non-empty catalog reloads
     * at once.
     */
    private fun checkCatalogReady(service: Service?) {
        CatalogManager.get(service)?.let { catalog ->
            if (catalog.isEmpty) {
                // Reload once this catalog reports that it is ready.
                val catalogReady = RxBus.getDefault()
                        .observerFor(CatalogReady::class.java)
                        .filter { it.catalog == catalog }
                        .first(CatalogReady(catalog, emptyList()))
                    .observeOn(AndroidSchedulers.mainThread())
                // If the bus completes first, first() emits the default CatalogReady for this
                // catalog, so the reload still happens; on error entry is null and nothing runs.
                val observer = BiConsumerSingleObserver({ entry: CatalogReady?, _: Throwable? ->
                    if (entry?.catalog == catalog) {
                        loading.value = false
                        reloadRoot()
                    }
                })
                catalogReady.subscribe(observer)
                // Adding the observer lets onCleared dispose a wait that never finished.
                compositeDisposable.add(observer)
            } else
                reloadRoot()
        }
    }

    private fun reloadRoot() {
        // postValue delivers on the main thread, so this can be called from any thread.
        actionRequest.postValue(PublicationsActionRequest.ReloadRoot())
    }

    fun isOnlineServiceCatalogEnabled(): Boolean = appConfiguration.features.isOnlineServicesCatalogEnabled

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    fun onViewReady() {
        // Only a non-null result is handed to checkCatalogReady.
        com.google.android.libraries.places.internal.a_2.f()?.let {
            checkCatalogReady(service = it)
        }
    }

}
