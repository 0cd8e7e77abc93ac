/*
 * Event that pairs an interval value with an item's metadata.
 */
package app.playback

data class OnAudioIntervalProgress(
  val interval: Double,
  override val metadata: AudioMetadata,
) : AudioEvent()
