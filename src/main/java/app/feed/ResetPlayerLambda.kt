/*
 * When flag is set and a player exists, clears its stopped and loading markers, pauses playback
 * and stops polling.
 */
package app.feed

import app.playback.AudioPlayer
import kotlinx.coroutines.CoroutineScope

class ResetPlayerLambda(
    private val flag: Boolean,
    private val audioPlayer: AudioPlayer?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (flag) {
            if (audioPlayer != null) {
                audioPlayer.setStopped(false)
                audioPlayer.loading = false
                audioPlayer.mediaController?.pause()
                audioPlayer.setPolling(false)
                // Published last so that observers see every change above at once.
                audioPlayer.publishState()
            }
        }
    }
}
