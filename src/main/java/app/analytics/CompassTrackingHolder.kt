/*
 * Supplies the CompassTracking instance from getInstance() on each call, as a function.
 */
package app.analytics

import com.galrerel.compass.tracker.CompassTracking

object CompassTrackingHolder : () -> CompassTracking {
    override fun invoke() = CompassTracking.Companion.getInstance()
}
