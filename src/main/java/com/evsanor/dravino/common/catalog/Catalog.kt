/*
 * Caches one Item per cid and date so that every caller asking for the same issue gets the same
 * instance. Three bus event types are observed on the main thread, and each one calls invalidate,
 * which refreshes every cached download. The downloaded list is built from the library's items and
 * looked up through getItem, so it shares those cached instances. All the synchronized methods
 * lock this Catalog, and the locks are reentrant, so deleteAll can call delete, which then calls
 * getItem.
 */
package com.evsanor.dravino.common.catalog

import com.evsanor.dravino.android.core.events.CatalogRemoved
import com.evsanor.dravino.android.core.events.CatalogUpdated
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import java.util.Date
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class Catalog(
        private val downloadEventsNotifier: DownloadEventsNotifier
) {
    private val subscription = CompositeDisposable()
    /**
     * Pair equality compares both parts, so the same cid with two different dates gives two
     * separate Items.
     */
    private val items = HashMap<Pair<String, Date>, Item>()
    val downloaded = DownloadedImpl(this, downloadEventsNotifier)

    init {
        subscription.add(
                RxBus.getDefault().observerFor(CatalogRemoved::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { invalidate() }
        )
        subscription.add(
                RxBus.getDefault().observerFor(CatalogUpdated::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { invalidate() }
        )
        subscription.add(
                RxBus.getDefault().observerFor(MyLibraryCatalog.MyLibraryEvent::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { invalidate() }
        )
    }

    @Synchronized
    fun clearItems() {
        // Every download's callbacks are detached before the cache is emptied, and later getItem
        // calls create fresh Items.
        items.values.forEach { it.download.removeAllCallbacks() }
        items.clear()
    }

    @Synchronized
    internal fun delete(item: Item) {
        // Deletes the cached instance for the item's key, creating it if it is absent, rather than
        // the object passed in.
        getItem(item.cid, item.date).delete()
    }

    @Synchronized
    internal fun deleteAll() {
        // Deletes only library items that have an issue date, because getDownloadedItems filters
        // out the rest.
        getDownloadedItems().forEach { delete(it) }
    }

    @Synchronized
    internal fun getDownloadedItems(): List<Item> {
        return ServiceLocator.getInstance()
                .myLibraryCatalog
                .items
                .filter {
                    // Entries without an issue date cannot form a key and are dropped. For
                    // example, sentTime values 5, 9 and 7 come out in the order 9, 7, 5.
                    it.issueDate != null
                }.sortedByDescending {
                    it.sentTime
                }.mapNotNull {
                    it.issueDate?.let { d ->
                        getItem(it.cid, d)
                    }
                }
    }

    @Synchronized
    fun getItem(cid: String, date: Date): Item {
        val pair = Pair(cid, date)
        var item = items[pair]
        if (item == null) {
            // An item is created on first lookup only, so two lookups of ("a", d) return the same
            // object.
            item = Item(cid, date, downloadEventsNotifier)
            items[pair] = item
        }
        return item
    }

    @Synchronized
    fun invalidate() {
        items.values.forEach {
            // Runs on every cached item, and items never looked up are not touched.
            it.download.updateState(false)
        }
    }
}
