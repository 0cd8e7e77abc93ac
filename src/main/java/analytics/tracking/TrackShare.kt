package analytics.tracking

import com.nordetor.sdkanalytics.model.EventTypeEntity

/**
 * Tracks a share event.
 *
 * This use case sends a [EventTypeEntity.SHARE] event to the analytics SDK,
 * indicating that the user has shared content.
 *
 * Usage:
 * ```
 * TrackShare(repository).track()
 * ```
 *
 * @param repository The analytics tracker that builds the event layer and sends the event.
 */
class TrackShare(
    private val repository: AnalyticsTracker2
) {

    /**
     * Sends the share event to the analytics SDK.
     */
    suspend fun track() {
        // With no arguments, the layer holds only what buildEventLayer fills by default. A null
        // layer means no share event is sent.
        val layer = repository.buildEventLayer() ?: return
        repository.analyticsSdkBridge.sendEvent(EventTypeEntity.SHARE.event, layer)
    }
}
