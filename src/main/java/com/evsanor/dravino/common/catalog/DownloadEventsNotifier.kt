package com.evsanor.dravino.common.catalog

import io.reactivex.disposables.Disposable as b_2

interface DownloadEventsNotifier {
    /**
     * DownloadedImpl keeps the returned handle in its subscription alongside the bus listeners.
     */
    fun observe(listener: () -> Unit): b_2
    fun notifyDownloadsChanged()
}
