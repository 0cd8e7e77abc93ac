/*
 * Receives the application's activity lifecycle events, updates the state that ForegroundTracker
 * holds, then forwards each event to the registered callbacks. Start and stop events keep a count
 * of started activities. The first start turns foreground on and notifies listeners. The last stop
 * does not leave the foreground at once: it schedules a delayed check on the tracker's handler.
 * Resume and pause keep the tracker's list of resumed activities.
 */
package app.foreground

import android.app.Activity
import android.os.Bundle
import java.time.Instant
import app.util.concurrency.plusDuration

class ActivityCallbackDispatcher(val tracker: ForegroundTracker) : ActivityCallbacks {
        fun dispatchPaused(activity: Activity) {
            // Iterates a toList() snapshot, so a callback that adds or removes callbacks during
            // dispatch causes no ConcurrentModificationException.
            callbacks.toList().forEach { it.onActivityPaused(activity) }
        }

        fun dispatchResumed(activity: Activity) {
            callbacks.toList().forEach { it.onActivityResumed(activity) }
        }

        fun dispatchStarted(activity: Activity) {
            callbacks.toList().forEach { it.onActivityStarted(activity) }
        }

        fun dispatchStopped(activity: Activity) {
            callbacks.toList().forEach { it.onActivityStopped(activity) }
        }

        override fun onActivityPaused(activity: Activity) {
            tracker.resumedActivities.remove(activity)
            dispatchPaused(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            tracker.resumedActivities += activity
            dispatchResumed(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            // Cancels a pending delayed stop, so a start within backgroundDelay of the last stop
            // keeps foreground true and stateFlow never flips.
            tracker.handler.removeCallbacks(tracker.stopRunnable)
            tracker.startedCount += 1
            if (!tracker.foreground) {
                tracker.foreground = true
                tracker.stateFlow.value = true
                // Listeners hear only the background-to-foreground transition, not every start.
                tracker.listeners.process(Instant.ofEpochMilli(System.currentTimeMillis()))
            }
            dispatchStarted(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            // Keeps the count from going negative when a stop arrives without a matching start.
            if (tracker.startedCount > 0) {
                tracker.startedCount -= 1
            }
            if (tracker.startedCount == 0 && tracker.foreground) {
                // Marks the earliest time stopRunnable may clear foreground. For example, a stop
                // at 1000 ms gives 1200 ms, and the runnable is posted to run about then.
                tracker.lastStoppedAt = Instant.ofEpochMilli(System.currentTimeMillis()).plusDuration(ForegroundTracker.backgroundDelay)
                tracker.handler.postDelayed(tracker.stopRunnable, ForegroundTracker.backgroundDelay.inWholeMilliseconds)
            }
            dispatchStopped(activity)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            callbacks.toList().forEach { it.onActivityCreated(activity, savedInstanceState) }
        }

        override fun onActivityDestroyed(activity: Activity) {
            callbacks.toList().forEach { it.onActivityDestroyed(activity) }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            callbacks.toList().forEach { it.onActivitySaveInstanceState(activity, outState) }
        }

        /**
         * Guarded by its own monitor in ForegroundTracker's add and remove methods.
         */
        val callbacks = mutableListOf<ActivityCallbacks>()
    }
