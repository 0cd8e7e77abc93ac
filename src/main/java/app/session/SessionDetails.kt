package app.session

/**
 * One session: its id, the id of the process's first session, its index among the process's
 * sessions (0 for the first) and its start time in microseconds.
 */
data class SessionDetails(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val sessionStartTimestampUs: Long
)
