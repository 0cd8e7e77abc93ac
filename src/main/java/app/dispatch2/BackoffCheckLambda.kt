package app.dispatch2

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import androidx.work.Logger

class BackoffCheckLambda {

    /**
     * Returning true retries after every error with no attempt limit. Attempt 2 waits 60000 ms
     * unless the cap is lower.
     */
    suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable, attempt: Long): Boolean {
        Logger.get().error(listenerConstant("TAG") as String, "Cannot check for unfinished work", cause)
        // Wait 30 seconds per attempt, capped at the listener's maximum delay.
        delay(minOf(attempt * 30000, listenerConstant("MAX_DELAY_MS") as Long))
        return true
    }
}

/** WorkManager's unfinished-work listener keeps its log tag and delay cap private. */
private fun listenerConstant(name: String): Any? =
    Class.forName("androidx.work.impl.UnfinishedWorkListenerKt").getDeclaredField(name).apply { isAccessible = true }.get(null)
