/*
 * Suspending callable that trims its store to a fixed maxSize.
 */
package app.events.store

internal class TrimEventsLambda(
    private val store: EventStore,
    private val maxSize: Int,
) {
    suspend operator fun invoke() {
        store.trimEvents(maxSize)
    }
}
