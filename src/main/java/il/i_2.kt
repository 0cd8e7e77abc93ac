package il

/**
 * The state an article's audio button shows: IDLE until its audio is the one playing, LOADING while
 * the player prepares it, then PLAYING or PAUSED.
 */
enum class i_2 {
    IDLE,
    LOADING,
    PLAYING,
    PAUSED,
}
