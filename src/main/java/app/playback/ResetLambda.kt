/*
 * Sends OnAudioSeekTo with the saved position, uncapped, for this metadata.
 */
package app.playback

class ResetLambda(
    private val obj: AudioPlayer,
    private val metadata: AudioMetadata
) {

    suspend fun invoke() {
        obj.eventChannel.send(OnAudioSeekTo(obj.getSavedPosition(), metadata))
    }
}
