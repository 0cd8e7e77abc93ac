/*
 * Sends OnAudioSeekTo with the position capped at maxProgress, so 90000 with a max of 60000 sends
 * 60000.
 */
package app.playback

class SeekToLambda(
    private val obj: AudioPlayer,
    private val position: Long,
    private val metadata: AudioMetadata
) {

    suspend fun invoke() {
        obj.eventChannel.send(OnAudioSeekTo(position.coerceAtMost(obj.maxProgress), metadata))
    }
}
