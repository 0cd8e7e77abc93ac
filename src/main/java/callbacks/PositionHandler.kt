package callbacks

/** Handles a position (an index) handed on by a posted action. */
interface PositionHandler {
    fun handlePosition(position: Int)
}
