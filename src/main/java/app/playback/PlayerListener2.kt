package app.playback

import androidx.media3.common.PlaybackException
import e6.g0_2
import e6.p0_2

class PlayerListener2(
    private val player: AudioPlayer
) : p0_2 {

    override fun H(mediaMetadata: g0_2) {
        player.updateDuration()
        player.publishState()
    }

    override fun M(error: PlaybackException?) {
        // A null error leaves loading and the published state untouched.
        if (error != null) {
            player.loading = false
            player.publishState()
        }
    }

    override fun U(isPlaying: Boolean) {
        val player = player
        player.updateDuration()
        player.publishState()
        player.setPolling(isPlaying)
    }

    override fun i(playbackState: Int) {
        // States 3 and 4 both end loading; only state 4 also resets the saved position to zero.
        if (playbackState == 3 || playbackState == 4) {
            player.loading = false
        }
        if (playbackState == 4) {
            player.savePosition(0L)
        }
        val player = player
        player.updateDuration()
        player.publishState()
        // After every state change, polling follows the player's current playing flag.
        player.setPolling(player.isPlaying())
    }

    override fun y(
        reason: Int,
        playWhenReady: Boolean
    ) {
        player.publishState()
    }
}
