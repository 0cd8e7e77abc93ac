/*
 * Supplies the MultimediaTracking instance from getInstance() on each call, as a function.
 */
package app.analytics

import com.galrerel.compass.tracker.multimedia.MultimediaTracking

object MultimediaTrackingHolder : () -> MultimediaTracking {
    override fun invoke() = MultimediaTracking.Companion.getInstance()
}
