/*
 * Event sent when publishState sees the state change to STOPPED.
 */
package app.playback

data class OnAudioEnd(
  override val metadata: AudioMetadata
) : AudioEvent()
