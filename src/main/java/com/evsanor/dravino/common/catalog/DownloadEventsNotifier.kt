package com.evsanor.dravino.common.catalog

import l20.b_2

interface DownloadEventsNotifier {
    /**
     * DownloadedImpl keeps the returned handle in its subscription alongside the bus listeners.
     */
    fun observe(listener: () -> Unit): b_2
    fun notifyDownloadsChanged()
}
