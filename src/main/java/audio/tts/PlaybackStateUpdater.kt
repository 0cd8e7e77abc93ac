/*
 * Reports the metadata URL and retry flag to the owner, then loads the metadata into the player;
 * the report goes out before load starts.
 */
package audio.tts

import app.playback.AudioMetadata
import app.playback.AudioPlayer

class PlaybackStateUpdater(
    private val owner: NewsPlayerTracker,
    private val player: AudioPlayer,
    private val metadata: AudioMetadata,
    private val isRetry: Boolean
) {

    suspend fun update(){

        val audioUrl =
            metadata.url

        owner.reportEvent(
            player,
            audioUrl,
            isRetry
        )

        player.load(metadata)

    }

}
