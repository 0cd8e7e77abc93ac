package app.session


/**
 * What the session datastore keeps: the current session, the time the app went to the background
 * (null while in the foreground or never) and the running processes by name (null when unknown).
 */
data class SessionData(
    val sessionDetails: SessionDetails,
    val backgroundTime: Long?,
    val processDataMap: Map<String, ProcessData>?
)
