package analytics.tracking

/**
 * Tracks a custom analytics event.
 *
 * This use case allows sending arbitrary named events to the analytics SDK,
 * optionally associated with a custom value. The event name is passed directly
 * to the analytics system.
 *
 * Usage:
 * ```
 * TrackCustomEvent(repository, customValue = "abc-123", eventName = "download_started").track()
 * ```
 *
 * @property repository The analytics tracker that builds the event layer and sends the event.
 * @property customValue Optional value associated with this event.
 * @property eventName The custom event name to send to the analytics SDK.
 */
class TrackCustomEvent(
    private val repository: AnalyticsTracker2,
    private val customValue: String?,
    private val eventName: String
) {

    /**
     * Sends the custom event with the optional value to the analytics SDK.
     */
    suspend fun track() {
        // A null layer drops the event: nothing is sent and the caller gets no error.
        val layer = repository.buildEventLayer(customValue = customValue) ?: return
        // eventName is passed through unchanged, so its spelling is up to the caller.
        repository.analyticsSdkBridge.sendEvent(eventName, layer)
    }
}
