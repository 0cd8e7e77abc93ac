/*
 * Runs one player control chosen by actionIndex. Index 0 cycles playback speed, 1 seeks back by
 * getTimeoutMillis(), and any other index seeks forward by the same amount.
 */
package app.player.ui

import androidx.media3.common.PlaybackParameters
import app.playback.AudioPlayer

class PlayerControlAction(private val player: AudioPlayer, private val actionIndex: Int) : () -> Unit {
    override fun invoke() {
        when (actionIndex) {
            // Speed only changes while playing; without a controller, state is still published.
            0 -> if (player.isPlaying) {
                val mc = player.mediaController
                if (mc != null) {
                    // Cycles the speed 1x -> 1.25x -> 1.5x -> 1x
                    val speed = when (mc.playbackParameters?.speed) {
                        // Matching is exact on Float, so any other speed, such as 2.0 or null,
                        // resets to 1x.
                        1.0f -> 1.25f
                        1.25f -> 1.5f
                        else -> 1.0f
                    }

                    mc.playbackParameters = PlaybackParameters(speed)
                }
                player.publishState()
            }
            1 -> player.seekBy(-player.getTimeoutMillis())
            else -> player.seekBy(player.getTimeoutMillis())
        }
    }
}
