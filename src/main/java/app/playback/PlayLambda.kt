/*
 * Sends OnAudioPlay with this metadata on the player's event channel.
 */
package app.playback

class PlayLambda(
    private val obj: AudioPlayer,
    private val metadata: AudioMetadata
) {

    suspend fun invoke() {
        obj.eventChannel.send(OnAudioPlay(metadata))
    }
}
