package logging

import timber.log.Timber

/**
 * The app's log entry point: logger is Timber's forest (tag, d, e ...), so messages go to the
 * trees planted at start.
 */
object AppLog {
    @JvmStatic
    val logger: Timber.Forest
        get() = Timber.Forest
}
