/*
 * Event that pairs a progress value with an item's metadata.
 */
package app.playback

data class OnAudioProgress(
    val progress: Long,
    override val metadata: AudioMetadata
) : AudioEvent()
