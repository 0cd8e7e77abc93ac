package app.network

/**
 * An owner whose [worker] runs again when a network becomes available or stops being blocked
 * (ConnectivityCallback kind 0).
 */
interface ConnectivityHost {
    val worker: Worker

    /** The job that is run again on reconnection. */
    fun interface Worker {
        fun refresh()
    }
}
