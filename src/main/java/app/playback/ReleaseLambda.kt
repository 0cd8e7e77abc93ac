package app.playback

class ReleaseLambda(
    private val obj: AudioPlayer,
    private val metadata: AudioMetadata
) {

    /**
     * Metadata may be null; it is passed unchanged into ReleaseEvent.
     */
    suspend fun invoke() {
        obj.eventChannel.send(OnAudioResumed(metadata))
    }
}
