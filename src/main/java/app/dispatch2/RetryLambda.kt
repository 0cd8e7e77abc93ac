package app.dispatch2

import androidx.work.impl.WorkerWrapper
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Lets runWorker be called as a suspending lambda.
 */
class RetryLambda(val worker: WorkerWrapper) {

    suspend fun invoke(): Any? {
        // WorkManager keeps runWorker private; it is reached on the wrapper itself.
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            WorkerWrapper::class.java.getDeclaredMethod("runWorker", Continuation::class.java)
                .apply { isAccessible = true }.invoke(worker, continuation)
        }
    }
}
