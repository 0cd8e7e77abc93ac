package app.flow

/**
 * A network's state as its capabilities give it: [connected] to the internet, [validated] by the
 * system, [metered], and [notRoaming].
 */
data class NetworkCapabilitiesState(
    val connected: Boolean,
    val validated: Boolean,
    val metered: Boolean,
    val notRoaming: Boolean
)
