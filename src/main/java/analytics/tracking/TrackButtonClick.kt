package analytics.tracking

import com.nordetor.sdkanalytics.model.EventTypeEntity

/**
 * Tracks a button click event.
 *
 * This use case sends a [EventTypeEntity.BUTTON_CLICK] event to the analytics SDK,
 * optionally associated with a content ID. It uses the predefined button click event type
 * to ensure consistent event naming.
 *
 * Usage:
 * ```
 * TrackButtonClick(repository, contentId = "abc-123").track()
 * ```
 *
 * @property repository The analytics tracker that builds the event layer and sends the event.
 * @property contentId Optional content ID associated with this button click.
 */
class TrackButtonClick(
    private val repository: AnalyticsTracker2,
    private val contentId: String?
) {

    /**
     * Sends the button click event to the analytics SDK.
     */
    suspend fun track() {
        // If buildEventLayer returns null, no click is reported and track() returns quietly.
        val layer = repository.buildEventLayer(contentId = contentId) ?: return
        // Taking the name from EventTypeEntity keeps every button click under one event name.
        repository.analyticsSdkBridge.sendEvent(
            EventTypeEntity.BUTTON_CLICK.event,
            layer
        )
    }
}
