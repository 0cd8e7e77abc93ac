/*
 * Suspends a coroutine for a requested duration in slices of at most 30 seconds, recomputing the
 * remainder from the wall clock after each slice so the loop stops once the total elapsed time
 * reaches the timeout.
 */
package app.util.concurrency

import java.time.Instant
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class DelayHelper {

    companion object {
        val instance = DelayHelper()
        private val maxDelay = 30.seconds
    }

    suspend fun delayFor(timeout: Duration) {
        if (timeout.isInfinite() || timeout <= 0.milliseconds) {
            return
        }
        val startTime = Instant.ofEpochMilli(System.currentTimeMillis())
        var remainingTimeout = timeout - durationBetween(Instant.ofEpochMilli(System.currentTimeMillis()), startTime)
        while (remainingTimeout > 0.milliseconds) {
            // A 75 second timeout waits about 30, 30 and then 15 seconds.
            val delay = if (remainingTimeout > maxDelay) maxDelay else remainingTimeout
            kotlinx.coroutines.delay(delay)
            val currentTime = Instant.ofEpochMilli(System.currentTimeMillis())
            remainingTimeout = timeout - durationBetween(currentTime, startTime)
        }
    }
}
