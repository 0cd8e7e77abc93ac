package playback

/**
 * The player service a media button is routed to.
 */
enum class PlayerKind {
    PODCAST,
    RADIO,
}
