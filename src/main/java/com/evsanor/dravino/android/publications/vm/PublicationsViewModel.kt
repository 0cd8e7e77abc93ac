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
import k20.b_2
import l20.a_2
import s20.d_2
import t20.u_2

/**
 * Asks for a root reload when the primary service's catalog becomes usable or when any service is
 * removed.
 */
class PublicationsViewModel(private val appConfiguration: AppConfiguration) : ViewModel() {

    private val compositeDisposable = a_2()
    val loading = MutableLiveData<Boolean>()
    val actionRequest = MutableLiveData<PublicationsActionRequest?>()

    init {
        loading.value = false
        // Only an added primary service triggers a catalog check, while any removal reloads
        // directly.
        RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .g(b_2.a())
            .h { serviceAdded ->
                if (serviceAdded.service?.isPrimary == true) {
                    checkCatalogReady(serviceAdded.service)
                }
            }.also { compositeDisposable.c(it) }

        RxBus.getDefault().observerFor(ServiceRemoved::class.java)
            .g(b_2.a())
            .h {
                reloadRoot()
            }.also { compositeDisposable.c(it) }
    }

    /**
     * A service with no catalog does nothing, a non-empty catalog reloads at once, and an empty
     * one waits for its ready event.
     */
    private fun checkCatalogReady(service: Service?) {
        CatalogManager.get(service)?.let { catalog ->
            if (catalog.isEmpty) {
                // Reload once this catalog reports that it is ready.
                val catalogReady = u_2(
                    RxBus.getDefault()
                        .observerFor(CatalogReady::class.java),
                    CatalogReady(catalog, emptyList())
                )
                    .j(b_2.a())
                // Ready events for other catalogs are ignored; a match clears loading before the
                // reload.
                val observer = d_2({ entry: CatalogReady?, _: Throwable? ->
                    if (entry?.catalog == catalog) {
                        loading.value = false
                        reloadRoot()
                    }
                }, 1)
                catalogReady.n(observer)
                compositeDisposable.c(observer)
            } else
                reloadRoot()
        }
    }

    private fun reloadRoot() {
        // postValue allows calls from any thread, and several posts made before delivery collapse
        // to the last one.
        actionRequest.postValue(PublicationsActionRequest.ReloadRoot())
    }

    fun isOnlineServiceCatalogEnabled(): Boolean = appConfiguration.features.isOnlineServicesCatalogEnabled

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.d()
    }

    /**
     * Nothing happens when that lookup returns null.
     */
    fun onViewReady() {
        com.google.android.libraries.places.internal.a_2.f()?.let {
            checkCatalogReady(service = it)
        }
    }

}
