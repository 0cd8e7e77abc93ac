package app.session

/** Why session subscribers are notified: an ordinary session change, or a fallback session. */
enum class PlainText {
    GENERAL,
    FALLBACK
}
