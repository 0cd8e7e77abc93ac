package analytics.tracking

/**
 * Tracks a screen navigation event.
 *
 * This use case handles screen-level events that include section, subsection,
 * and page title information.
 *
 * Usage:
 * ```
 * TrackScreenEvent(repository, sectionName = "fotos", subsection = "exclusivas", pageTitle = "Title", eventName = "screen_view").track()
 * ```
 *
 * @property repository The analytics tracker that builds the event layer and sends the event.
 * @property sectionName The section name of the screen.
 * @property subsection The subsection name of the screen.
 * @property pageTitle The title of the page/screen.
 * @property eventName The name of the event to send.
 */
class TrackScreenEvent(
    private val repository: AnalyticsTracker2,
    private val sectionName: String?,
    private val subsection: String?,
    private val pageTitle: String?,
    private val eventName: String
) {

    /**
     * Sends the screen event with the appropriate content metadata to the analytics SDK.
     */
    suspend fun track() {
        // Any of the three fields may be null and is forwarded as-is. buildEventLayer alone
        // decides whether a layer results.
        val layer = repository.buildEventLayer(
            sectionName = sectionName,
            subsection = subsection,
            pageTitle = pageTitle
        ) ?: return
        // eventName comes from the caller, so the same screen data can back different event names.
        repository.analyticsSdkBridge.sendEvent(eventName, layer)
    }
}
