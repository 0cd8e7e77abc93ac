package app.monitor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Watches the activity within the app's sessions: [updates] holds the time (epoch ms) of the last
 * activity recorded, [initialTime] until there is one. SessionFlowLambda kind 1 combines it with
 * each session's own activity flow.
 */
class SessionActivityMonitor {

    private val lastActivity = MutableStateFlow(initialTime)

    /** The time of the last recorded activity; every new time is emitted. */
    val updates: StateFlow<Long> = lastActivity.asStateFlow()

    companion object {
        /** The time of a session or monitor that has seen no activity yet. */
        const val initialTime: Long = 0L
    }
}
