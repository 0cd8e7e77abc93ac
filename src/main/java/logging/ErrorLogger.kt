package logging

import timber.log.Timber

/**
 * Logs failures the caller recovers from (a view's adapter observer that can't be (un)registered,
 * ...): the throwable goes to the trees planted at start as an error.
 */
object ErrorLogger {
    @JvmStatic
    fun log(e: Throwable) {
        Timber.e(e)
    }
}
