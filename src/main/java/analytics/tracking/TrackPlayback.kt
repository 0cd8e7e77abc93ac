package analytics.tracking

import analytics3.AnalyticsMediaItem
import app.analytics.AnalyticsEventType

/**
 * Tracks a video playback analytics event.
 *
 * This use case builds an event layer for the given media content and sends both:
 * 1. A standard analytics event through the analytics bridge
 * 2. A multimedia-specific event with the media ID and current playback time
 *
 * Usage:
 * ```
 * TrackPlayback(repository, content = mediaItem, eventName = "play", playbackInfo = event).track()
 * ```
 *
 * @property repository The analytics tracker that builds the event layer and sends the event.
 * @property content The media content being played.
 * @property eventName The name of the playback event.
 * @property playbackInfo The detailed playback event information.
 */
class TrackPlayback(
    private val repository: AnalyticsTracker2,
    private val content: AnalyticsMediaItem,
    private val eventName: String?,
    private val playbackInfo: AnalyticsEventType
) {

    /**
     * Builds the event layer, sends the standard analytics event, and tracks the multimedia-specific event.
     */
    suspend fun track() {
        // A null layer returns before either send, so the standard and multimedia events are
        // skipped together.
        val layer = repository.buildEventLayer(content = content) ?: return
        // eventName may be null and is forwarded unchanged.
        repository.analyticsSdkBridge.sendEvent(eventName, layer)
        // This runs only after sendEvent. If currentTime is fractional, toInt() truncates it; for
        // example, 12.9 becomes 12.
        repository.analyticsSdkBridge.trackMultimediaEvent(
            content.mediaID,
            playbackInfo,
            content.currentTime.toInt()
        )
    }
}
