package events

/**
 * A source of events whose listeners first receive its initial state.
 */
interface EventSource {
    val producerInitialState: Any?
}
