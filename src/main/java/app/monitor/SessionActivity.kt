package app.monitor

import java.util.UUID

/**
 * One session's activity as SessionFlowLambda kind 1 emits it: the session's [name] and [id], when
 * it started, whether it was resumed (its flow collected again), and the monitor's last activity.
 */
data class SessionActivity(
    val name: String,
    val id: UUID,
    val startTime: Long,
    val resumed: Boolean,
    val lastActivityTime: Long = SessionActivityMonitor.initialTime,
)
