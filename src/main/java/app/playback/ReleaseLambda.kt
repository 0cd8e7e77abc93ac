package app.playback

class ReleaseLambda(
    private val obj: AudioPlayer,
    private val metadata: AudioMetadata
) {

    /**
     * A released player's playback has ended: the current events have no release of their own, so it is an OnAudioEnd.
     */
    suspend fun invoke() {
        obj.eventChannel.send(OnAudioEnd(metadata))
    }
}
