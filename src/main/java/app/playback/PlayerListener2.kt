/*
 * Turns Media3 player callbacks into AudioPlayer updates: most of them refresh the duration and
 * republish state, while changes to the playing or playback state also switch polling on or off.
 */
package app.playback

import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

class PlayerListener2(
    private val player: AudioPlayer
) : Player.Listener {

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        player.updateDuration()
        player.publishState()
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
        // A cleared (null) error changes nothing.
        if (error != null) {
            player.loading = false
            player.publishState()
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val player = player
        player.updateDuration()
        player.publishState()
        player.setPolling(isPlaying)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // 3 and 4 are Player.STATE_READY and STATE_ENDED, so loading stops once the media is
        // playable or finished.
        if (playbackState == 3 || playbackState == 4) {
            player.loading = false
        }
        if (playbackState == 4) {
            // On STATE_ENDED the saved position resets to 0.
            player.savePosition(0L)
        }
        val player = player
        player.updateDuration()
        player.publishState()
        // Polling follows the player's current isPlaying, not the new state value.
        player.setPolling(player.isPlaying)
    }

    override fun onPlayWhenReadyChanged(
        playWhenReady: Boolean,
        reason: Int
    ) {
        player.publishState()
    }
}
