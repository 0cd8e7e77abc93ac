package app.transform

/**
 * A repository that SessionCollector (kind 2) reloads while its cache has not reached
 * app.datastore.FinishedState.
 */
interface Repository {
    val cache: Cache

    /** Loads the contents; [force] reloads even when something is cached. */
    fun load(force: Boolean)

    interface Cache {
        /** The cache's current state. */
        fun current(): Any?
    }
}
