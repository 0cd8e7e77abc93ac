package listeners

/**
 * Receives the events (states) of the source it is registered with.
 */
fun interface Listener {
    fun onEvent(event: Any?)
}
