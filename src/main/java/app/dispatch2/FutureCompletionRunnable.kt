/*
 * Resumes a suspended coroutine from a completed ListenableFuture. A cancelled future cancels the
 * continuation, a value read through getUninterruptibly resumes it, and a failed future resumes it
 * with the failure's cause.
 */
package app.dispatch2

import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.ExecutionException

class FutureCompletionRunnable(
    val future: ListenableFuture<*>,
    val completer: CancellableContinuation<Any?>
) : Runnable {

    override fun run() {
        if (future.isCancelled) {
            completer.cancel(null)
        } else {
            try {
                completer.resumeWith(Result.success(TypefaceProvider.getUninterruptibly(future)))
            } catch (t: ExecutionException) {
                completer.resumeWith(Result.failure(t.cause!!))
            }
        }
    }
}
