/*
 * Snapshot published by publishState, with progress capped at the duration and speed at least 1.
 */
package app.playback

data class PlayerState(
    val metadata: AudioMetadata,
    val progress: Long,
    val speed: Float,
    val mediaState: PlaybackState,
    val isTransitioning: Boolean = false
)
