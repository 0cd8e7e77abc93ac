/*
 * Starts the tracker once both context and environment are present and marks the analytics object
 * initialized. It then drains the pending events under the lock into type-0 AnalyticsTask
 * runnables posted to the main looper, which send an event only if initialized is true.
 */
package app.analytics

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.callbacks4.CollectionUtils2
import com.galrerel.compass.tracker.CompassTracking
import com.nordetor.sdkanalytics.manager.galrerelAnalytic.GalrerelAnalytic
import com.nordetor.sdkanalytics.model.GalrerelEnvConfig

// Initializes tracking, then replays the events queued before initialization on the main thread.
class InitGalrerelCoroutine(
    val context: Context?,
    val environment: GalrerelEnvConfig?,
    val track: GalrerelAnalytic
) {
    fun execute() {
        context?.let { ctx ->
            environment?.let { env ->
                CompassTracking.Companion.initialize(ctx, env.acoundId, env.pageTechnology.android)
                track.initialized = true
            }
        }
        // Copying and clearing happen together under track.lock, so a single drain takes each
        // queued event.
        val mList = synchronized(track.lock) {
            val list = CollectionUtils2.copyList(track.pendingEvents)
            track.pendingEvents.clear()
            list
        }
        // If context or environment was null, initialized is left unchanged, so the posted tasks
        // send nothing unless it was already true.
        mList.forEach { vars ->
            Handler(Looper.getMainLooper()).post(AnalyticsTask(0, track, vars))
        }
    }
}
