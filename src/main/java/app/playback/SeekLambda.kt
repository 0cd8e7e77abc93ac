/*
 * Sends the position, widened to Double, as an OnAudioIntervalProgress event.
 */
package app.playback

class SeekLambda(
    private val obj: AudioPlayer,
    private val position: Int,
    private val metadata: AudioMetadata
) {

    suspend fun invoke() {
        obj.eventChannel.send(OnAudioIntervalProgress(position.toDouble(), metadata))
    }
}
