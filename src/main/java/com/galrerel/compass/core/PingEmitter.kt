/*
 * Sends a periodic ping for one article through a PingAction and skips pings while the lifecycle
 * is paused. start resets state, registers for lifecycle callbacks and launches a loop that runs
 * emitPing on the IO dispatcher every ten seconds. stop unregisters and cancels that loop. onPause
 * and onResume flip the shared paused flag and record when the pause began.
 */
package com.galrerel.compass.core

import androidx.lifecycle.LifecycleOwner
import tracking.sdk.common.LifecycleAware
import tracking.sdk.common.model.PingEvent
import tracking.sdk.common.model.Timestamps
import tracking.sdk.common.ping.PingAction
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PingEmitter(
    private val doPing: PingAction,
    coroutineContext: CoroutineContext = Dispatchers.Unconfined
) : LifecycleAware {

    private val intervalMillis: Long = 10000L

    private var currentPing: PingEvent? = null
    override var pausedAt: Long? = null
    private val job: Job = Job()
    private val scope: CoroutineScope = CoroutineScope(coroutineContext + job)
    override var paused: Boolean = false

    // Emits a ping every interval while not paused; the count grows with each ping.
    fun start(url: String, articleDepth: Int? = null) {
        // Cancels the loop from any earlier start, so repeated starts never leave two loops
        // pinging.
        job.cancelChildren()
        pausedAt = null
        registerLifecycle()
        currentPing = PingEvent(
            articleId = url,
            count = 0,
            depth = articleDepth,
            timestamp = Timestamps.now(),
            deltaPause = 0L
        )

        scope.launch {
            while (true) {
                if (!paused) {
                    launch(Dispatchers.IO) {
                        emitPing()
                    }
                }
                // The delay runs even while paused, so after a resume the next ping waits for the
                // next tick.
                delay(intervalMillis)
            }
        }
    }

    private fun emitPing() {
        currentPing?.let {
            // The ping sent is the one before the increment, so the first call reports count 0 and
            // the second reports 1.
            currentPing = it.copy(count = it.count + 1)
            doPing.onPing(it)
        }
    }

    fun stop() {
        unregisterLifecycle()
        // The scope is built on this job; only its children are cancelled so a later start can launch again.
        job.cancelChildren()
        currentPing = null
    }

    override fun onPause(owner: LifecycleOwner) {
        paused = true
        pausedAt = Timestamps.now()
    }

    // Shifts the current ping by the time spent paused.
    override fun onResume(owner: LifecycleOwner) {
        paused = false
        pausedAt?.let {
            // For example, a pause at 1000 and a resume at 4000 pass 3000 to shiftedBy.
            currentPing = currentPing?.shiftedBy(Timestamps.now() - it)
        }
        pausedAt = null
    }
}
