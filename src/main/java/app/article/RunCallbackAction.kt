/*
 * Calls the callback with null, which ResultDispatchAction uses to report a successful exchange.
 */
package app.article

import errors.AppError
import kotlinx.coroutines.CoroutineScope

internal class RunCallbackAction(private val callback: (AppError?) -> Unit) {
    suspend operator fun invoke(s: CoroutineScope) {
        callback.invoke(null)
    }
}
