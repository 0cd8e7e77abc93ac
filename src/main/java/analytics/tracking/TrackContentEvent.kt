package analytics.tracking

import app.content.model2.UserTier

/**
 * Tracks a content-related event.
 *
 * This use case handles events that are tied to a specific content item,
 * identified by its title and URL.
 *
 * Usage:
 * ```
 * TrackContentEvent(repository, contentTitle = "News Title", contentUrl = "https://...", isLive = false, userTier = tier, eventName = "share_success").track()
 * ```
 *
 * @property repository The analytics tracker that builds the event layer and sends the event.
 * @property contentTitle The title of the content item.
 * @property contentUrl The URL of the content item.
 * @property isLive Whether the content is live content.
 * @property userTier The user's current tier, if available.
 * @property eventName The name of the event to send.
 */
class TrackContentEvent(
    private val repository: AnalyticsTracker2,
    private val contentTitle: String?,
    private val contentUrl: String?,
    private val isLive: Boolean,
    private val userTier: UserTier?,
    private val eventName: String
) {

    /**
     * Sends the content event with the appropriate content metadata to the analytics SDK.
     */
    suspend fun track() {
        // A null userTier is still forwarded as metadata, and isLive is always passed. Only
        // buildEventLayer decides whether a null layer drops the event.
        val layer = repository.buildEventLayer(
            contentTitle = contentTitle,
            contentUrl = contentUrl,
            isLive = isLive,
            metadata = userTier
        ) ?: return
        // eventName is free text from the caller, unlike the fixed EventTypeEntity names used by
        // other trackers.
        repository.analyticsSdkBridge.sendEvent(eventName, layer)
    }
}
