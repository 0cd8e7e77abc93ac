package audio.tts

import app.playback.AudioMetadata
import app.playback.AudioPlayer
import kotlinx.coroutines.CoroutineScope

/**
 * NewsPlayerTracker.trackSource's main-thread part: the audio that has just become the source is
 * recorded as the tracked item (onSourceChanged against its own URL), and the player's events are
 * collected for it, in recovery mode when it was already playing.
 */
class SourceTrackingBlock(
    private val owner: NewsPlayerTracker,
    private val player: AudioPlayer,
    private val audio: AudioMetadata,
    private val wasPlaying: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.onSourceChanged(audio, audio.url)
        owner.trackPlayer(player, audio.url ?: "", wasPlaying)
    }
}
