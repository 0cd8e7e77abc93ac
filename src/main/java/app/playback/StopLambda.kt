/*
 * Sends OnAudioEnd for this metadata on the player's event channel.
 */
package app.playback

class StopLambda(
    private val obj: AudioPlayer,
    private val metadata: AudioMetadata
) {

    suspend fun invoke() {
        obj.eventChannel.send(OnAudioEnd(metadata))
    }
}
