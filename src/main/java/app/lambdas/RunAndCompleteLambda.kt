/*
 * Runs a suspend block and settles the given deferred with the outcome: the return value on
 * success, otherwise the thrown exception.
 */
package app.lambdas

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

class RunAndCompleteLambda(
    private val target: CompletableDeferred<Any?>,
    private val block: suspend CoroutineScope.() -> Any?,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // runCatching also catches CancellationException, so cancellation completes the deferred
        // exceptionally.
        val result = runCatching { block(scope) }
        val exception = result.exceptionOrNull()
        if (exception != null) {
            target.completeExceptionally(exception)
        } else {
            target.complete(result.getOrNull())
        }
    }
}
