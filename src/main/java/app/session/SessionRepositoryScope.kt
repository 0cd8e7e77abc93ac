package app.session

import androidx.datastore.core.DataStore

/**
 * The shared session repository as SessionLoadLambda, SessionFlowLambda (kind 0) and
 * SessionCollector (kind 0) use it: the session datastore, the generator of new sessions, the
 * session last read, whether the first read is still awaited, and the subscriber notification.
 */
interface SessionRepositoryScope {
    val dataStore: DataStore<SessionData>
    val sessionGenerator: Generator
    var currentSession: SessionData?
    var initPending: Boolean

    /** Runs once, after the first session has been read. */
    fun onInitialized()

    /** Tells the session subscribers about the session [sessionId]. */
    fun notifySession(sessionId: String, type: PlainText)

    /** Makes the session that follows [current] (a first session when null). */
    fun interface Generator {
        fun generate(current: SessionDetails?): SessionDetails
    }
}
