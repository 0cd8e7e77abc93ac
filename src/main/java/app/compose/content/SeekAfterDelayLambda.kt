/*
 * Suspend callback that commits a pending seek, but only while the flag in isPlayingState is true
 * and the target's metadata equals expectedKey. It waits 100 ms, truncates the float position to a
 * Long, and, if the controller has a current audio, saves that position, seeks the media
 * controller, launches SeekToLambda on the controller's scope and publishes state. The flag is
 * cleared after the wait even when there is no controller or current audio.
 */
package app.compose.content

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import app.playback.AudioMetadata
import app.playback.AudioPlayer
import app.playback.PlayerState
import app.playback.SeekToLambda
import composition.l1_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SeekAfterDelayLambda(
    private val target: PlayerState?,
    private val expectedKey: AudioMetadata?,
    private val playerController: AudioPlayer?,
    private val isPlayingState: l1_2<Boolean>,
    private val positionState: ParcelableSnapshotMutableFloatState,
) {
    suspend fun seekAfterDelay() {
        if (!isPlayingState.value) return
        if (target?.metadata != expectedKey) return
        delay(100L)
        playerController?.let { controller ->
            val seekPos = positionState.floatValue.toLong()
            val meta = controller.currentAudio
            if (meta == null) return@let
            controller.savePosition(seekPos)
            controller.mediaController?.seekTo(seekPos)
            controller.scope.launch { SeekToLambda(controller, seekPos, meta).seekTo() }
            controller.publishState()
        }
        isPlayingState.value = false
    }
}
