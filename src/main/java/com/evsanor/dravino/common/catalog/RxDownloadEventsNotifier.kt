/*
 * Broadcasts download-list changes through a BehaviorSubject seeded with false, so each new
 * observer fires once immediately and again on every notifyDownloadsChanged.
 */
package com.evsanor.dravino.common.catalog

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

class RxDownloadEventsNotifier : DownloadEventsNotifier {
    private val subject = BehaviorSubject.createDefault(false)

    override fun notifyDownloadsChanged() {
        subject.onNext(true)
    }

    override fun observe(listener: () -> Unit): Disposable {
        // The Boolean value is ignored.
        return subject.subscribe { _: Boolean -> listener() }
    }
}
