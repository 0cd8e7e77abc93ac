package com.evsanor.dravino.android.core.catalog

import com.evsanor.dravino.android.core.catalog.CustomCatalogXmlLoader.Publication
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty

class NightEditionRepository(private val storage: NightEditionStorage) {
    private val disposable = l20.a_2()

    private val items = mutableMapOf<String, String>()

    /**
     * Replaces the whole map, so cids missing from newItems stop resolving. For a repeated cid the
     * later entry wins.
     */
    private infix fun update(newItems: List<Publication>) {
        items.clear()
        newItems.forEach {
            items[it.cid] = it.nightEdition
        }
    }

    operator fun get(cid: String) = items[cid]

    fun hasItems() = items.isNotEmpty()

    init {
        // Load the stored night editions in the background
        disposable.c(
            s20.c_2(n20.a_2 { storage.load { update(it) } }, 3).subscribeEmpty()
        )

        disposable.c(
            RxBus.getDefault().observerFor(CustomCatalogXmlLoader.CustomCatalogLoadedEvent::class.java)
                .h { event ->
                    val publications = event.publications.filter { it.nightEdition.isNotEmpty() }
                    // Persisted before the in-memory map is refreshed. Entries with an empty night
                    // edition are neither stored nor served.
                    storage.save(publications)
                    update(publications)
                }
        )
    }
}
