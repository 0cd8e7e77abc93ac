/*
 * Event sent when publishState sees the state change to PAUSED.
 */
package app.playback

data class OnAudioPaused(
  override val metadata: AudioMetadata
) : AudioEvent()
