package app.playback

class PauseLambda(
    private val obj: AudioPlayer,
    private val metadata: AudioMetadata
) {

    /**
     * Nullable metadata goes into PauseEvent as given, with no position.
     */
    suspend fun invoke() {
        obj.eventChannel.send(OnAudioPaused(metadata))
    }
}
