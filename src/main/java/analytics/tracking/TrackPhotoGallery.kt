package analytics.tracking

import com.nordetor.sdkanalytics.model.EventTypeEntity

/**
 * Tracks a photo gallery interaction event.
 *
 * This use case sends a [EventTypeEntity.PHOTOGALLERY] event to the analytics SDK,
 * containing content ID, section, and subsection information for photo gallery views.
 *
 * Usage:
 * ```
 * TrackPhotoGallery(repository, contentId = "gallery-123", section = "fotos", subsection = "exclusivas").track()
 * ```
 *
 * @property repository The analytics tracker that builds the event layer and sends the event.
 * @property contentId The ID of the photo gallery content.
 * @property section The section where the gallery is located.
 * @property subsection The subsection of the gallery.
 */
class TrackPhotoGallery(
    private val repository: AnalyticsTracker2,
    private val contentId: String?,
    private val section: String?,
    private val subsection: String?
) {

    /**
     * Sends the photo gallery event with the appropriate content metadata to the analytics SDK.
     */
    suspend fun track() {
        // The constructor values map to gallery-specific parameters: contentId to galleryId,
        // section to gallerySection and subsection to gallerySubsection. Swapping them would file
        // values under the wrong fields.
        val layer = repository.buildEventLayer(
            galleryId = contentId,
            gallerySection = section,
            gallerySubsection = subsection
        ) ?: return
        // This is skipped when buildEventLayer returned null.
        repository.analyticsSdkBridge.sendEvent(
            EventTypeEntity.PHOTOGALLERY.event,
            layer
        )
    }
}
