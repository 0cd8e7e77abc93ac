package app.notifications

/**
 * The notifications screen's connection state: whether the network is there, and whether the
 * no-connection message shows (always the opposite).
 */
data class ConfigState(
    val isConnected: Boolean,
    val showNoConnection: Boolean
)
