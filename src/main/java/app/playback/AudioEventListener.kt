package app.playback

/** Told of the audio player's events (play, pause, progress, end). */
fun interface AudioEventListener {
    fun onAudioEvent(event: AudioEvent)
}
