package counters

/**
 * Counts an event each time it happens.
 */
interface EventCounter {

    fun increment()
}
