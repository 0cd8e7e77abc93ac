package app.playback

/**
 * An event of the audio player's published state, about the audio it concerns.
 */
sealed class AudioEvent {
    abstract val metadata: AudioMetadata
}
