package analytics.tracking

/**
 * Tracks a page view event.
 *
 * This use case sends the given event to the analytics SDK
 * and updates the repository's internal state (previous URL, error type, and deeplink).
 *
 * Usage:
 * ```
 * TrackPageView(repository, eventName = "pageview").track()
 * ```
 *
 * @property repository The analytics tracker that builds the event layer and sends the event.
 * @property eventName The name of the event to send.
 */
class TrackPageView(
    private val repository: AnalyticsTracker2,
    private val eventName: String
) {

    /**
     * Builds the event layer, sends the pageview event, and updates the repository's tracking state.
     */
    suspend fun track() {
        val layer = repository.buildEventLayer()
        // previousUrl and errorType are updated only when a layer was built and the event was
        // sent.
        if (layer != null) {
            repository.analyticsSdkBridge.sendEvent(eventName, layer)
            // Set previous URL from current content, falling back to its page name
            val content = repository.currentContent
            // For example, a url that is empty or "not-url" with pageName "home" gives "home". A
            // null currentContent gives null.
            val previousUrl = content?.let {
                if (it.url.isNullOrEmpty() || it.url == "not-url") {
                    it.pageName
                } else {
                    it.url
                }
            }
            // This is never stored as null: a null result from either branch becomes an empty
            // string.
            repository.previousUrl = previousUrl ?: ""
            // Reset error type
            repository.errorType = ""
        }
        // Reset deeplink, also when no event layer could be built
        repository.deeplinkUrl = ""
    }
}
