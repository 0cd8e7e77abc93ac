/*
 * Feeds every event from the player's event flow to a single PlaybackEventHandler; collectLatest
 * cancels a handle call still suspended when the next event arrives, and collect suspends until
 * the flow completes.
 */
package audio.tts

import app.playback.AudioPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class PlaybackEventCollector(
    private val player: AudioPlayer,
    private val owner: NewsPlayerTracker,
    private val autoplay: Boolean,
    private val mediaId: String
) {

    suspend fun collect(scope: CoroutineScope) {

        player.events.collectLatest(
            PlaybackEventHandler(
                owner,
                autoplay,
                mediaId
            )::handle
        )

    }

}
