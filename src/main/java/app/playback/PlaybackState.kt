package app.playback

/**
 * The audio player's published state (AudioPlayer.getPlaybackState): idle until something is
 * prepared, then loading, playing, paused, stopped at the end, or error.
 */
enum class PlaybackState {
    IDLE,
    LOADING,
    PLAYING,
    PAUSED,
    STOPPED,
    ERROR
}
