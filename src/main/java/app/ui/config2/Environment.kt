package app.ui.config2

/**
 * The language a live-event view shows its texts in; anything but EN gets the Spanish texts.
 */
enum class Environment {
    ES,
    EN
}
