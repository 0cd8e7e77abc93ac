/*
 * Event sent by load when the same item resumes from a saved position.
 */
package app.playback

data class OnAudioResumed(
  override val metadata: AudioMetadata
) : AudioEvent()
