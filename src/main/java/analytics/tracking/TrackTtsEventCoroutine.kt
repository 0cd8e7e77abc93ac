package analytics.tracking

import com.nordetor.sdkanalytics.model.EventTypeEntity
import kotlinx.coroutines.CoroutineScope

/**
 * Reports that the text-to-speech of a card starts playing: an [EventTypeEntity.AUDIO_PLAY] event
 * whose content id is the play's session id ("tts:<url hash>:<time>"), on the current page's layer.
 */
class TrackTtsEventCoroutine(
    private val repository: AnalyticsTracker2,
    private val sessionId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // No current page gives no layer, and then nothing is sent.
        val layer = repository.buildEventLayer(contentId = sessionId) ?: return
        repository.analyticsSdkBridge.sendEvent(EventTypeEntity.AUDIO_PLAY.event, layer)
    }
}
