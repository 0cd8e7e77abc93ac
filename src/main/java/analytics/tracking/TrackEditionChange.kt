package analytics.tracking

import com.nordetor.sdkanalytics.model.EventTypeEntity

/**
 * Tracks an edition change event.
 *
 * This use case sends a [EventTypeEntity.EDITION_CHANGE] event to the analytics SDK,
 * indicating that the user has switched to another edition.
 *
 * Usage:
 * ```
 * TrackEditionChange(repository, editionName = "digital").track()
 * ```
 *
 * @property repository The analytics tracker that builds the event layer and sends the event.
 * @property editionName Optional name of the new edition the user switched to.
 */
class TrackEditionChange(
    private val repository: AnalyticsTracker2,
    private val editionName: String?
) {

    /**
     * Sends the edition change event with the new edition name to the analytics SDK.
     */
    suspend fun track() {
        // editionName may be null. Only buildEventLayer decides whether a layer results, and a
        // null layer skips the send.
        val layer = repository.buildEventLayer(editionName = editionName)
            ?: return
        // Reached only after a layer exists, so a failed build never reports an edition change.
        repository.analyticsSdkBridge.sendEvent(
            EventTypeEntity.EDITION_CHANGE.event,
            layer
        )
    }
}
