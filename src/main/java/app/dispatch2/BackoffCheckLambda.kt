package app.dispatch2

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import work.LogProvider

class BackoffCheckLambda {

    /**
     * Returning true retries after every error with no attempt limit. Attempt 2 waits 60000 ms
     * unless the cap is lower.
     */
    suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable, attempt: Long): Boolean {
        LogProvider.get().error(UnfinishedWorkListener.TAG, "Cannot check for unfinished work", cause)
        // Wait 30 seconds per attempt, capped at the listener's maximum delay.
        delay(minOf(attempt * 30000, UnfinishedWorkListener.MAX_DELAY_MS))
        return true
    }
}
