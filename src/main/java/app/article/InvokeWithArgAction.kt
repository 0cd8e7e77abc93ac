/*
 * Hands the stored AppError to the callback, used for a failed token exchange.
 */
package app.article

import errors.AppError
import kotlinx.coroutines.CoroutineScope

internal class InvokeWithArgAction(
    private val callback: (AppError?) -> Unit,
    private val value: AppError,
) {
    suspend operator fun invoke(s: CoroutineScope) {
        callback.invoke(value)
    }
}
