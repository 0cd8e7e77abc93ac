package com.evsanor.dravino.common.catalog

import io.reactivex.disposables.Disposable

interface DownloadEventsNotifier {
    /**
     * DownloadedImpl keeps the returned handle in its subscription alongside the bus listeners.
     */
    fun observe(listener: () -> Unit): Disposable
    fun notifyDownloadsChanged()
}
