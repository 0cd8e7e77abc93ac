package animation

/**
 * The failure raised when a completion finds a listener still registered (ConstraintsCollector's
 * kind 4): it names the first listener left, which the iterator yields next.
 */
object IteratorFailure {
    fun fromNext(iterator: Iterator<*>): IllegalStateException =
        IllegalStateException("Listener still registered on completion: ${iterator.next()}")
}
