package analytics.tracking

import com.nordetor.sdkanalytics.model.EventTypeEntity

/**
 * Tracks an on-site search event.
 *
 * This use case sends an [EventTypeEntity.ONSITE_SEARCH] event to the analytics SDK,
 * capturing what the user searched for within the app.
 *
 * Usage:
 * ```
 * TrackOnsiteSearch(repository, searchQuery = "elecciones municipales").track()
 * ```
 *
 * @property repository The analytics tracker that builds the event layer and sends the event.
 * @property searchQuery The text the user searched for within the app.
 */
class TrackOnsiteSearch(
    private val repository: AnalyticsTracker2,
    private val searchQuery: String
) {

    /**
     * Sends the on-site search event with the search query to the analytics SDK.
     */
    suspend fun track() {
        // searchQuery is non-null but may be empty. It is forwarded as-is, and a null layer means
        // no search event is sent.
        val layer = repository.buildEventLayer(searchQuery = searchQuery)
            ?: return
        repository.analyticsSdkBridge.sendEvent(
            EventTypeEntity.ONSITE_SEARCH.event,
            layer
        )
    }
}
