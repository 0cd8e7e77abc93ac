/*
 * Event sent by load when it prepares a new item; isAutoPlay defaults to false.
 */
package app.playback

data class OnAudioPlay(
    override val metadata: AudioMetadata,
    val isAutoPlay: Boolean = false
) : AudioEvent()
