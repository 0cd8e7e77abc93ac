/*
 * Reports changes in the downloaded list to Runnable callbacks and hands listing and deletion to
 * Catalog. Listening starts when the first callback is added. It is cleared when the last callback
 * is removed or when all are removed. Updates come from paired library events and from every
 * notifier signal, and each update runs all callbacks through runOnMainThread.
 */
package com.evsanor.dravino.common.catalog

import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.common.runOnMainThread
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.disposables.CompositeDisposable

class DownloadedImpl(
        private val catalog: Catalog,
        private val downloadEventsNotifier: DownloadEventsNotifier
) : Downloaded {

    /**
     * A set, so adding the same Runnable twice keeps one entry, although it still runs on each
     * add.
     */
    private val callbacks = hashSetOf<Runnable>()
    private val subscription = CompositeDisposable()

    private fun onUpdate() {
        runOnMainThread {
            callbacks.forEach { it.run() }
        }
    }

    private fun startListeningUpdates() {
        val myLibraryEvents = RxBus.getDefault().observerFor(MyLibraryCatalog.MyLibraryEvent::class.java)
        val mylibraryUpdateEvents = RxBus.getDefault().observerFor(MyLibraryCatalog.MylibraryUpdateEvent::class.java)

        // Both event streams are zipped pairwise; each pair triggers an update
        val pairing = BiFunction { t1: MyLibraryCatalog.MyLibraryEvent, t2: MyLibraryCatalog.MylibraryUpdateEvent ->
            Pair(t1, t2)
        }

        // This stream and the notifier handle both go into subscription, which
        // stopListeningUpdates clears.
        Observable.zip(myLibraryEvents, mylibraryUpdateEvents, pairing).subscribe { onUpdate() }.takeIf {
            // takeIf only makes its predicate call subscription.add, and its result is discarded.
            subscription.add(it)
        }

        downloadEventsNotifier.observe {
            onUpdate()
        }.takeIf {
            this.subscription.add(it)
        }
    }

    private fun stopListeningUpdates() {
        // clear disposes the current streams but keeps the container usable, so a later
        // addCallback can subscribe again.
        subscription.clear()
    }

    @Synchronized
    override fun addCallback(callback: Runnable) {
        // Checked before adding, so listening starts only on the step from zero callbacks to one.
        if (callbacks.isEmpty()) {
            startListeningUpdates()
        }

        callbacks.add(callback)
        // Runs at once on the caller's thread so the new callback sees the current list without
        // waiting for an event.
        callback.run()
    }

    /**
     * Not synchronized here, because Catalog.delete takes the Catalog lock itself.
     */
    override fun delete(item: Item) {
        catalog.delete(item)
    }

    override fun deleteAll() {
        catalog.deleteAll()
    }

    override fun getItems(): List<Item> {
        return catalog.getDownloadedItems()
    }

    @Synchronized
    override fun removeAllCallbacks() {
        callbacks.clear()
        stopListeningUpdates()
    }

    @Synchronized
    override fun removeCallback(callback: Runnable) {
        callbacks.remove(callback)
        if (callbacks.isEmpty()) {
            stopListeningUpdates()
        }
    }
}
