package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.Observable

/**
 * Posted on the bus as an issue downloads: the item, its download state (MyLibraryItem's state
 * bits; 128 also for a part of a partial PDF) and what the event is about (the DownloadRange of a
 * partial PDF, or null). completed is cleared only by progress reports of a range.
 */
class DownloadEvent(
    @JvmField val item: MyLibraryItem,
    @JvmField val state: Int,
    @JvmField val tag: Any?
) {
    @JvmField
    var completed = true

    /** An event about the item as it stands now (its own state, no range). */
    constructor(item: MyLibraryItem) : this(item, item.state, null)

    companion object {
        @JvmStatic
        fun createDownloadEventObs(): Observable<DownloadEvent> =
            RxBus.getDefault().observerFor(DownloadEvent::class.java)
    }
}
