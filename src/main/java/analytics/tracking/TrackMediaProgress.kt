package analytics.tracking

import analytics3.AnalyticsMediaItem
import analytics3.MediaKind
import app.ads.AnalyticsMediaEvent
import com.nordetor.sdkanalytics.model.EventDataLayer
import com.nordetor.sdkanalytics.model.EventTypeEntity

/**
 * Tracks media progress milestones (25%, 50%, 75%) for audio and video content.
 *
 * This use case sends audio events for audio content and video events for any
 * other content, depending on the specific progress milestone reached.
 *
 * Usage:
 * ```
 * TrackMediaProgress(repository, content = mediaItem, progress = AnalyticsMediaEvent.ANALYTICS_MEDIA_50).track()
 * ```
 *
 * @property repository The analytics tracker that builds the event layer and sends the event.
 * @property content The media content being tracked.
 * @property progress The media progress threshold reached (25%, 50%, or 75%).
 */
class TrackMediaProgress(
    private val repository: AnalyticsTracker2,
    private val content: AnalyticsMediaItem,
    private val progress: AnalyticsMediaEvent
) {

    /**
     * Sends the appropriate media progress event based on content type and progress milestone.
     */
    suspend fun track() {
        // A null layer returns here, before the media type is checked, so neither audio nor video
        // events go out.
        val layer = repository.buildEventLayer(content = content) ?: return

        // Only MediaKind.AUDIO maps to audio events. Every other kind, including any added later,
        // is reported as video.
        when (content.mediaType) {
            MediaKind.AUDIO -> sendAudioEvent(layer)
            else -> sendVideoEvent(layer)
        }
    }

    private fun sendAudioEvent(layer: EventDataLayer) {
        // This has no else branch, so it must cover every AnalyticsMediaEvent value. A new
        // milestone won't compile until it is mapped here.
        val event = when (progress) {
            AnalyticsMediaEvent.ANALYTICS_MEDIA_25 -> EventTypeEntity.AUDIO_25.event
            AnalyticsMediaEvent.ANALYTICS_MEDIA_50 -> EventTypeEntity.AUDIO_50.event
            AnalyticsMediaEvent.ANALYTICS_MEDIA_75 -> EventTypeEntity.AUDIO_75.event
        }
        repository.analyticsSdkBridge.sendEvent(event, layer)
    }

    private fun sendVideoEvent(layer: EventDataLayer) {
        // This mirrors sendAudioEvent milestone by milestone, so the two mappings must change
        // together.
        val event = when (progress) {
            AnalyticsMediaEvent.ANALYTICS_MEDIA_25 -> EventTypeEntity.VIDEO_25.event
            AnalyticsMediaEvent.ANALYTICS_MEDIA_50 -> EventTypeEntity.VIDEO_50.event
            AnalyticsMediaEvent.ANALYTICS_MEDIA_75 -> EventTypeEntity.VIDEO_75.event
        }
        repository.analyticsSdkBridge.sendEvent(event, layer)
    }
}
