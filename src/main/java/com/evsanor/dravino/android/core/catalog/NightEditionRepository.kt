/*
 * Maps publication cid to night edition, filled first from storage and then replaced on each
 * custom catalog load event, whose publications are filtered, saved and applied.
 */
package com.evsanor.dravino.android.core.catalog

import com.evsanor.dravino.android.core.catalog.CustomCatalogXmlLoader.Publication
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

class NightEditionRepository internal constructor(private val storage: NightEditionStorage) {
    private val disposable = CompositeDisposable()

    private val items = mutableMapOf<String, String>()

    /**
     * Replaces rather than merges; for a duplicate cid the later publication wins.
     */
    private infix fun update(newItems: List<Publication>) {
        items.clear()
        newItems.forEach {
            items[it.cid] = it.nightEdition
        }
    }

    /**
     * Null when the cid has no night edition.
     */
    operator fun get(cid: String) = items[cid]

    fun hasItems() = items.isNotEmpty()

    init {
        // Load the stored night editions in the background
        disposable.add(
            Completable.fromAction { storage.load { update(it) } }.subscribeEmpty()
        )

        disposable.add(
            RxBus.getDefault().observerFor(CustomCatalogXmlLoader.CustomCatalogLoadedEvent::class.java)
                .subscribe { event ->
                    val publications = event.publications.filter { it.nightEdition.isNotEmpty() }
                    storage.save(publications)
                    update(publications)
                }
        )
    }
}
