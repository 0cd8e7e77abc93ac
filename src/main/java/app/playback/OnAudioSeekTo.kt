/*
 * Event sent by seekBy with the clamped target position.
 */
package app.playback

data class OnAudioSeekTo(
  val progress: Long,
  override val metadata: AudioMetadata
) : AudioEvent()
