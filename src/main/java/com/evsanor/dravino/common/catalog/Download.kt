package com.evsanor.dravino.common.catalog

interface Download {
    interface Callback {
        fun onUpdate(state: DownloadState, progress: Int, error: Throwable?)
    }

    /**
     * Reported to Callback.onUpdate together with progress and any error.
     */
    enum class DownloadState {
        Stop,
        Progress,
        Pause,
        Ready
    }

    fun addCallback(callback: Callback)
    fun removeCallback(callback: Callback)
    fun removeAllCallbacks()

    fun start()
    fun pause()
    fun cancel()

    var progress: Int
    var state: DownloadState
    var error: Throwable?
}
