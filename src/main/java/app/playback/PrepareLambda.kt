/*
 * Reports the saved position, capped at maxProgress, as OnAudioProgress for this metadata.
 */
package app.playback

class PrepareLambda(
    private val obj: AudioPlayer,
    private val metadata: AudioMetadata
) {

    suspend fun invoke() {
        val obj = obj
        val position = minOf(obj.getSavedPosition(), obj.maxProgress)

        obj.eventChannel.send(OnAudioProgress(position, metadata))
    }
}
