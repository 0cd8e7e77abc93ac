package app.datastore

/** The state a repository's cache reaches once its load has finished; it is not loaded again. */
object FinishedState
