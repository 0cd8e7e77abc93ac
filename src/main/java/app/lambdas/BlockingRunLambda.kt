/*
 * Runs a suspend block on the caller's interceptor and blocks the current thread until the block's
 * result is ready. The block starts undispatched in GlobalScope and reports into a
 * CompletableDeferred through RunAndCompleteLambda. Meanwhile the caller waits on that deferred
 * inside runBlocking and retries after interruptions.
 */
package app.lambdas

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class BlockingRunLambda(private val block: suspend CoroutineScope.() -> Any?) {
    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        // Throws NullPointerException if the scope's context has no interceptor.
        val interceptor = scope.coroutineContext[ContinuationInterceptor.Key]!!
        val holder = CompletableDeferred<Any?>()
        GlobalScope.launch(interceptor, CoroutineStart.UNDISPATCHED) {
            RunAndCompleteLambda(holder, block)(this)
        }
        // An interrupted wait loops back, so the call returns only once the deferred is settled.
        while (!holder.isCompleted) {
            try {
                return runBlocking(interceptor) { AwaitLambda(holder).invoke() }
            } catch (e: InterruptedException) {
                // Interruptions are ignored; keep waiting until the result is available.
            }
        }
        return holder.getCompleted()
    }
}
