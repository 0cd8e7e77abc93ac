/*
 * Holds the process-wide foreground state: started count, flag, StateFlow, resumed activities and
 * a main-looper handler. ActivityCallbackDispatcher changes all of these fields directly.
 * getInstance creates a single instance lazily and registers its dispatcher with the Application.
 * Lifecycle events are therefore counted only after the first getInstance call.
 */
package app.foreground

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.time.Instant
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.MutableStateFlow
import app.foreground.ForegroundListeners as IdArgsSupplier

class ForegroundTracker : ForegroundStateSource {

    val listeners = IdArgsSupplier()

    val stateFlow = MutableStateFlow(false)
    /**
     * Zero after a stop schedules stopRunnable; any start cancels it.
     */
    var startedCount = 0
    var foreground = false
    var lastStoppedAt: Instant = Instant.EPOCH
    val handler = Handler(Looper.getMainLooper())

    /** Leaves the foreground state once the background delay has passed without a new start. */
    val stopRunnable = Runnable {
        // Still-true foreground is cleared only once the wall clock has passed the mark set at the
        // last stop.
        if (foreground && Instant.now().isAfter(lastStoppedAt)) {
            foreground = false
            stateFlow.value = false
        }
    }
    val resumedActivities = mutableListOf<Activity>()

    override fun addListener(listener: ForegroundListener) {
        synchronized(listeners.items) {
            listeners.items.add(listener)
        }
    }

    /**
     * Accepts only ActivityCallbackAdapter, so added callbacks react only to resumes; removal
     * takes any ActivityCallbacks.
     */
    fun addActivityCallback(activityCallback: ActivityCallbackAdapter) {
        synchronized(activityCallbacks.callbacks) {
            activityCallbacks.callbacks.add(activityCallback)
        }
    }

    fun removeActivityCallback(activityCallback: ActivityCallbacks) {
        synchronized(activityCallbacks.callbacks) {
            activityCallbacks.callbacks.remove(activityCallback)
        }
    }

    val activityCallbacks = ActivityCallbackDispatcher(this)

    companion object {
        @Suppress("ObjectPropertyNaming")
        @Volatile
        private var instance: ForegroundTracker? = null
        @Suppress("ObjectPropertyName")
        val backgroundDelay = 200.milliseconds

        fun getInstance(context: Context): ForegroundTracker {
            // Lock-free fast path; @Volatile makes the write below visible to other threads.
            instance?.let {
                return it
            }
            synchronized(ForegroundTracker::class.java) {
                val tracker = instance
                // Re-checks under the lock, so concurrent first calls create and register only one
                // tracker.
                return tracker ?: ForegroundTracker().also {
                    (context.applicationContext as Application).registerActivityLifecycleCallbacks(it.activityCallbacks)
                    instance = it
                }
            }
        }
    }
}
