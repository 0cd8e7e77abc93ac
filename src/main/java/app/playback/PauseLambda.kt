package app.playback

class PauseLambda(
    private val obj: AudioPlayer,
    private val metadata: AudioMetadata
) {

    /**
     * The metadata goes into OnAudioPaused as given, with no position.
     */
    suspend fun invoke() {
        obj.eventChannel.send(OnAudioPaused(metadata))
    }
}
